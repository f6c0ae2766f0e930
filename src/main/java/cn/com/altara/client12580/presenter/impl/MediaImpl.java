/*
 * Requests the traffic list on the IO scheduler and passes the OutBaseDataVo wrapper to an
 * HttpTaskListener on the Android main thread, keyed by the caller's requestId. A new HttpTask is
 * built for each call, so calls share no state.
 */
package cn.com.altara.client12580.presenter.impl;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseDataVo;
import cn.com.altara.client12580.model.InputTrafficData;
import cn.com.altara.client12580.model.OutputTrafficModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *
 *  请求流量接口IMPL
 *
 */

public class MediaImpl {

    public static final String TAG = "MediaImpl";

    public void requestTraffic(final int requestId, InputTrafficData inputTrafficData, final HttpTaskListener listener){

        HttpTask requestAd = HttpClient.createRequest(HttpTask.class, "http://api.example:8080/client-wsu/v1/");

        requestAd.getTrafficList(inputTrafficData).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<OutBaseDataVo<OutputTrafficModel>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The throwable is neither logged nor passed on; the listener gets only the
                // requestId.
                listener.onException(requestId);
            }

            @Override
            public void onNext(OutBaseDataVo<OutputTrafficModel> s) {

                // The whole wrapper goes to the listener, which must pull out the
                // OutputTrafficModel itself.
                listener.onSuccess(requestId, s);
            }
        });
    }
}
