/*
 * Fetches the user's saved lines and stations: getCollectList sends a RequestCollectModel through
 * HttpTask.getCollectStationList, runs the request on a new thread and hands the OutputCollectVo
 * to the listener on the Android main thread. Failures reach the listener only as onException with
 * the same requestId.
 */
package cn.com.altara.client12580.traffic.presenter;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.traffic.model.OutputCollectVo;
import cn.com.altara.client12580.traffic.model.RequestCollectModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CollectPresenter {

    public void getCollectList(final int requestId, RequestCollectModel vo, final HttpTaskListener listener) {
        // Unlike BikeFavPresenter, which uses createRequest12580, this builds a plain HttpTask
        // client with an explicit base address, anew on every call.
        HttpTask httpTask = HttpClient.createRequest(HttpTask.class,"http://api.transit.example:8080/client_new/v1/");
        httpTask.getCollectStationList(vo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<OutputCollectVo>() {
                    @Override
                    public void call(OutputCollectVo outputCollectVo) {

                    }
                })
                .subscribe(new Subscriber<OutputCollectVo>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.getInstance().e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.getInstance().e(e);
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(OutputCollectVo back) {
                        // An exception from the listener is caught so RxJava does not turn it into
                        // a later onException for a request already reported as a success.
                        try {
                            listener.onSuccess(requestId, back);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.getInstance().e(e);
                        }
                    }
                });
    }
}
