/*
 * Sets TouchPresenter's two @Inject fields, mRxBus and sendOrderUseCase, from the Providers passed
 * in at construction. Every injectMembers call invokes get once per field. The static helpers each
 * set one field from a Provider handed in by the caller.
 */
package cn.com.dravevio.service.remotecontrol.bundle.presenter;

import cn.com.dravevio.service.remotecontrol.bundle.interactor.SendOrderUseCase;
import cn.com.dravevio.service.remotecontrol.bundle.rx.RxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TouchPresenter_MembersInjector implements MembersInjector<TouchPresenter> {
  private final Provider<RxBus> mRxBusProvider;
  private final Provider<SendOrderUseCase> sendOrderUseCaseProvider;

  public TouchPresenter_MembersInjector(
      Provider<RxBus> mRxBusProvider, Provider<SendOrderUseCase> sendOrderUseCaseProvider) {
    // These asserts run only with -ea. Without them, a null provider fails with a
    // NullPointerException on its first get.
    assert mRxBusProvider != null;
    this.mRxBusProvider = mRxBusProvider;
    assert sendOrderUseCaseProvider != null;
    this.sendOrderUseCaseProvider = sendOrderUseCaseProvider;
  }

  public static MembersInjector<TouchPresenter> create(
      Provider<RxBus> mRxBusProvider, Provider<SendOrderUseCase> sendOrderUseCaseProvider) {
    return new TouchPresenter_MembersInjector(mRxBusProvider, sendOrderUseCaseProvider);
  }

  @Override
  public void injectMembers(TouchPresenter instance) {
    // This guard covers the whole injection, and the static helpers below have no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRxBus = mRxBusProvider.get();
    instance.sendOrderUseCase = sendOrderUseCaseProvider.get();
  }

  public static void injectMRxBus(TouchPresenter instance, Provider<RxBus> mRxBusProvider) {
    // Only mRxBus is replaced, and sendOrderUseCase keeps its current value.
    instance.mRxBus = mRxBusProvider.get();
  }

  public static void injectSendOrderUseCase(
      TouchPresenter instance, Provider<SendOrderUseCase> sendOrderUseCaseProvider) {
    instance.sendOrderUseCase = sendOrderUseCaseProvider.get();
  }
}
