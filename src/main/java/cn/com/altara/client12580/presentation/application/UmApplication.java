/*
 * Android Application subclass that publishes itself through a static getInstance and, on
 * creation, calls the module manager's initialize when isInitialized reports false.
 */
package cn.com.altara.client12580.presentation.application;

import android.app.Application;

import com.baidu.mapapi.BMapManager;

import cn.com.altara.client12580.module.location.AppModuleManager;

public class UmApplication extends Application {

    private static Application instance = null;
    public BMapManager mapManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the module manager runs, so getInstance returns this, not null, from
        // inside initialize.
        UmApplication.instance = this;
        // Set up the module manager once, on first start
        if (!AppModuleManager.isInitialized()) {
            AppModuleManager.getInstance(UmApplication.this).initialize();
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    public static Application getInstance() {
        return UmApplication.instance;
    }

}
