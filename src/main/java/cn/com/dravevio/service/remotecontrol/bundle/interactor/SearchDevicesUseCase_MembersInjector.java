/*
 * Sets SearchDevicesUseCase's repository field from a provider, completing objects that the
 * factory has already constructed. injectMembers rejects a null target with an explicit message;
 * the static injectRepository does the same field write without that check.
 */
package cn.com.dravevio.service.remotecontrol.bundle.interactor;

import cn.com.dravevio.service.remotecontrol.core.repository.DeviceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchDevicesUseCase_MembersInjector
    implements MembersInjector<SearchDevicesUseCase> {
  private final Provider<DeviceRepository> repositoryProvider;

  public SearchDevicesUseCase_MembersInjector(Provider<DeviceRepository> repositoryProvider) {
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<SearchDevicesUseCase> create(
      Provider<DeviceRepository> repositoryProvider) {
    return new SearchDevicesUseCase_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(SearchDevicesUseCase instance) {
    // Fails fast with a clear message rather than a bare NullPointerException on the field write
    // below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
  }

  /**
   * There is no null check on the instance here, so a null instance fails on the assignment
   * itself.
   */
  public static void injectRepository(
      SearchDevicesUseCase instance, Provider<DeviceRepository> repositoryProvider) {
    instance.repository = repositoryProvider.get();
  }
}
