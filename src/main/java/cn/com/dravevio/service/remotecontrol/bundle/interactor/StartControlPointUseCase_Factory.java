/*
 * Dagger factory that builds a fresh StartControlPointUseCase on every get(). It pulls the
 * repository, thread executor and post-execution thread from their providers and calls the
 * injectable constructor. It then passes the new object through the members injector and returns
 * it. No instance is kept between calls.
 */
package cn.com.dravevio.service.remotecontrol.bundle.interactor;

import cn.com.dravevio.service.remotecontrol.core.executor.PostExecutionThread;
import cn.com.dravevio.service.remotecontrol.core.executor.ThreadExecutor;
import cn.com.dravevio.service.remotecontrol.core.repository.DeviceRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StartControlPointUseCase_Factory implements Factory<StartControlPointUseCase> {
    /**
     * Runs on each new use case after construction, so any field injection it performs sees a
     * fully built object.
     */
    private final MembersInjector<StartControlPointUseCase> startControlPointUseCaseMembersInjector;
    private final Provider<DeviceRepository> repositoryProvider;
    private final Provider<ThreadExecutor> threadExecutorProvider;
    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    public StartControlPointUseCase_Factory(
            MembersInjector<StartControlPointUseCase> startControlPointUseCaseMembersInjector,
            Provider<DeviceRepository> repositoryProvider,
            Provider<ThreadExecutor> threadExecutorProvider,
            Provider<PostExecutionThread> postExecutionThreadProvider) {
        // These null checks run only when Java assertions are enabled; otherwise a null provider
        // is stored and fails on the first get().
        assert startControlPointUseCaseMembersInjector != null;
        this.startControlPointUseCaseMembersInjector = startControlPointUseCaseMembersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert threadExecutorProvider != null;
        this.threadExecutorProvider = threadExecutorProvider;
        assert postExecutionThreadProvider != null;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public StartControlPointUseCase get() {
        // Each call invokes every provider once, in constructor-argument order, and returns the
        // instance handed back by injectMembers.
        return MembersInjectors.injectMembers(startControlPointUseCaseMembersInjector, new StartControlPointUseCase(
                repositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get()));
    }

    public static Factory<StartControlPointUseCase> create(
            MembersInjector<StartControlPointUseCase> startControlPointUseCaseMembersInjector,
            Provider<DeviceRepository> repositoryProvider, Provider<ThreadExecutor> threadExecutorProvider,
            Provider<PostExecutionThread> postExecutionThreadProvider) {
        // Static entry point with the same non-null expectations as the constructor, returning the
        // factory typed as Factory.
        return new StartControlPointUseCase_Factory(startControlPointUseCaseMembersInjector, repositoryProvider,
                threadExecutorProvider, postExecutionThreadProvider);
    }
}
