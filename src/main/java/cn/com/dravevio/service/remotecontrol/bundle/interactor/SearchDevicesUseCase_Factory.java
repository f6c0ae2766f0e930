/*
 * Builds SearchDevicesUseCase for Dagger in two steps. get() first constructs it from the thread
 * executor and post-execution thread providers, then hands it to the members injector, which sets
 * the repository field. No repository provider is held here, because the repository does not pass
 * through this constructor.
 */
package cn.com.dravevio.service.remotecontrol.bundle.interactor;

import cn.com.dravevio.service.remotecontrol.core.executor.PostExecutionThread;
import cn.com.dravevio.service.remotecontrol.core.executor.ThreadExecutor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SearchDevicesUseCase_Factory implements Factory<SearchDevicesUseCase> {
  /**
   * Required rather than optional, since skipping it would leave the repository field null.
   */
  private final MembersInjector<SearchDevicesUseCase> searchDevicesUseCaseMembersInjector;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public SearchDevicesUseCase_Factory(
      MembersInjector<SearchDevicesUseCase> searchDevicesUseCaseMembersInjector,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Checked only with Java assertions enabled.
    assert searchDevicesUseCaseMembersInjector != null;
    this.searchDevicesUseCaseMembersInjector = searchDevicesUseCaseMembersInjector;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public SearchDevicesUseCase get() {
    // Construction has to come before injection. The returned object is the same instance the
    // injector has just filled in.
    return MembersInjectors.injectMembers(
        searchDevicesUseCaseMembersInjector,
        new SearchDevicesUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get()));
  }

  public static Factory<SearchDevicesUseCase> create(
      MembersInjector<SearchDevicesUseCase> searchDevicesUseCaseMembersInjector,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new SearchDevicesUseCase_Factory(
        searchDevicesUseCaseMembersInjector, threadExecutorProvider, postExecutionThreadProvider);
  }
}
