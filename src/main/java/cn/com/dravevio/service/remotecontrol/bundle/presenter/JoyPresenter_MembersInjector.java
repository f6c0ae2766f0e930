/*
 * Fills JoyPresenter's single @Inject field, sendOrderUseCase, with a value taken from the held
 * Provider on each injection. The static method does the same for callers that inject field by
 * field.
 */
package cn.com.dravevio.service.remotecontrol.bundle.presenter;

import cn.com.dravevio.service.remotecontrol.bundle.interactor.SendOrderUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JoyPresenter_MembersInjector implements MembersInjector<JoyPresenter> {
  private final Provider<SendOrderUseCase> sendOrderUseCaseProvider;

  public JoyPresenter_MembersInjector(Provider<SendOrderUseCase> sendOrderUseCaseProvider) {
    assert sendOrderUseCaseProvider != null;
    this.sendOrderUseCaseProvider = sendOrderUseCaseProvider;
  }

  public static MembersInjector<JoyPresenter> create(
      Provider<SendOrderUseCase> sendOrderUseCaseProvider) {
    return new JoyPresenter_MembersInjector(sendOrderUseCaseProvider);
  }

  @Override
  public void injectMembers(JoyPresenter instance) {
    // Rejects a null instance with a message before touching the field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sendOrderUseCase = sendOrderUseCaseProvider.get();
  }

  public static void injectSendOrderUseCase(
      JoyPresenter instance, Provider<SendOrderUseCase> sendOrderUseCaseProvider) {
    // This method has no null check, so a null instance fails on this write.
    instance.sendOrderUseCase = sendOrderUseCaseProvider.get();
  }
}
