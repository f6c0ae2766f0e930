/*
 * Sends a share-gold request and reports the result to an HttpTaskListener tagged with the
 * caller's requestId. The request object is built from a full endpoint URL, the call runs on a new
 * thread, and all callbacks arrive on the Android main thread; the class keeps no state between
 * calls.
 */
package cn.com.altara.client12580.indexTeam.presenter.impl;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.indexTeam.model.vo.ShareGoldReqModel;
import cn.com.altara.client12580.medal.model.ShareGoldResModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShareGoldPresenter{

    public static final String TAG ="ShareGoldPresenter";
    public ShareGoldPresenter() {
    }
    /**
     * mmodel is passed straight to getShareGold; requestId and listener are final so the anonymous
     * callbacks below can capture them.
     */
    public void shareGold(final int requestId, ShareGoldReqModel mmodel, final HttpTaskListener listener) {
        HttpTask request = HttpClient.createRequest(HttpTask.class,"http://portal.example:8080/client-life-circle/v1/jbshare/share");
        request.getShareGold(mmodel)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<ShareGoldResModel>() {
                    @Override
                    public void call(ShareGoldResModel vo) {
                    }
                })
                .subscribe(new Subscriber<ShareGoldResModel>() {
                    // Completion is not reported; a stream that ends without a response triggers
                    // no listener call.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are logged with each stack frame's class, file, line and
                        // method, then reach the listener as onException with only the id.
                        LogUtil.getInstance().e(e);
                        StackTraceElement[] stackElements = e.getStackTrace();
                        if (stackElements != null) {
                            for (int i = 0; i < stackElements.length; i++) {
                                LogUtil.getInstance().e(stackElements[i].getClassName() + "/t");
                                LogUtil.getInstance().e(stackElements[i].getFileName() + "/t");
                                LogUtil.getInstance().e(stackElements[i].getLineNumber() + "/t");
                                LogUtil.getInstance().e(stackElements[i].getMethodName());
                                LogUtil.getInstance().e("-----------------------------------");
                            }
                        }
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(ShareGoldResModel  opcv) {
                        listener.onSuccess(requestId, opcv);
                    }
                });
    }
}
