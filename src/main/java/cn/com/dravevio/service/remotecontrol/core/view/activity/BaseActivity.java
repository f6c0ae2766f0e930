/*
 * Base activity that gives subclasses the application's shared component and a fresh RemoteModule.
 */
package cn.com.dravevio.service.remotecontrol.core.view.activity;

import android.app.Activity;

import cn.com.dravevio.service.remotecontrol.bundle.dagger.module.RemoteModule;
import cn.com.dravevio.service.remotecontrol.core.dagger.component.StoreAllianceAppComponent;
import cn.com.altara.client12580.StoreAllianceApp;

public abstract class BaseActivity extends Activity {

    public StoreAllianceAppComponent getApplicationComponent() {
        // Casts the application object, so this only works when the app's Application is a
        // StoreAllianceApp; any other type throws ClassCastException.
        return ((StoreAllianceApp) getApplication()).getStoreAppComponent();
    }

    public RemoteModule getRemoteModule() {
        return new RemoteModule();
    }

}
