/*
 * Fills DeviceService's presenter field from a Provider after the service exists. injectMembers
 * throws NullPointerException for a null target and takes a value from the provider on every call.
 * The static helper does the same assignment without that check. The constructor assert runs only
 * with assertions enabled.
 */
package cn.com.dravevio.service.remotecontrol.bundle.service;

import cn.com.dravevio.service.remotecontrol.bundle.presenter.DeviceServicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceService_MembersInjector implements MembersInjector<DeviceService> {
  private final Provider<DeviceServicePresenter> mPresenterProvider;
  
  public DeviceService_MembersInjector(Provider<DeviceServicePresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }
  
  public static MembersInjector<DeviceService> create(Provider<DeviceServicePresenter> mPresenterProvider) {
    return new DeviceService_MembersInjector(mPresenterProvider);
  }
  
  @Override
  public void injectMembers(DeviceService instance) {
    if (instance == null)
      throw new NullPointerException("Cannot inject members into a null reference"); 
    instance.mPresenter = this.mPresenterProvider.get();
  }
  
  public static void injectMPresenter(DeviceService instance, Provider<DeviceServicePresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
