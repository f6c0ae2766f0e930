/*
 * Builds GetDiscoverDevicesUseCase instances for Dagger. get() resolves the three constructor
 * dependencies from their providers, constructs the use case, and then passes it through the
 * members injector before returning it. create() is a static wrapper around the constructor. The
 * factory has only final fields, so repeated get() calls share nothing but the providers
 * themselves.
 */
package cn.com.dravevio.service.remotecontrol.bundle.interactor;

import cn.com.dravevio.service.remotecontrol.core.executor.PostExecutionThread;
import cn.com.dravevio.service.remotecontrol.core.executor.ThreadExecutor;
import cn.com.dravevio.service.remotecontrol.core.repository.DeviceRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetDiscoverDevicesUseCase_Factory implements Factory<GetDiscoverDevicesUseCase> {
  /**
   * Applied after construction, so members injection always sees a fully constructed object.
   */
  private final MembersInjector<GetDiscoverDevicesUseCase> getDiscoverDevicesUseCaseMembersInjector;

  private final Provider<DeviceRepository> repositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public GetDiscoverDevicesUseCase_Factory(
      MembersInjector<GetDiscoverDevicesUseCase> getDiscoverDevicesUseCaseMembersInjector,
      Provider<DeviceRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Each assert guards its argument only when Java assertions are enabled; otherwise a null
    // provider is stored and surfaces later, in get().
    assert getDiscoverDevicesUseCaseMembersInjector != null;
    this.getDiscoverDevicesUseCaseMembersInjector = getDiscoverDevicesUseCaseMembersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public GetDiscoverDevicesUseCase get() {
    // Providers are asked in constructor-argument order, one call each. A new use case is created
    // on every get(), and whether its dependencies are shared depends on provider scoping.
    return MembersInjectors.injectMembers(
        getDiscoverDevicesUseCaseMembersInjector,
        new GetDiscoverDevicesUseCase(
            repositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()));
  }

  public static Factory<GetDiscoverDevicesUseCase> create(
      MembersInjector<GetDiscoverDevicesUseCase> getDiscoverDevicesUseCaseMembersInjector,
      Provider<DeviceRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new GetDiscoverDevicesUseCase_Factory(
        getDiscoverDevicesUseCaseMembersInjector,
        repositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
