/*
 * Drives the device-side remote control service. create subscribes to the shared RxBus and answers
 * every DeviceServiceDoesRunningEvent with a DeviceServiceHasRunningEvent sent on that same bus.
 * start launches the control point use case, and search runs a device search. destroy clears the
 * bus subscription, stops the control point through RxUtil and unsubscribes the control point use
 * case. create must run before destroy, because destroy clears the CompositeSubscription that
 * create builds.
 */
package cn.com.dravevio.service.remotecontrol.bundle.presenter;

import android.util.Log;

import cn.com.dravevio.service.remotecontrol.bundle.interactor.SearchDevicesUseCase;
import cn.com.dravevio.service.remotecontrol.bundle.interactor.StartControlPointUseCase;
import cn.com.dravevio.service.remotecontrol.bundle.rx.RxBus;
import cn.com.dravevio.service.remotecontrol.bundle.rx.RxUtil;
import cn.com.dravevio.service.remotecontrol.bundle.rx.event.DeviceServiceDoesRunningEvent;
import cn.com.dravevio.service.remotecontrol.bundle.rx.event.DeviceServiceHasRunningEvent;
import cn.com.dravevio.service.remotecontrol.bundle.service.DeviceService;
import cn.com.dravevio.service.remotecontrol.core.interactor.DefaultSubscriber;
import cn.com.dravevio.service.remotecontrol.core.presenter.Presenter;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class DeviceServicePresenter implements Presenter {

    @Inject
    SearchDevicesUseCase mSearchDevicesUseCase;
    @Inject
    StartControlPointUseCase mStartControlPointUseCase;
    @Inject
    RxBus mRxBus;
    @Inject
    RxUtil rxUtil;

    /**
     * Holds the bus subscription made in create and stays null until create runs.
     */
    private CompositeSubscription mSubscriptions;

    private DeviceService mDeviceService;

    @Inject
    public DeviceServicePresenter() {

    }

    public void setService(DeviceService service) {
        mDeviceService = service;
    }


    @Override
    public void create() {
        mSubscriptions = new CompositeSubscription();
        // The reply goes out on the bus this listener reads, but it is a different event type, so
        // the instanceof check does not fire again on the presenter's own reply.
        mSubscriptions.add(mRxBus.toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof DeviceServiceDoesRunningEvent) {
                    mRxBus.send(new DeviceServiceHasRunningEvent());
                }
            }
        }));
    }

    @Override
    public void start() {
        startControlPoint();
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        // clear unsubscribes and drops every held subscription while leaving the composite usable,
        // unlike unsubscribe.
        mSubscriptions.clear();
        // The control point is stopped through RxUtil first, and only then is the use case that
        // started it unsubscribed.
        rxUtil.stopControlPoint();
        mStartControlPointUseCase.unsubscribe();
    }

    private void startControlPoint() {
        // Each call passes a fresh subscriber, and this class does nothing with the results.
        mStartControlPointUseCase.execute(new DefaultSubscriber<>());
    }

    public void search() {
        // Logs at info level under the tag "tester" each time a search is requested.
        Log.i("tester", " start search");
        mSearchDevicesUseCase.execute(new DefaultSubscriber<>());
    }
}
