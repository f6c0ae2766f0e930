/*
 * Dagger factory that creates a new SwitchSelectDeviceUseCase on every get(). It calls the
 * injectable constructor with values pulled from the repository, thread-executor and
 * post-execution-thread providers, then applies the members injector before returning. The static
 * create method builds the factory with the same four dependencies, and no instance is cached
 * between calls.
 */
package cn.com.dravevio.service.remotecontrol.bundle.interactor;

import cn.com.dravevio.service.remotecontrol.core.executor.PostExecutionThread;
import cn.com.dravevio.service.remotecontrol.core.executor.ThreadExecutor;
import cn.com.dravevio.service.remotecontrol.core.repository.DeviceRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SwitchSelectDeviceUseCase_Factory implements Factory<SwitchSelectDeviceUseCase> {
    /**
     * Used on each freshly constructed instance, after the constructor but before the object is
     * returned.
     */
    private final MembersInjector<SwitchSelectDeviceUseCase> switchSelectDeviceUseCaseMembersInjector;
    private final Provider<DeviceRepository> repositoryProvider;
    private final Provider<ThreadExecutor> threadExecutorProvider;
    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    public SwitchSelectDeviceUseCase_Factory(
            MembersInjector<SwitchSelectDeviceUseCase> switchSelectDeviceUseCaseMembersInjector,
            Provider<DeviceRepository> repositoryProvider,
            Provider<ThreadExecutor> threadExecutorProvider,
            Provider<PostExecutionThread> postExecutionThreadProvider) {
        // These checks happen only with assertions on; otherwise a null provider is accepted here
        // and fails at the first get().
        assert switchSelectDeviceUseCaseMembersInjector != null;
        this.switchSelectDeviceUseCaseMembersInjector = switchSelectDeviceUseCaseMembersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert threadExecutorProvider != null;
        this.threadExecutorProvider = threadExecutorProvider;
        assert postExecutionThreadProvider != null;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public SwitchSelectDeviceUseCase get() {
        // Every call makes a new use case and calls each provider's get() once, in the order the
        // constructor takes its arguments.
        return MembersInjectors.injectMembers(
                switchSelectDeviceUseCaseMembersInjector,
                new SwitchSelectDeviceUseCase(
                        repositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get()));
    }

    public static Factory<SwitchSelectDeviceUseCase> create(
            MembersInjector<SwitchSelectDeviceUseCase> switchSelectDeviceUseCaseMembersInjector,
            Provider<DeviceRepository> repositoryProvider, Provider<ThreadExecutor> threadExecutorProvider,
            Provider<PostExecutionThread> postExecutionThreadProvider) {
        // Gives callers the factory typed as Factory; it does nothing beyond the constructor.
        return new SwitchSelectDeviceUseCase_Factory(
                switchSelectDeviceUseCaseMembersInjector, repositoryProvider, threadExecutorProvider,
                postExecutionThreadProvider);
    }
}
