/*
 * Runs the two nearby-bus queries through an HttpTask12580 built by createRequest12580:
 * getNearStation returns stations around a point, and getStationUnderLine returns the lines
 * passing one named station. Each call uses a new thread for the request and the Android main
 * thread for the listener callbacks, which receive the response, or only the requestId on failure.
 * The class holds no state, so the calls are independent.
 */
package cn.com.altara.client12580.traffic.presenter;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.service.HttpTask12580;
import cn.com.altara.client12580.traffic.model.RequestNearStation;
import cn.com.altara.client12580.traffic.model.RequestStationUnderLine;
import cn.com.altara.client12580.traffic.model.ResponseNearStation;
import cn.com.altara.client12580.traffic.model.ResponseStationAndLineVo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TrafficNearStationImp {

    public void getNearStation(final int requestId, RequestNearStation vo, final HttpTaskListener lis) {
        // ResponseNearStation does not extend OutBaseVo, so its status travels in its own flag and
        // msg fields, which this code passes through without checking; onException fires only when
        // RxJava reports an error.
        HttpTask12580 requestTask12580 = HttpClient.createRequest12580(HttpTask12580.class);
        requestTask12580.requestNearBusStation(vo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseNearStation>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.getInstance().e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.getInstance().e(e);
                        lis.onException(requestId);
                    }

                    @Override
                    public void onNext(ResponseNearStation stationModel) {
                        try {
                            // The listener exception is swallowed after logging so that RxJava
                            // does not send it on to onError and trigger onException too.
                            lis.onSuccess(requestId, stationModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.getInstance().e(e);
                        }
                    }
                });
    }

    public void getStationUnderLine(final int requestId, RequestStationUnderLine vo, final HttpTaskListener lis) {
        // The ResponseStationAndLineVo answer pairs the station's name and coordinates with its
        // busLines list.
        HttpTask12580 requestTask12580 = HttpClient.createRequest12580(HttpTask12580.class);
        requestTask12580.requestNearStationUnderLine(vo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseStationAndLineVo>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.getInstance().e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.getInstance().e(e);
                        lis.onException(requestId);
                    }

                    @Override
                    public void onNext(ResponseStationAndLineVo stationModel) {
                        try {
                            // Same catch as in getNearStation, keeping a listener failure from
                            // turning into an onException call.
                            lis.onSuccess(requestId, stationModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.getInstance().e(e);
                        }
                    }
                });
    }
}
