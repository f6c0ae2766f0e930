/*
 * Fetches the detail of one community message over HTTP and reports the outcome to a listener
 * supplied by the caller. The call runs on a new background thread, and its callbacks arrive on
 * the Android main thread. Each callback carries the caller's requestId, so one listener can serve
 * several requests.
 */
package cn.com.dravevio.service.service.presenter.impl;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseDataVo;
import cn.com.dravevio.service.service.model.vo.RequestCommunityMessageDetailVo;
import cn.com.dravevio.service.service.model.vo.ResponseCommunityMessageDetailVo;
import cn.com.dravevio.service.service.presenter.CommunityMesageDetailPresenter;
import cn.com.alrirel.lib.util.LogUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 圈子消息详情
 */
public class CommunityMessageDetailPresenterImpl implements CommunityMesageDetailPresenter {
    @Override
    public void requestMessageDetail(final int requestId, RequestCommunityMessageDetailVo vo, final HttpTaskListener listener) {
        // createRequest is called again on each request, and no proxy is kept in a field between
        // calls.
        HttpTask request = HttpClient.createRequest(HttpTask.class);
        request.requestMessageDetail(vo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutBaseDataVo<ResponseCommunityMessageDetailVo>>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.getInstance().e("onCompleted");
                    }

                    // Network and response-mapping failures end here. The cause goes only to the
                    // log, and the listener receives just the requestId.
                    @Override
                    public void onError(Throwable e) {
                        LogUtil.getInstance().e(e);
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(OutBaseDataVo<ResponseCommunityMessageDetailVo> vo) {
                        // Catching here stops an exception thrown by onSuccess from reaching
                        // RxJava's subscriber wrapper. That wrapper would route it to onError and
                        // also report a failure for a request that succeeded.
                        try {
                            listener.onSuccess(requestId,vo);
                        }catch (Exception e){
                            LogUtil.getInstance().e(e);
                        }
                    }
                });
    }
}
