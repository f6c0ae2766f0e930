/*
 * Dagger factory that builds DeviceMainPresenter through its no-argument constructor and then
 * fills the injected fields with the stored members injector. Each get() returns a new presenter.
 */
package cn.com.dravevio.service.remotecontrol.bundle.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DeviceMainPresenter_Factory implements Factory<DeviceMainPresenter> {
    private final MembersInjector<DeviceMainPresenter> deviceMainPresenterMembersInjector;

    public DeviceMainPresenter_Factory(
            MembersInjector<DeviceMainPresenter> deviceMainPresenterMembersInjector) {
        assert deviceMainPresenterMembersInjector != null;
        this.deviceMainPresenterMembersInjector = deviceMainPresenterMembersInjector;
    }

    @Override
    public DeviceMainPresenter get() {
        // Until injectMembers returns, the presenter's use cases, bus and UI thread are null.
        return MembersInjectors.injectMembers(
                deviceMainPresenterMembersInjector, new DeviceMainPresenter());
    }

    public static Factory<DeviceMainPresenter> create(
            MembersInjector<DeviceMainPresenter> deviceMainPresenterMembersInjector) {
        return new DeviceMainPresenter_Factory(deviceMainPresenterMembersInjector);
    }
}
