/*
 * Injects the four @Inject fields of DeviceServicePresenter from Providers held since
 * construction. injectMembers pulls one value from each Provider on every call, so whether two
 * presenters share an RxBus or a use case depends on the Provider, not on this class. The static
 * inject methods each set a single field, for callers that inject fields one at a time. The writes
 * reach package-private fields directly, which only works because this class sits in the
 * presenter's package.
 */
package cn.com.dravevio.service.remotecontrol.bundle.presenter;

import cn.com.dravevio.service.remotecontrol.bundle.interactor.SearchDevicesUseCase;
import cn.com.dravevio.service.remotecontrol.bundle.interactor.StartControlPointUseCase;
import cn.com.dravevio.service.remotecontrol.bundle.rx.RxBus;
import cn.com.dravevio.service.remotecontrol.bundle.rx.RxUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceServicePresenter_MembersInjector
    implements MembersInjector<DeviceServicePresenter> {
  private final Provider<RxBus> mRxBusProvider;
  private final Provider<StartControlPointUseCase> mStartControlPointUseCaseProvider;
  private final Provider<SearchDevicesUseCase> mSearchDevicesUseCaseProvider;
  private final Provider<RxUtil> rxUtilProvider;

  public DeviceServicePresenter_MembersInjector(
      Provider<RxBus> mRxBusProvider,
      Provider<StartControlPointUseCase> mStartControlPointUseCaseProvider,
      Provider<SearchDevicesUseCase> mSearchDevicesUseCaseProvider,
      Provider<RxUtil> rxUtilProvider) {
    // Each assert guards one provider but runs only with assertions enabled. Without them, a null
    // provider fails with a NullPointerException at its first get call.
    assert mRxBusProvider != null;
    this.mRxBusProvider = mRxBusProvider;
    assert mStartControlPointUseCaseProvider != null;
    this.mStartControlPointUseCaseProvider = mStartControlPointUseCaseProvider;
    assert mSearchDevicesUseCaseProvider != null;
    this.mSearchDevicesUseCaseProvider = mSearchDevicesUseCaseProvider;
    assert rxUtilProvider != null;
    this.rxUtilProvider = rxUtilProvider;
  }

  public static MembersInjector<DeviceServicePresenter> create(
      Provider<RxBus> mRxBusProvider,
      Provider<StartControlPointUseCase> mStartControlPointUseCaseProvider,
      Provider<SearchDevicesUseCase> mSearchDevicesUseCaseProvider,
      Provider<RxUtil> rxUtilProvider) {
    return new DeviceServicePresenter_MembersInjector(
        mRxBusProvider,
        mStartControlPointUseCaseProvider,
        mSearchDevicesUseCaseProvider,
        rxUtilProvider);
  }

  @Override
  public void injectMembers(DeviceServicePresenter instance) {
    // The explicit check gives a clear message instead of a bare NullPointerException on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter's constructor is empty and reads none of these fields, so the order of these
    // writes does not matter.
    instance.mRxBus = mRxBusProvider.get();
    instance.mStartControlPointUseCase = mStartControlPointUseCaseProvider.get();
    instance.mSearchDevicesUseCase = mSearchDevicesUseCaseProvider.get();
    instance.rxUtil = rxUtilProvider.get();
  }

  /**
   * Sets only mRxBus and leaves the other fields untouched. There is no null check on instance, so
   * a null instance throws a NullPointerException on the write.
   */
  public static void injectMRxBus(
      DeviceServicePresenter instance, Provider<RxBus> mRxBusProvider) {
    instance.mRxBus = mRxBusProvider.get();
  }

  public static void injectMStartControlPointUseCase(
      DeviceServicePresenter instance,
      Provider<StartControlPointUseCase> mStartControlPointUseCaseProvider) {
    instance.mStartControlPointUseCase = mStartControlPointUseCaseProvider.get();
  }

  public static void injectMSearchDevicesUseCase(
      DeviceServicePresenter instance,
      Provider<SearchDevicesUseCase> mSearchDevicesUseCaseProvider) {
    instance.mSearchDevicesUseCase = mSearchDevicesUseCaseProvider.get();
  }

  public static void injectRxUtil(DeviceServicePresenter instance, Provider<RxUtil> rxUtilProvider) {
    instance.rxUtil = rxUtilProvider.get();
  }
}
