/*
 * Downloads the latest community messages and hands the list to a listener. Before the result
 * leaves the background thread, a doOnNext step sets view type 2 on each message when the server
 * reports success, so main-thread code receives entries already tagged for display. Results and
 * errors both reach the listener with the caller's requestId.
 */
package cn.com.dravevio.service.service.presenter.impl;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseListVo;
import cn.com.dravevio.service.service.model.entity.CommunityMessageInfo;
import cn.com.dravevio.service.service.model.vo.RequestCommunityMessageListVo;
import cn.com.dravevio.service.service.presenter.CommunityMessagePresenter;
import cn.com.alrirel.lib.util.LogUtil;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 圈子最新消息下载
 */
public class CommunityMessagePresenterImpl implements CommunityMessagePresenter {
    @Override
    public void requestMessageList(final int requestId, RequestCommunityMessageListVo vo, final HttpTaskListener listener) {
        HttpTask request = HttpClient.createRequest(HttpTask.class);
        request.requestCommunityMessage(vo)
                .subscribeOn(Schedulers.newThread())
                .doOnNext(new Action1<OutBaseListVo<CommunityMessageInfo>>() {
                    // This doOnNext comes before observeOn, so the tagging runs on the new
                    // background thread and not on the main thread.
                    @Override
                    public void call(OutBaseListVo<CommunityMessageInfo> communityInfoOutBaseListVo) {

                        // Messages are tagged only when the flag equals "00-00". A response with
                        // any other flag passes through untouched to onSuccess.
                        if("00-00".equals(communityInfoOutBaseListVo.flag)){
                            //成功
                            List<CommunityMessageInfo> lastList = communityInfoOutBaseListVo.getDatas();

                            // If the list is null, this loop throws, and the stream ends in
                            // onError instead of onSuccess.
                            for (CommunityMessageInfo messageInfo:lastList){
                                messageInfo.viewType = 2;
                            }
                        }

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutBaseListVo<CommunityMessageInfo>>() {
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
                    public void onNext(OutBaseListVo<CommunityMessageInfo> clientCommunityInfo) {
                        // There is no try/catch here. RxJava's subscriber wrapper catches an
                        // exception thrown by onSuccess and sends it to onError above, so
                        // onException is then called for the same requestId.
                        listener.onSuccess(requestId,clientCommunityInfo);
                    }
                });
    }
}
