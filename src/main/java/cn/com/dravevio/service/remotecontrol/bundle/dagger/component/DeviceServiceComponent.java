/*
 * Declares a per-activity-scoped component that depends on StoreAllianceAppComponent and can
 * inject a DeviceService.
 */
package cn.com.dravevio.service.remotecontrol.bundle.dagger.component;

import cn.com.dravevio.service.remotecontrol.bundle.service.DeviceService;
import cn.com.dravevio.service.remotecontrol.core.dagger.component.PerActivity;
import cn.com.dravevio.service.remotecontrol.core.dagger.component.StoreAllianceAppComponent;

import dagger.Component;

@PerActivity
@Component(dependencies = StoreAllianceAppComponent.class)
public interface DeviceServiceComponent {
    /**
     * Sets the injected members of the given service.
     */
    void inject(DeviceService service);
}
