/*
 * Loads one subway line's detail: requestNearStation sends a RequestSubwayDetail through
 * HttpTask12580.requestSubwayDetail on a new thread and delivers the ResponseSubwayDetail, or an
 * onException carrying only the requestId, to the listener on the Android main thread.
 */
package cn.com.altara.client12580.traffic.presenter;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.service.HttpTask12580;
import cn.com.altara.client12580.traffic.model.RequestSubwayDetail;
import cn.com.altara.client12580.traffic.model.ResponseSubwayDetail;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubwayDetailPresenterImpl {

    /**
     * Each call builds its own client and Subscriber, so several requests may be in flight at
     * once; requestId is echoed back so the listener can tell their answers apart.
     */
    public void requestNearStation(final int requestId, RequestSubwayDetail vo, final HttpTaskListener lis) {
        HttpTask12580 task12580 = HttpClient.createRequest(HttpTask12580.class, "http://api.transit.example:8080/client_new/v1/");
        task12580.requestSubwayDetail(vo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseSubwayDetail>() {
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
                    public void onNext(ResponseSubwayDetail responseNearSubway) {
                        // Catching here stops an exception in the listener from being passed by
                        // RxJava to onError, which would call onException after onSuccess.
                        try {
                            lis.onSuccess(requestId, responseNearSubway);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.getInstance().e(e);
                        }
                    }
                });
    }
}
