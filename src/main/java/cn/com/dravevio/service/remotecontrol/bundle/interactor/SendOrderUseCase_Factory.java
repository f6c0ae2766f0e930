/*
 * Builds SendOrderUseCase instances for Dagger. get() obtains the repository, thread executor and
 * post-execution thread from their providers, constructs the use case, and then runs the members
 * injector on it before returning it. create() is a static shortcut to the constructor. The
 * factory holds only final provider references and keeps no per-call state.
 */
package cn.com.dravevio.service.remotecontrol.bundle.interactor;

import cn.com.dravevio.service.remotecontrol.core.executor.PostExecutionThread;
import cn.com.dravevio.service.remotecontrol.core.executor.ThreadExecutor;
import cn.com.dravevio.service.remotecontrol.core.repository.DeviceRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SendOrderUseCase_Factory implements Factory<SendOrderUseCase> {
  /**
   * Run on each newly constructed use case, so injection always follows the constructor.
   */
  private final MembersInjector<SendOrderUseCase> sendOrderUseCaseMembersInjector;

  private final Provider<DeviceRepository> repositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public SendOrderUseCase_Factory(
      MembersInjector<SendOrderUseCase> sendOrderUseCaseMembersInjector,
      Provider<DeviceRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Only enforced when Java assertions are enabled; otherwise a null provider is kept and fails
    // later, in get().
    assert sendOrderUseCaseMembersInjector != null;
    this.sendOrderUseCaseMembersInjector = sendOrderUseCaseMembersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public SendOrderUseCase get() {
    // A new use case comes out of every call, with each provider queried once; any sharing of the
    // repository between instances is up to the providers.
    return MembersInjectors.injectMembers(
        sendOrderUseCaseMembersInjector,
        new SendOrderUseCase(
            repositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()));
  }

  public static Factory<SendOrderUseCase> create(
      MembersInjector<SendOrderUseCase> sendOrderUseCaseMembersInjector,
      Provider<DeviceRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new SendOrderUseCase_Factory(
        sendOrderUseCaseMembersInjector,
        repositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
