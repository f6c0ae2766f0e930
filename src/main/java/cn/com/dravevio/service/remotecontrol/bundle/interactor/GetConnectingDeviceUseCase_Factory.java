/*
 * Builds GetConnectingDeviceUseCase instances for Dagger. get() reads the repository, thread
 * executor and post-execution thread providers once each, passes them to the constructor, and then
 * runs the members injector on the result. create() only forwards its arguments to the
 * constructor. All fields are final and set once, so the factory itself can be reused for any
 * number of get() calls.
 */
package cn.com.dravevio.service.remotecontrol.bundle.interactor;

import cn.com.dravevio.service.remotecontrol.core.executor.PostExecutionThread;
import cn.com.dravevio.service.remotecontrol.core.executor.ThreadExecutor;
import cn.com.dravevio.service.remotecontrol.core.repository.DeviceRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetConnectingDeviceUseCase_Factory implements Factory<GetConnectingDeviceUseCase> {
  /**
   * Run on every instance that get() builds, after the constructor has finished.
   */
  private final MembersInjector<GetConnectingDeviceUseCase> getConnectingDeviceUseCaseMembersInjector;

  private final Provider<DeviceRepository> repositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public GetConnectingDeviceUseCase_Factory(
      MembersInjector<GetConnectingDeviceUseCase> getConnectingDeviceUseCaseMembersInjector,
      Provider<DeviceRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Active only with Java assertions enabled; with them off, a null provider is accepted here
    // and only fails when get() dereferences it.
    assert getConnectingDeviceUseCaseMembersInjector != null;
    this.getConnectingDeviceUseCaseMembersInjector = getConnectingDeviceUseCaseMembersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public GetConnectingDeviceUseCase get() {
    // MembersInjectors.injectMembers applies the injector and returns the same instance. Every
    // call therefore yields a new, fully injected use case, while dependency sharing depends on
    // the providers.
    return MembersInjectors.injectMembers(
        getConnectingDeviceUseCaseMembersInjector,
        new GetConnectingDeviceUseCase(
            repositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()));
  }

  public static Factory<GetConnectingDeviceUseCase> create(
      MembersInjector<GetConnectingDeviceUseCase> getConnectingDeviceUseCaseMembersInjector,
      Provider<DeviceRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new GetConnectingDeviceUseCase_Factory(
        getConnectingDeviceUseCaseMembersInjector,
        repositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
