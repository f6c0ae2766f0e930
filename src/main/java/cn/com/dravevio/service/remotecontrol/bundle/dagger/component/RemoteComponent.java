/*
 * Declares a per-activity-scoped component, built on StoreAllianceAppComponent and listing
 * RemoteModule, that injects the device main activity and its touch and joystick fragments.
 */
package cn.com.dravevio.service.remotecontrol.bundle.dagger.component;

import cn.com.dravevio.service.remotecontrol.bundle.dagger.module.RemoteModule;
import cn.com.dravevio.service.remotecontrol.bundle.view.activity.DeviceMainActivity;
import cn.com.dravevio.service.remotecontrol.bundle.view.fragment.JoyFragment;
import cn.com.dravevio.service.remotecontrol.bundle.view.fragment.TouchFragment;
import cn.com.dravevio.service.remotecontrol.core.dagger.component.PerActivity;
import cn.com.dravevio.service.remotecontrol.core.dagger.component.StoreAllianceAppComponent;

import dagger.Component;

/**
 * RemoteComponent
 */

@PerActivity
@Component(dependencies = StoreAllianceAppComponent.class, modules = RemoteModule.class)
public interface RemoteComponent {

    /**
     * One inject overload per target type; the argument's static type picks which members are
     * filled.
     */
    void inject(DeviceMainActivity deviceMainActivity);

    void inject(TouchFragment fragment);

    void inject(JoyFragment fragment);

}
