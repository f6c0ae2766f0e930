/*
 * Runs car-service requests through a service interface that HttpClient.createRequest builds
 * against a fixed base address on each call. Each method subscribes on a new thread and may tag
 * the response items in doOnNext while still on that thread. It then switches to the Android main
 * thread to call the listener. Success and failure both carry the caller's requestId, so one
 * listener can serve several requests. Errors are logged and reported through onException, while
 * exceptions thrown by the listener's onSuccess are caught and logged, so they never become an
 * onException call.
 */
package cn.com.dravevio.service.home.presenter.impl;

import cn.com.dravevio.service.home.presenter.CarServicePresenter;
import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.model.entity.EnterpriseInfo;
import cn.com.altara.client12580.model.vo.RequestCarServiceListVo;
import cn.com.altara.client12580.model.vo.RequestCityAreaListVo;
import cn.com.altara.client12580.model.vo.ResponseCarServiceListVo;
import cn.com.altara.client12580.model.vo.ResponseCityAeaListVo;
import cn.com.altara.client12580.service.HttpTask12580;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CarServicePresenterImpl implements CarServicePresenter {

    @Override
    public void requestCarShopList(final int requestId, RequestCarServiceListVo params, final HttpTaskListener listener) {
        // Built on every call; this class keeps no field holding the client.
        HttpTask12580 httpTask=HttpClient.createRequest(HttpTask12580.class,"http://service.example:8080/client_new/v1/");

        // subscribeOn a new thread keeps the network call off the main thread; doOnNext sits
        // before observeOn, so the tagging loop runs on that background thread.
        httpTask.requestCarServiceList(params).subscribeOn(Schedulers.newThread()).doOnNext(new Action1<ResponseCarServiceListVo>() {
            @Override
            public void call(ResponseCarServiceListVo responseWeiboListVo) {
                // Each shop gets viewType 4 before delivery. If listMd is null the loop throws,
                // RxJava routes that to onError, and the listener gets onException instead.
                for (EnterpriseInfo item : responseWeiboListVo.listMd) {
                    item.viewType=4;
                }
            }
        }) .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseCarServiceListVo>() {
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
                    public void onNext(ResponseCarServiceListVo responseCarServiceListVo) {

                        // Guards the listener call so that a failure in the caller's handling is
                        // logged here and does not propagate back into the stream.
                        try {
                            listener.onSuccess(requestId, responseCarServiceListVo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.getInstance().e(e);
                        }

                    }
                });
    }

    @Override
    public void requestCarShopListByKeyWord(int requestId, RequestCarServiceListVo params, final HttpTaskListener listener) {
        HttpTask12580 httpTask=HttpClient.createRequest(HttpTask12580.class,"http://service.example:8080/client_new/v1/");

        httpTask.requestCarServiceList(params).subscribeOn(Schedulers.newThread()).doOnNext(new Action1<ResponseCarServiceListVo>() {
            @Override
            public void call(ResponseCarServiceListVo responseWeiboListVo) {
                for (EnterpriseInfo item : responseWeiboListVo.listMd) {
                    // viewType 1 here, versus 4 in requestCarShopList, is the only difference
                    // between the two pipelines.
                    item.viewType=1;
                }
            }
        }) .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseCarServiceListVo>() {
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
                    public void onNext(ResponseCarServiceListVo responseCarServiceListVo) {

                        try {
                            listener.onSuccess(requestId, responseCarServiceListVo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.getInstance().e(e);
                        }

                    }
                });
    }


    /***
     * 获取区域
     * 
     * @param requestId
     * @param params
     * @param listener
     */
    @Override
    public void requestAreaList(final int requestId, RequestCityAreaListVo params, final HttpTaskListener listener){

        // The area lookup uses the same thread hops and error handling as the shop lists, but it
        // hands the response over untouched.
        HttpTask12580 httpTask=HttpClient.createRequest(HttpTask12580.class,"http://service.example:8080/client_new/v1/");

        // The doOnNext action is empty, so nothing is changed before the switch to the main
        // thread.
        httpTask.requestAreaList(params).subscribeOn(Schedulers.newThread()).doOnNext(new Action1<ResponseCityAeaListVo>() {
            @Override
            public void call(ResponseCityAeaListVo responseCityAreaListVo) {
             
            }
        }) .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseCityAeaListVo>() {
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
                    public void onNext(ResponseCityAeaListVo responseWeiboListVo) {

                        // As in the shop methods, listener exceptions are caught and logged
                        // instead of reaching onError.
                        try {
                            listener.onSuccess(requestId, responseWeiboListVo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.getInstance().e(e);
                        }

                    }
                });
    }
}
