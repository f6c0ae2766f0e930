/*
 * Sends the user-message request through an HttpTask from HttpClient and reports the result to a
 * listener supplied by the caller, tagged with the caller's request id. The request runs on a new
 * thread, and every callback arrives on the Android main thread, so the listener may update views
 * directly.
 */
package cn.com.dravevio.service.usercenter.presenter.impl;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.usercenter.model.vo.InputApplyFriendVo;
import cn.com.dravevio.service.usercenter.model.vo.InputMessagesVo;
import cn.com.dravevio.service.usercenter.model.vo.RequestFriendsVo;
import cn.com.dravevio.service.usercenter.model.vo.ResponseMessageListVo;
import cn.com.dravevio.service.usercenter.presenter.UserMessagePresenter;
import cn.com.alrirel.lib.util.LogUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 类描述：</br>用户消息presenter </br>
 *
 */
public class UserMessagePresenterImpl implements UserMessagePresenter {


    @Override
    public void requestUserMessage(final int requestId, final InputMessagesVo vo, final HttpTaskListener listener) {
        final HttpTask httpTask = HttpClient.createRequest(HttpTask.class);
        // subscribeOn starts a fresh thread for each call. observeOn moves onNext, onError and
        // onCompleted to the main thread, so the listener never runs on the request thread.
        httpTask.requestUserMessage(vo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseMessageListVo>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.getInstance().e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.getInstance().e(e);
                        // On failure the listener receives only the request id. The throwable
                        // itself is logged here and is not passed on.
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(ResponseMessageListVo vo) {
                        try {
                            // Listener exceptions are caught and logged here so that they do not
                            // escape onNext. In RxJava 1 an escaping exception can be routed to
                            // onError, which would also call onException for the same request.
                            listener.onSuccess(requestId, vo);
                        } catch (Exception e) {
                            LogUtil.getInstance().e(e);
                        }
                    }
                });
    }

    @Override
    public void clearUserMessage(int requestId, InputMessagesVo vo, HttpTaskListener listener) {

    }

    @Override
    public void deleteUserMessage(int requestId, InputApplyFriendVo vo, HttpTaskListener listener) {

    }

    @Override
    public void friendsRequestList(int requestId, RequestFriendsVo vo, HttpTaskListener listener) {

    }

    @Override
    public void AddressBookRequestList(int requestId, RequestFriendsVo vo, HttpTaskListener listener) {

    }
}
