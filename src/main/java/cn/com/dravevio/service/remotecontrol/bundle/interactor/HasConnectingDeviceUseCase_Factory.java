/*
 * Builds HasConnectingDeviceUseCase instances for Dagger. get() takes one value from each of the
 * repository, thread executor and post-execution thread providers, constructs the use case, and
 * then runs the members injector on it. create() just forwards to the constructor. The factory's
 * fields are final and set once, so it is reusable across calls.
 */
package cn.com.dravevio.service.remotecontrol.bundle.interactor;

import cn.com.dravevio.service.remotecontrol.core.executor.PostExecutionThread;
import cn.com.dravevio.service.remotecontrol.core.executor.ThreadExecutor;
import cn.com.dravevio.service.remotecontrol.core.repository.DeviceRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class HasConnectingDeviceUseCase_Factory implements Factory<HasConnectingDeviceUseCase> {
  /**
   * Used in get() on the new object, after the constructor has run.
   */
  private final MembersInjector<HasConnectingDeviceUseCase> hasConnectingDeviceUseCaseMembersInjector;

  private final Provider<DeviceRepository> repositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public HasConnectingDeviceUseCase_Factory(
      MembersInjector<HasConnectingDeviceUseCase> hasConnectingDeviceUseCaseMembersInjector,
      Provider<DeviceRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Null checks that take effect only with Java assertions enabled; with them off, a null
    // provider passes here and throws later in get().
    assert hasConnectingDeviceUseCaseMembersInjector != null;
    this.hasConnectingDeviceUseCaseMembersInjector = hasConnectingDeviceUseCaseMembersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public HasConnectingDeviceUseCase get() {
    // The object returned is the one just constructed, after injection. Each call builds a new use
    // case, and the providers decide whether its dependencies are shared.
    return MembersInjectors.injectMembers(
        hasConnectingDeviceUseCaseMembersInjector,
        new HasConnectingDeviceUseCase(
            repositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()));
  }

  public static Factory<HasConnectingDeviceUseCase> create(
      MembersInjector<HasConnectingDeviceUseCase> hasConnectingDeviceUseCaseMembersInjector,
      Provider<DeviceRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new HasConnectingDeviceUseCase_Factory(
        hasConnectingDeviceUseCaseMembersInjector,
        repositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
