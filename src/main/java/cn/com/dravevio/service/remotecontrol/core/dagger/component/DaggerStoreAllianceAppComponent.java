/*
 * Builds the application-wide object graph from one StoreAllianceAppModule: the builder checks
 * that the module is present, the constructor wires the providers once, and the getters read from
 * them. Every provider is wrapped in ScopedProvider, so each getter returns the instance made on
 * its first call. The device repository comes last in a chain: the RxBus feeds the
 * DeviceDataRepository member injector, and that injector and the context feed the
 * DeviceDataRepository factory. That repository is then handed to the module to produce the
 * DeviceRepository.
 */
package cn.com.dravevio.service.remotecontrol.core.dagger.component;

import android.content.Context;

import cn.com.dravevio.service.remotecontrol.bundle.repository.DeviceDataRepository;
import cn.com.dravevio.service.remotecontrol.bundle.repository.DeviceDataRepository_Factory;
import cn.com.dravevio.service.remotecontrol.bundle.repository.DeviceDataRepository_MembersInjector;
import cn.com.dravevio.service.remotecontrol.bundle.rx.RxBus;
import cn.com.dravevio.service.remotecontrol.core.dagger.module.StoreAllianceAppModule;
import cn.com.dravevio.service.remotecontrol.core.dagger.module.StoreAllianceAppModule_ProvideApplicationContextFactory;
import cn.com.dravevio.service.remotecontrol.core.dagger.module.StoreAllianceAppModule_ProvideDeviceRepositoryFactory;
import cn.com.dravevio.service.remotecontrol.core.dagger.module.StoreAllianceAppModule_ProvidePostExecutionThreadFactory;
import cn.com.dravevio.service.remotecontrol.core.dagger.module.StoreAllianceAppModule_ProvideRxBusFactory;
import cn.com.dravevio.service.remotecontrol.core.dagger.module.StoreAllianceAppModule_ProvideThreadExecutorFactory;
import cn.com.dravevio.service.remotecontrol.core.executor.PostExecutionThread;
import cn.com.dravevio.service.remotecontrol.core.executor.ThreadExecutor;
import cn.com.dravevio.service.remotecontrol.core.repository.DeviceRepository;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerStoreAllianceAppComponent implements StoreAllianceAppComponent {
  private Provider<Context> provideApplicationContextProvider;
  private Provider<ThreadExecutor> provideThreadExecutorProvider;
  private Provider<PostExecutionThread> providePostExecutionThreadProvider;
  private Provider<RxBus> provideRxBusProvider;
  private MembersInjector<DeviceDataRepository> deviceDataRepositoryMembersInjector;
  private Provider<DeviceDataRepository> deviceDataRepositoryProvider;
  private Provider<DeviceRepository> provideDeviceRepositoryProvider;

  private DaggerStoreAllianceAppComponent(Builder builder) {  
    // The assert is only evaluated when the JVM runs with assertions enabled; build() is the only
    // caller and always passes itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Fields are assigned in dependency order because each create call reads providers set by
   * earlier lines. Moving the RxBus, context or DeviceDataRepository assignment below the line
   * that uses it would pass a null provider into the later factory.
   */
  private void initialize(final Builder builder) {  

    this.provideApplicationContextProvider = ScopedProvider.create(StoreAllianceAppModule_ProvideApplicationContextFactory.create(builder.storeAllianceAppModule));

    this.provideThreadExecutorProvider = ScopedProvider.create(StoreAllianceAppModule_ProvideThreadExecutorFactory.create(builder.storeAllianceAppModule));

    this.providePostExecutionThreadProvider = ScopedProvider.create(StoreAllianceAppModule_ProvidePostExecutionThreadFactory.create(builder.storeAllianceAppModule));

    this.provideRxBusProvider = ScopedProvider.create(StoreAllianceAppModule_ProvideRxBusFactory.create(builder.storeAllianceAppModule));

    // The member injector gives a DeviceDataRepository its RxBus after construction, using the
    // scoped bus provider so the repository shares the bus returned by getRxBus().
    this.deviceDataRepositoryMembersInjector = DeviceDataRepository_MembersInjector.create(provideRxBusProvider);

    // Scoped so the DeviceRepository built below always wraps the same DeviceDataRepository.
    this.deviceDataRepositoryProvider = ScopedProvider.create(DeviceDataRepository_Factory.create(deviceDataRepositoryMembersInjector, provideApplicationContextProvider));

    this.provideDeviceRepositoryProvider = ScopedProvider.create(StoreAllianceAppModule_ProvideDeviceRepositoryFactory.create(builder.storeAllianceAppModule, deviceDataRepositoryProvider));
  }

  @Override
  public Context getContext() {  
    return provideApplicationContextProvider.get();
  }

  @Override
  public ThreadExecutor getThreadExecutor() {  
    return provideThreadExecutorProvider.get();
  }

  @Override
  public PostExecutionThread getPostExecutionThread() {  
    return providePostExecutionThreadProvider.get();
  }

  @Override
  public RxBus getRxBus() {  
    return provideRxBusProvider.get();
  }

  @Override
  public DeviceRepository getDeviceRepository() {  
    // Nothing earlier asks for the DeviceDataRepository, so the first call here constructs both it
    // and the DeviceRepository; later calls return the cached instance.
    return provideDeviceRepositoryProvider.get();
  }

  public static final class Builder {
    private StoreAllianceAppModule storeAllianceAppModule;
  
    private Builder() {  
    }
  
    /**
     * Throws IllegalStateException when the module setter was never called, since every provider
     * depends on the module and it is the only required input.
     */
    public StoreAllianceAppComponent build() {  
      if (storeAllianceAppModule == null) {
        throw new IllegalStateException(StoreAllianceAppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerStoreAllianceAppComponent(this);
    }
  
    public Builder storeAllianceAppModule(StoreAllianceAppModule storeAllianceAppModule) {  
      this.storeAllianceAppModule = Preconditions.checkNotNull(storeAllianceAppModule);
      return this;
    }
  }
}
