/*
 * Drives the device main screen. create() registers a connectivity receiver, subscribes to the
 * RxBus on the UI scheduler, and then posts a DeviceServiceDoesRunningEvent. When bus events
 * arrive, the presenter either redraws the device list directly or, once the service reports it is
 * running, checks the switch and loads devices through the discover use case. Every path reads the
 * view, so setView must come before create(), and destroy() must follow create().
 */
package cn.com.dravevio.service.remotecontrol.bundle.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import cn.com.dravevio.service.remotecontrol.bundle.interactor.GetConnectedDevicesUseCase;
import cn.com.dravevio.service.remotecontrol.bundle.interactor.GetDiscoverDevicesUseCase;
import cn.com.dravevio.service.remotecontrol.bundle.interactor.SwitchSelectDeviceUseCase;
import cn.com.dravevio.service.remotecontrol.bundle.model.DeviceDomain;
import cn.com.dravevio.service.remotecontrol.bundle.rx.RxBus;
import cn.com.dravevio.service.remotecontrol.bundle.rx.event.DeviceServiceDoesRunningEvent;
import cn.com.dravevio.service.remotecontrol.bundle.rx.event.DeviceServiceHasRunningEvent;
import cn.com.dravevio.service.remotecontrol.bundle.rx.event.DeviceStateNotifyEvent;
import cn.com.dravevio.service.remotecontrol.bundle.service.DeviceService;
import cn.com.dravevio.service.remotecontrol.bundle.view.DeviceMainView;
import cn.com.dravevio.service.remotecontrol.core.dagger.component.PerActivity;
import cn.com.dravevio.service.remotecontrol.core.executor.PostExecutionThread;
import cn.com.dravevio.service.remotecontrol.core.interactor.DefaultSubscriber;
import cn.com.dravevio.service.remotecontrol.core.presenter.Presenter;

import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * {@link Presenter} that controls communication between views and models of the presentation
 * layer.
 */
@PerActivity
public class DeviceMainPresenter implements Presenter {

    private static final String TAG = DeviceMainPresenter.class.getSimpleName();

    @Inject GetDiscoverDevicesUseCase mGetDiscoverDevicesUseCase;

    @Inject GetConnectedDevicesUseCase mGetConnectedDevicesUseCase;

    @Inject SwitchSelectDeviceUseCase mSwitchSelectDeviceUseCase;

    @Inject RxBus mRxBus;

    @Inject PostExecutionThread mUIThread;

    private DeviceMainView mView;

    /**
     * Created in create() and cleared in destroy(); it stays null until create() runs.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Reacts only to connectivity changes. It reports the SSID to the view, and because it reads
     * mView, setView must have run before registration.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

                WifiManager mWifi = (WifiManager) mView.getContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo mInfo = mWifi.getConnectionInfo();
                // Only WIFI_STATE_ENABLED passes; enabling, disabling and unknown states all take
                // the empty-string branch.
                if (mWifi.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                    // 有可用WIFI
                    mView.networkStateChanged(mInfo.getSSID());
                } else {
                    mView.networkStateChanged("");
                    Log.d(TAG, "没有可用WIFI");
                }
            }
        }
    };

    @Inject
    public DeviceMainPresenter() {
    }

    @Override
    public void create() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is registered on the view's context, and destroy() must unregister it on
        // the same context.
        mView.getContext().registerReceiver(mReceiver, filter);
        mSubscriptions = new CompositeSubscription();
        // Events are observed on mUIThread's scheduler, so the view calls below run there. Each
        // type test is independent, and any other event type is ignored.
        mSubscriptions.add(mRxBus.toObservable()
                                 .observeOn(mUIThread.getScheduler())
                                 .subscribe(new Action1<Object>() {
                                     @Override
                                     public void call(Object deviceDomain) {
                                         if (deviceDomain instanceof DeviceStateNotifyEvent) {
                                             mView.drawDiscoverDevices(((DeviceStateNotifyEvent) deviceDomain).devices);
                                         }

                                         // A running service sets the switch on and then requests
                                         // the discovered list, which arrives later through
                                         // getDiscoveredDevices.
                                         if (deviceDomain instanceof DeviceServiceHasRunningEvent) {
                                             mView.setChecked(true);
                                             getDiscoveredDevices();
                                         }
                                     }
                                 }));

        // This is posted after subscribing, so a DeviceServiceHasRunningEvent sent back over the
        // bus can reach this subscriber.
        mRxBus.send(new DeviceServiceDoesRunningEvent());

    }

    @Override
    public void start() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        // clear() unsubscribes the bus subscription but leaves the composite usable. Each use case
        // is then told to unsubscribe its current work.
        mSubscriptions.clear();
        mGetDiscoverDevicesUseCase.unsubscribe();
        mGetConnectedDevicesUseCase.unsubscribe();
        mSwitchSelectDeviceUseCase.unsubscribe();
        // Android throws IllegalArgumentException for a receiver that was never registered, so
        // destroy() without create() fails here, if not already on the null mSubscriptions.
        mView.getContext().unregisterReceiver(mReceiver);
    }

    public void setView(DeviceMainView view) {
        mView = view;
    }


    public void startDeviceService() {
        // Uses an explicit Intent on the view's context; stopDeviceService mirrors it with
        // stopService on the same component.
        mView.getContext().startService(new Intent(mView.getContext(), DeviceService.class));
    }

    public void stopDeviceService() {
        mView.getContext().stopService(new Intent(mView.getContext(), DeviceService.class));
    }

    public void selectDevice(String udn) {
        // The udn is the single vararg element the switch use case requires, even when it is null.
        mSwitchSelectDeviceUseCase.execute(new DefaultSubscriber<>(), udn);
    }

    private void getDiscoveredDevices() {
        // Runs only after the service reports it is running. Each emitted list is logged and
        // passed straight to the view.
        mGetDiscoverDevicesUseCase.execute(new DefaultSubscriber<List<DeviceDomain>>() {
            @Override
            public void onNext(List<DeviceDomain> devices) {
                Log.i("devlog", "get device start");
                mView.drawDiscoverDevices(devices);
            }
        });
    }

}
