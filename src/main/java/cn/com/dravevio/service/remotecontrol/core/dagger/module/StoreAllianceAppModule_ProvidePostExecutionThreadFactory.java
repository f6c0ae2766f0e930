/*
 * Adapts the module's providePostExecutionThread method to the Factory interface. Each get() calls
 * that method and turns a null result into a NullPointerException with a fixed message, and the
 * component caches the result through ScopedProvider.
 */
package cn.com.dravevio.service.remotecontrol.core.dagger.module;

import cn.com.dravevio.service.remotecontrol.core.executor.PostExecutionThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoreAllianceAppModule_ProvidePostExecutionThreadFactory
    implements Factory<PostExecutionThread> {
  private final StoreAllianceAppModule module;

  public StoreAllianceAppModule_ProvidePostExecutionThreadFactory(
      StoreAllianceAppModule module) {  
    // The assert runs only with JVM assertions enabled; otherwise a null module fails at the first
    // get().
    assert module != null;
    this.module = module;
  }

  @Override
  public PostExecutionThread get() {  
    return Preconditions.checkNotNull(
        module.providePostExecutionThread(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PostExecutionThread> create(StoreAllianceAppModule module) {  
    return new StoreAllianceAppModule_ProvidePostExecutionThreadFactory(module);
  }
}
