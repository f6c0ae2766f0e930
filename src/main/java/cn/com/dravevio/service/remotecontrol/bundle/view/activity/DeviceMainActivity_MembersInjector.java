/*
 * Gives a DeviceMainActivity its presenter. An instance made by create keeps a Provider and, on
 * injectMembers, asks it for a presenter and stores the result in mPresenter. The static
 * injectMPresenter does the same with a given provider but skips the null check on the activity.
 */
package cn.com.dravevio.service.remotecontrol.bundle.view.activity;

import cn.com.dravevio.service.remotecontrol.bundle.presenter.DeviceMainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceMainActivity_MembersInjector implements MembersInjector<DeviceMainActivity> {
  private final Provider<DeviceMainPresenter> mPresenterProvider;

  public DeviceMainActivity_MembersInjector(Provider<DeviceMainPresenter> mPresenterProvider) {  
    // The assert runs only when assertions are enabled. Without them a null provider would surface
    // later, as a failure in get.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DeviceMainActivity> create(Provider<DeviceMainPresenter> mPresenterProvider) {  
      return new DeviceMainActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceMainActivity instance) {  
    // A null activity is rejected with NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(DeviceMainActivity instance, Provider<DeviceMainPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
