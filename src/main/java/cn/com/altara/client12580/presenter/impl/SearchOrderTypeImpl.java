/*
 * Requests the order type list and passes the OutputOrderTypeVo to an HttpTaskListener on the
 * Android main thread, with the request running on the IO scheduler. The outcome arrives as
 * onSuccess or onException, keyed by the caller's requestId.
 */
package cn.com.altara.client12580.presenter.impl;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.altara.client12580.indexTeam.model.vo.OutputOrderTypeVo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *
 *  请求订单类型IMPL
 *
 */

public class SearchOrderTypeImpl {

    public static final String TAG = "SearchOrderTypeImpl";

    public void requestOrderType(final int requestId, Object o, final HttpTaskListener listener){

        HttpTask requestAd = HttpClient.createRequest(HttpTask.class, "http://api.example:8080/client_new/v1/");

        // o is handed to getOrderTypeList as it is; HttpTask, not this method, sets what it must
        // contain.
        requestAd.getOrderTypeList(o).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<OutputOrderTypeVo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                listener.onException(requestId);
            }

            @Override
            public void onNext(OutputOrderTypeVo s) {

                listener.onSuccess(requestId, s);
            }
        });
    }
}
