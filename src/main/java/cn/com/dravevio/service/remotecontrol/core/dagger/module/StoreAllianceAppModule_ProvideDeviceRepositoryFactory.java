/*
 * Produces a DeviceRepository by asking the module to build one from a DeviceDataRepository
 * obtained through the supplied provider. Each get() pulls a value from that provider and calls
 * the module again. The component wraps this factory in ScopedProvider, so there it runs once.
 */
package cn.com.dravevio.service.remotecontrol.core.dagger.module;

import cn.com.dravevio.service.remotecontrol.bundle.repository.DeviceDataRepository;
import cn.com.dravevio.service.remotecontrol.core.repository.DeviceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreAllianceAppModule_ProvideDeviceRepositoryFactory
    implements Factory<DeviceRepository> {
  private final StoreAllianceAppModule module;
  private final Provider<DeviceDataRepository> repositoryProvider;

  public StoreAllianceAppModule_ProvideDeviceRepositoryFactory(
      StoreAllianceAppModule module,
      Provider<DeviceDataRepository> repositoryProvider) {  
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * A null from provideDeviceRepository becomes a NullPointerException carrying the message below,
   * so callers never receive null.
   */
  @Override
  public DeviceRepository get() {  
    return Preconditions.checkNotNull(
        module.provideDeviceRepository(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceRepository> create(
      StoreAllianceAppModule module,
      Provider<DeviceDataRepository> repositoryProvider) {  
    return new StoreAllianceAppModule_ProvideDeviceRepositoryFactory(module, repositoryProvider);
  }
}
