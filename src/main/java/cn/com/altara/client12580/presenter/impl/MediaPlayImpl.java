/*
 * Requests a traffic play address and returns the OutBaseDataVo wrapper to an HttpTaskListener on
 * the Android main thread, while the network call runs on the IO scheduler. Each call builds its
 * own HttpTask for the same base address that MediaImpl uses, and the outcome is keyed by the
 * caller's requestId.
 */
package cn.com.altara.client12580.presenter.impl;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseDataVo;
import cn.com.altara.client12580.model.InputTrafficUrl;
import cn.com.altara.client12580.model.OutputTrafficUrlModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *
 *  请求流量播放地址IMPL
 *
 */

public class MediaPlayImpl {

    public static final String TAG = "MediaPlayImpl";

    public void requestTrafficUrl(final int requestId, InputTrafficUrl inputTrafficUrl, final HttpTaskListener listener){

        HttpTask requestAd = HttpClient.createRequest(HttpTask.class, "http://api.example:8080/client-wsu/v1/");

        requestAd.getTrafficUrl(inputTrafficUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<OutBaseDataVo<OutputTrafficUrlModel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                // Errors reach the listener as onException with the requestId only; the throwable
                // itself is dropped.
                listener.onException(requestId);
            }

            @Override
            public void onNext(OutBaseDataVo<OutputTrafficUrlModel> s) {

                listener.onSuccess(requestId, s);
            }
        });
    }
}
