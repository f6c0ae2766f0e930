/*
 * Fetches new-friend data and sends a reply to a friend, each as an HttpTask call run on a new
 * thread with its result delivered on the Android main thread to the caller's HttpTaskListener
 * under its requestId. Nothing is logged here: failures reach the listener only as
 * onException(requestId).
 */
package cn.com.altara.client12580.home.presenter;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.altara.client12580.home.model.vo.InputNewFriendVo;
import cn.com.altara.client12580.home.model.vo.InputReplyFriendVo;
import cn.com.altara.client12580.home.model.vo.OutputNewFriendVo;
import cn.com.talreza.model.Vo.OutputBaseVo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewFriendPresenter {
    public static final String TAG = "NewFriendPresenter";

    /**
     * onCompleted is empty because the single onNext has already told the listener about success.
     */
    public void getNewFriendData(final int requestId, InputNewFriendVo vo, final HttpTaskListener listener) {
        HttpTask request = HttpClient.createRequest(HttpTask.class, "http://api.example:8080/client-tree/v1/");
        request.getNewFriendData(vo).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutputNewFriendVo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The cause is dropped; only the requestId tells the listener which call
                        // failed.
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(OutputNewFriendVo result) {
                            // The listener is called without a try block, so an exception it
                            // throws leaves onNext.
                            listener.onSuccess(requestId, result);
                    }
                });
    }

    /**
     * The reply type here is OutputBaseVo from the cn.com.talreza model package, not the OutBaseVo
     * used by the other presenters.
     */
    public void replyFriend(final int requestId, InputReplyFriendVo vo, final HttpTaskListener listener) {
        HttpTask request = HttpClient.createRequest(HttpTask.class, "http://api.example:8080/client-tree/v1/");
        request.replyFriend(vo).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutputBaseVo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(OutputBaseVo result) {
                        listener.onSuccess(requestId, result);
                    }
                });
    }
}
