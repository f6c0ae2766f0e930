/*
 * Issues three independent subway queries through HttpTask12580: nearby stations for a point, the
 * line list for a region, and exit information near a location. Every method builds a fresh client
 * with the same fixed base address, runs the call on a new thread, switches to the Android main
 * thread and passes the response, or an onException, to the listener under the given requestId. No
 * field is shared, so the methods may be called in any order or at the same time.
 */
package cn.com.altara.client12580.traffic.presenter;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.service.HttpTask12580;
import cn.com.altara.client12580.traffic.model.RequestLine;
import cn.com.altara.client12580.traffic.model.RequestNearSubway;
import cn.com.altara.client12580.traffic.model.RequestSubwayExitVo;
import cn.com.altara.client12580.traffic.model.ResponseLine;
import cn.com.altara.client12580.traffic.model.ResponseNearSubway;
import cn.com.altara.client12580.traffic.model.ResponseSubwayExitVo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubwayPresenterImp {

    /**
     * The answer wraps one NearSubway station with its lines and next trains, not a list of
     * stations.
     */
    public void requestNearStation(final int requestId, RequestNearSubway vo, final HttpTaskListener lis) {
        HttpTask12580 task12580 = HttpClient.createRequest(HttpTask12580.class,"http://api.transit.example:8080/client_new/v1/");
        task12580.requestNearStation(vo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseNearSubway>() {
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
                    public void onNext(ResponseNearSubway responseNearSubway) {
                        try {
                            // The catch keeps a listener exception from reaching onError via
                            // RxJava, so the caller never sees both onSuccess and onException for
                            // one request.
                            lis.onSuccess(requestId, responseNearSubway);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.getInstance().e(e);
                        }
                    }
                });
    }

    //subwayLine
    public void changeStation(final int requestId, RequestLine vo, final HttpTaskListener lis) {
        // changeStation fetches the line list for RequestLine.regionCode; its ResponseLine carries
        // the SubwayLine list with their stands.
        HttpTask12580 task12580 = HttpClient.createRequest(HttpTask12580.class,"http://api.transit.example:8080/client_new/v1/");
        task12580.changeStation(vo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseLine>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.getInstance().e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.getInstance().e(e);
                        // As in the other methods, only requestId is reported on failure and the
                        // Throwable goes to the log.
                        lis.onException(requestId);
                    }

                    @Override
                    public void onNext(ResponseLine responseLine) {
                        try {
                            lis.onSuccess(requestId, responseLine);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.getInstance().e(e);
                        }
                    }
                });

    }

    //subway出口信息
    public void getSubwayExit(final int requestId, RequestSubwayExitVo vo, final HttpTaskListener lis) {
        // The reply is a ResponseSubwayExitVo with its own flag and msg rather than OutBaseVo, and
        // its exit list sits one level down in data.content.
        HttpTask12580 task12580 = HttpClient.createRequest(HttpTask12580.class,"http://api.transit.example:8080/client_new/v1/");
        task12580.requestSubwayExit(vo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseSubwayExitVo>() {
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
                    public void onNext(ResponseSubwayExitVo responseLine) {
                        try {
                            // Listener failures are caught and logged here so they are not
                            // reported a second time as onException.
                            lis.onSuccess(requestId, responseLine);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.getInstance().e(e);
                        }
                    }
                });

    }
}
