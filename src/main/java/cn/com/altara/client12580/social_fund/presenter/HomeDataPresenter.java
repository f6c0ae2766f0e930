/*
 * Fetches the home data record through HttpTask.getHomeDataInfo on RxJava's IO scheduler. It
 * delivers the OutBaseDataVo<HomeDataModel> result to an HttpTaskListener on the Android main
 * thread. Unlike the list requests, nothing in the response is altered before delivery. The
 * listener gets onSuccess(req, result) for each emitted value or onException(req) on a stream
 * error, while completion is only logged.
 */
package cn.com.altara.client12580.social_fund.presenter;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseDataVo;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.social_fund.model.HomeDataModel;
import cn.com.altara.client12580.social_fund.model.vo.InputHomeDataVo;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeDataPresenter {
    public static final String TAG = HomeDataPresenter.class.getSimpleName();

    /**
     * The returned Subscription can be unsubscribed by the caller to stop delivery, and vo is sent
     * unchanged.
     */
    public Subscription requestHomeList(final int req, InputHomeDataVo vo, final HttpTaskListener lis) {
        String url = "http://citizen-api.example:8080/client-citizen/v1/";
        final HttpTask request = HttpClient.createRequest(HttpTask.class, url);
        return request.getHomeDataInfo(vo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutBaseDataVo<HomeDataModel>>() {
                    @Override
                    public void onCompleted() {
                        //请求完成时调用
                        LogUtil.getInstance().e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        //请求错误时调用
                        LogUtil.getInstance().e(e.getMessage());
                        // Only req reaches the listener, and the Throwable is logged and dropped.
                        lis.onException(req);
                    }

                    @Override
                    public void onNext(OutBaseDataVo<HomeDataModel> outVo) {
                        // Exceptions thrown by the listener are caught and logged so they do not
                        // escape onNext.
                        try {
                            lis.onSuccess(req, outVo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.getInstance().e(e);
                        }

                    }
                });
    }


}
