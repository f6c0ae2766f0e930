package cn.com.dravevio.service.remotecontrol.core.dagger.module;

import cn.com.dravevio.service.remotecontrol.bundle.rx.RxBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoreAllianceAppModule_ProvideRxBusFactory
    implements Factory<RxBus> {
  private final StoreAllianceAppModule module;

  public StoreAllianceAppModule_ProvideRxBusFactory(StoreAllianceAppModule module) {  
    assert module != null;
    this.module = module;
  }

  /**
   * Does no caching, so each get() calls the module afresh. A null result throws
   * NullPointerException instead of being returned.
   */
  @Override
  public RxBus get() {  
    return Preconditions.checkNotNull(
        module.provideRxBus(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxBus> create(StoreAllianceAppModule module) {  
    return new StoreAllianceAppModule_ProvideRxBusFactory(module);
  }
}
