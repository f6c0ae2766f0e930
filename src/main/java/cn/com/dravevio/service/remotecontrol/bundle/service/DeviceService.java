package cn.com.dravevio.service.remotecontrol.bundle.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.com.dravevio.service.remotecontrol.bundle.dagger.component.DaggerDeviceServiceComponent;
import cn.com.dravevio.service.remotecontrol.bundle.presenter.DeviceServicePresenter;
import cn.com.altara.client12580.StoreAllianceApp;

import javax.inject.Inject;

/**
 * 后台设备服务: 创建时注入并创建 presenter,每次启动时开启设备控制点,销毁时停止.
 */
public class DeviceService extends Service {

    @Inject
    DeviceServicePresenter mPresenter;

    @Override
    public void onCreate() {
        super.onCreate();
        DaggerDeviceServiceComponent.builder()
                .storeAllianceAppComponent(((StoreAllianceApp) getApplication()).getStoreAppComponent())
                .build()
                .inject(this);
        mPresenter.setService(this);
        mPresenter.create();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mPresenter.start();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        mPresenter.destroy();
        super.onDestroy();
    }
}
