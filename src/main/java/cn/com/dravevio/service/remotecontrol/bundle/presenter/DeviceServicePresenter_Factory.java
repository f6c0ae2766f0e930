/*
 * Dagger factory that builds a DeviceServicePresenter with its no-arg constructor and then fills
 * its @Inject fields through the held MembersInjector. Each get returns a new, fully injected
 * instance.
 */
package cn.com.dravevio.service.remotecontrol.bundle.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DeviceServicePresenter_Factory implements Factory<DeviceServicePresenter> {
  private final MembersInjector<DeviceServicePresenter> deviceServicePresenterMembersInjector;

  public DeviceServicePresenter_Factory(
      MembersInjector<DeviceServicePresenter> deviceServicePresenterMembersInjector) {
    // This check runs only when assertions are enabled with -ea. Otherwise a null injector is
    // stored unchecked.
    assert deviceServicePresenterMembersInjector != null;
    this.deviceServicePresenterMembersInjector = deviceServicePresenterMembersInjector;
  }

  @Override
  public DeviceServicePresenter get() {
    return MembersInjectors.injectMembers(
        deviceServicePresenterMembersInjector, new DeviceServicePresenter());
  }

  public static Factory<DeviceServicePresenter> create(
      MembersInjector<DeviceServicePresenter> deviceServicePresenterMembersInjector) {
    return new DeviceServicePresenter_Factory(deviceServicePresenterMembersInjector);
  }
}
