/*
 * Dagger factory that produces a new StopControlPointUseCase on each get(). It reads the
 * repository, thread executor and post-execution thread from the stored providers and passes them
 * to the injectable constructor. It then runs the members injector over the result. The static
 * create method only wraps the constructor, and the factory holds no built instance.
 */
package cn.com.dravevio.service.remotecontrol.bundle.interactor;

import cn.com.dravevio.service.remotecontrol.core.executor.PostExecutionThread;
import cn.com.dravevio.service.remotecontrol.core.executor.ThreadExecutor;
import cn.com.dravevio.service.remotecontrol.core.repository.DeviceRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StopControlPointUseCase_Factory implements Factory<StopControlPointUseCase> {
    /**
     * Applied to each object after the constructor returns and before get() hands it out.
     */
    private final MembersInjector<StopControlPointUseCase> stopControlPointUseCaseMembersInjector;
    private final Provider<DeviceRepository> repositoryProvider;
    private final Provider<ThreadExecutor> threadExecutorProvider;
    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    public StopControlPointUseCase_Factory(
            MembersInjector<StopControlPointUseCase> stopControlPointUseCaseMembersInjector,
            Provider<DeviceRepository> repositoryProvider,
            Provider<ThreadExecutor> threadExecutorProvider,
            Provider<PostExecutionThread> postExecutionThreadProvider) {
        // Assertions must be enabled for these checks to run; with them off, a null provider is
        // kept and only shows up when get() calls it.
        assert stopControlPointUseCaseMembersInjector != null;
        this.stopControlPointUseCaseMembersInjector = stopControlPointUseCaseMembersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert threadExecutorProvider != null;
        this.threadExecutorProvider = threadExecutorProvider;
        assert postExecutionThreadProvider != null;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public StopControlPointUseCase get() {
        // One get() per provider per call, so how often the repository or executors are shared
        // depends entirely on those providers.
        return MembersInjectors.injectMembers(stopControlPointUseCaseMembersInjector, new StopControlPointUseCase(
                repositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get()));
    }

    public static Factory<StopControlPointUseCase> create(
            MembersInjector<StopControlPointUseCase> stopControlPointUseCaseMembersInjector,
            Provider<DeviceRepository> repositoryProvider, Provider<ThreadExecutor> threadExecutorProvider,
            Provider<PostExecutionThread> postExecutionThreadProvider) {
        // Same as calling the constructor, with the result typed as Factory.
        return new StopControlPointUseCase_Factory(stopControlPointUseCaseMembersInjector, repositoryProvider,
                threadExecutorProvider, postExecutionThreadProvider);
    }
}
