/*
 * Has the same shape for the thread executor: each get() calls provideThreadExecutor on the stored
 * module and rejects a null result with a NullPointerException. The component keeps the first
 * result through ScopedProvider.
 */
package cn.com.dravevio.service.remotecontrol.core.dagger.module;

import cn.com.dravevio.service.remotecontrol.core.executor.ThreadExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoreAllianceAppModule_ProvideThreadExecutorFactory
    implements Factory<ThreadExecutor> {
  private final StoreAllianceAppModule module;

  public StoreAllianceAppModule_ProvideThreadExecutorFactory(StoreAllianceAppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ThreadExecutor get() {  
    return Preconditions.checkNotNull(
        module.provideThreadExecutor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry used by the component's initialize; equivalent to calling the constructor.
   */
  public static Factory<ThreadExecutor> create(StoreAllianceAppModule module) {  
    return new StoreAllianceAppModule_ProvideThreadExecutorFactory(module);
  }
}
