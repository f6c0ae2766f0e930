/*
 * Builds GetConnectedDevicesUseCase instances for Dagger. get() pulls the repository, thread
 * executor and post-execution thread from their providers, calls the constructor, then runs the
 * members injector on the new object before returning that same object. create() is a static
 * shortcut to the constructor. The factory holds only final references, so it keeps no state of
 * its own between calls.
 */
package cn.com.dravevio.service.remotecontrol.bundle.interactor;

import cn.com.dravevio.service.remotecontrol.core.executor.PostExecutionThread;
import cn.com.dravevio.service.remotecontrol.core.executor.ThreadExecutor;
import cn.com.dravevio.service.remotecontrol.core.repository.DeviceRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetConnectedDevicesUseCase_Factory implements Factory<GetConnectedDevicesUseCase> {
  /**
   * Applied to each new instance after construction, so any field-injected members of the use case
   * are filled before it is handed out.
   */
  private final MembersInjector<GetConnectedDevicesUseCase> getConnectedDevicesUseCaseMembersInjector;

  private final Provider<DeviceRepository> repositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public GetConnectedDevicesUseCase_Factory(
      MembersInjector<GetConnectedDevicesUseCase> getConnectedDevicesUseCaseMembersInjector,
      Provider<DeviceRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null argument is
    // stored and fails later, inside get().
    assert getConnectedDevicesUseCaseMembersInjector != null;
    this.getConnectedDevicesUseCaseMembersInjector = getConnectedDevicesUseCaseMembersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public GetConnectedDevicesUseCase get() {
    // Each call makes a fresh use case and asks every provider once. Whether the repository or
    // executors are shared between instances is decided by the providers, not here.
    return MembersInjectors.injectMembers(
        getConnectedDevicesUseCaseMembersInjector,
        new GetConnectedDevicesUseCase(
            repositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()));
  }

  public static Factory<GetConnectedDevicesUseCase> create(
      MembersInjector<GetConnectedDevicesUseCase> getConnectedDevicesUseCaseMembersInjector,
      Provider<DeviceRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new GetConnectedDevicesUseCase_Factory(
        getConnectedDevicesUseCaseMembersInjector,
        repositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
