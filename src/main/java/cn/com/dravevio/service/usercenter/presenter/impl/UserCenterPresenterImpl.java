/*
 * Runs the user center's requests through an HttpTask from HttpClient.createRequest. Each request
 * goes out on a new thread, and results come back on the Android main thread. The follow, call and
 * favourite lists report to an HttpTaskListener under the caller's requestId; the favourite list
 * first sets each item's viewType from its type. requestNewMessage has no listener. It fetches a
 * new-message count for AccountInfo.mallUserId and, on a success flag, announces it through a
 * broadcast Intent on the given Context.
 */
package cn.com.dravevio.service.usercenter.presenter.impl;

import android.content.Context;
import android.content.Intent;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.ErrorCode;
import cn.com.dravevio.service.usercenter.model.entity.FavouritedOut;
import cn.com.dravevio.service.usercenter.model.vo.InputCallVo;
import cn.com.dravevio.service.usercenter.model.vo.InputFavouriteListVo;
import cn.com.dravevio.service.usercenter.model.vo.InputMessageVo;
import cn.com.dravevio.service.usercenter.model.vo.OutCallListVo;
import cn.com.dravevio.service.usercenter.model.vo.OutputFavouritedListVo;
import cn.com.dravevio.service.usercenter.model.vo.OutputMessageVo;
import cn.com.dravevio.service.usercenter.model.vo.RequestFollowListVo;
import cn.com.dravevio.service.usercenter.model.vo.ResponseFollowListVo;
import cn.com.dravevio.service.usercenter.presenter.UserCenterPresenter;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.model.AccountInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserCenterPresenterImpl implements UserCenterPresenter {


    @Override
    public void requestFollowList(final int requestId, RequestFollowListVo input, final HttpTaskListener listener) {

        HttpTask request = HttpClient.createRequest(HttpTask.class);
        // The ResponseFollowListVo is passed to onSuccess without checking its flag or DATA list.
        // The listener must be non-null, because neither callback checks it.
        request.requestFollowList(input)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseFollowListVo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(ResponseFollowListVo s) {
                        // A failure flag still arrives here as success, so the listener has to
                        // read the flag itself.
                        listener.onSuccess(requestId, s);
                    }
                });
    }

    @Override
    public void requestCallList(final int requestId, InputCallVo input, final HttpTaskListener listener) {
        HttpTask request = HttpClient.createRequest(HttpTask.class);
        // Sends the district id from InputCallVo and forwards the OutCallListVo as it is. No
        // doOnNext step runs, so list entries are not changed before delivery.
        request.requestCallList(input)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutCallListVo>() {
                    @Override
                    public void onCompleted() {

                    }

                    // On failure the listener gets onException for this request.
                    @Override
                    public void onError(Throwable e) {
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(OutCallListVo o) {
                        // Delivered whatever the flag says; the listener inspects the flag and the
                        // data list.
                        listener.onSuccess(requestId, o);
                    }
                });
    }

    @Override
    public void requestFavouriteList(final int requestId, InputFavouriteListVo input, final HttpTaskListener listener) {
        HttpTask request = HttpClient.createRequest(HttpTask.class);
        request.requestFavouriteList(input)
                .subscribeOn(Schedulers.newThread())
                .doOnNext(new Action1<OutputFavouritedListVo>() {
                    @Override
                    public void call(OutputFavouritedListVo outputFavouritedListVo) {
                        // Type "0" gets viewType 1, and "1" or "2" get viewType 2. Any other type
                        // keeps its existing viewType. A null data list on success throws here,
                        // and the listener then gets onException.
                        if (ErrorCode.SUCCESS.getCode().equals(outputFavouritedListVo.getFlag())) {
                            // The mutation happens on the background thread before observeOn, so
                            // the listener sees items whose viewType is already set.
                            for (FavouritedOut model : outputFavouritedListVo.getData()) {
                                if ("0".equals(model.getType())) {
                                    model.viewType = 1;
                                } else if ("1".equals(model.getType()) || "2".equals(model.getType())) {
                                    model.viewType = 2;
                                }
                            }
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutputFavouritedListVo>() {
                    @Override
                    public void onCompleted() {

                    }

                    // As in requestCallList, failures reach the listener through onException.
                    @Override
                    public void onError(Throwable e) {
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(OutputFavouritedListVo o) {
                        // Only a response that got through the viewType loop without throwing
                        // arrives here, including any response whose flag is not a success.
                        listener.onSuccess(requestId, o);
                    }
                });
    }

    @Override
    public void requestNewMessage(final Context context) {
        // The user id is read from the static AccountInfo.mallUserId when the request is built,
        // not passed in by the caller.
        InputMessageVo input = new InputMessageVo();
        input.setUserId(AccountInfo.mallUserId);
        HttpTask request = HttpClient.createRequest(HttpTask.class);
        request.requestNewMesageCount(input)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutputMessageVo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; with no listener and no broadcast, the caller
                        // learns nothing when the count request fails.
                        LogUtil.getInstance().e(e);
                    }

                    @Override
                    public void onNext(OutputMessageVo outputMessageVo) {
                        // Only a success flag leads to a broadcast; any other response is dropped
                        // without a trace.
                        if (ErrorCode.SUCCESS.getCode().equals(outputMessageVo.getFlag())) {
                            // Receivers must register for this exact action string and read the
                            // count from the NEWMSGCOUNT extra. The Context passed in stays
                            // referenced by this Subscriber until the response arrives.
                            Intent intent = new Intent("cn.com.dravevio.service.NewMessageReceiver");
                            intent.putExtra("NEWMSGCOUNT", outputMessageVo.getData());
                            context.sendBroadcast(intent);
                        }
                    }
                });
    }
}
