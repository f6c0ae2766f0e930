package cn.com.dravevio.service.remotecontrol.core.dagger.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoreAllianceAppModule_ProvideApplicationContextFactory
    implements Factory<Context> {
  private final StoreAllianceAppModule module;

  public StoreAllianceAppModule_ProvideApplicationContextFactory(StoreAllianceAppModule module) {  
    assert module != null;
    this.module = module;
  }

  /**
   * Does no caching, so each get() calls the module afresh. A null result throws
   * NullPointerException instead of being returned.
   */
  @Override
  public Context get() {  
    return Preconditions.checkNotNull(
        module.provideApplicationContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(StoreAllianceAppModule module) {  
    return new StoreAllianceAppModule_ProvideApplicationContextFactory(module);
  }
}
