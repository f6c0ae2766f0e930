/*
 * Dagger Factory that builds a DeviceDataRepository. get() calls the constructor with the Context
 * from the provider and then runs the members injector, so the injected fields are filled before
 * the instance is returned.
 */
package cn.com.dravevio.service.remotecontrol.bundle.repository;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DeviceDataRepository_Factory implements Factory<DeviceDataRepository> {
  private final MembersInjector<DeviceDataRepository> deviceDataRepositoryMembersInjector;

  private final Provider<Context> contextProvider;

  public DeviceDataRepository_Factory(
      MembersInjector<DeviceDataRepository> deviceDataRepositoryMembersInjector,
      Provider<Context> contextProvider) {
    // These assertions run only when assertions are enabled; otherwise a null argument shows up
    // later, when get() is called.
    assert deviceDataRepositoryMembersInjector != null;
    this.deviceDataRepositoryMembersInjector = deviceDataRepositoryMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceDataRepository get() {
    // Each call builds a new instance; keeping a single instance is left to the scoped provider
    // that wraps this factory.
    return MembersInjectors.injectMembers(
        deviceDataRepositoryMembersInjector, new DeviceDataRepository(contextProvider.get()));
  }

  /**
   * Static helper that builds the factory from the same two arguments as the constructor.
   */
  public static Factory<DeviceDataRepository> create(
      MembersInjector<DeviceDataRepository> deviceDataRepositoryMembersInjector,
      Provider<Context> contextProvider) {
    return new DeviceDataRepository_Factory(deviceDataRepositoryMembersInjector, contextProvider);
  }
}
