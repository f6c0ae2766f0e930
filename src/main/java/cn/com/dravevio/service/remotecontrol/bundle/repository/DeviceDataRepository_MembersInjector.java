/*
 * Dagger MembersInjector that fills DeviceDataRepository's injected fields after construction,
 * which here means only mRxBus, read from the provider.
 */
package cn.com.dravevio.service.remotecontrol.bundle.repository;

import cn.com.dravevio.service.remotecontrol.bundle.rx.RxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceDataRepository_MembersInjector
    implements MembersInjector<DeviceDataRepository> {
  private final Provider<RxBus> mRxBusProvider;

  public DeviceDataRepository_MembersInjector(Provider<RxBus> mRxBusProvider) {
    assert mRxBusProvider != null;
    this.mRxBusProvider = mRxBusProvider;
  }

  public static MembersInjector<DeviceDataRepository> create(Provider<RxBus> mRxBusProvider) {
    return new DeviceDataRepository_MembersInjector(mRxBusProvider);
  }

  @Override
  public void injectMembers(DeviceDataRepository instance) {
    // A null instance is rejected with a clear message before the provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is read once per injected instance, so the bus each repository gets depends on
    // the provider's scope.
    instance.mRxBus = mRxBusProvider.get();
  }

  /**
   * Static variant that sets only mRxBus on an existing instance, without the explicit null check.
   */
  public static void injectMRxBus(DeviceDataRepository instance, Provider<RxBus> mRxBusProvider) {
    instance.mRxBus = mRxBusProvider.get();
  }
}
