/*
 * Sends three friend requests (list, count and delete) through RxJava observables built by
 * HttpClient.createRequest on one shared base address. Each request is subscribed on a new thread
 * and observed on the Android main thread. onNext becomes listener.onSuccess(requestId, result),
 * onError becomes listener.onException(requestId), and onCompleted does nothing.
 */
package cn.com.altara.client12580.home.presenter;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.altara.client12580.home.model.vo.InputDeleteFriendVo;
import cn.com.altara.client12580.home.model.vo.InputNewFriendVo;
import cn.com.altara.client12580.home.model.vo.OutputFriendCountVo;
import cn.com.altara.client12580.home.model.vo.OutputNewFriendVo;
import cn.com.altara.client12580.indexTeam.model.vo.InputBaseVo;
import cn.com.talreza.model.Vo.OutputBaseVo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FriendPresenter {

    public static final String TAG = "NewFriendPresenter";

    /**
     * 获取好友列表
     * @param requestId        接口ID
     * @param inputBaseVo      接口入口参数Vo
     * @param listener         处理请求的接口回调
     */
    public void getFriendData(final int requestId, InputNewFriendVo inputBaseVo
            , final HttpTaskListener listener) {
        // A new request object is built on every call; none is cached between calls.
        HttpTask request = HttpClient.createRequest(HttpTask.class,"http://service.example:8080/client-tree/v1/");
        // Work runs on a fresh thread, and results come back on the main thread so the listener
        // can touch views.
        request.getFriendData(inputBaseVo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutputNewFriendVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is dropped; only the request id reaches the caller.
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(OutputNewFriendVo opnfv) {
                        // requestId lets one listener tell which call produced the result.
                        listener.onSuccess(requestId, opnfv);
                    }
                });
    }

    /**
     * 获取好友数量
     */
    public void getFriendCount(final int requestId, InputBaseVo inputBaseVo
            , final HttpTaskListener listener) {
        HttpTask request = HttpClient.createRequest(HttpTask.class,"http://service.example:8080/client-tree/v1/");
        // The same thread setup as getFriendData, with the count model delivered to onSuccess.
        request.getFriendCount(inputBaseVo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutputFriendCountVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(OutputFriendCountVo ofcv) {
                        listener.onSuccess(requestId, ofcv);
                    }
                });
    }

    /**
     * 删除好友
     */
    public void deleteFriend(final int requestId, InputDeleteFriendVo inputBaseVo
            , final HttpTaskListener listener) {
        HttpTask request = HttpClient.createRequest(HttpTask.class,"http://service.example:8080/client-tree/v1/");
        // Delivers the base output model, so the caller has to check its contents to know whether
        // the delete took effect.
        request.deleteFriend(inputBaseVo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutputBaseVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in the other calls, every error, network or parsing alike, reaches
                        // the caller only as its request id.
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(OutputBaseVo opbv) {
                        listener.onSuccess(requestId, opbv);
                    }
                });
    }
}
