/*
 * Fetches an OutPutMailVo through the HttpTask12580 from createRequest12580, running the call on
 * the IO scheduler and delivering the result on the Android main thread. A result goes to
 * onSuccess with the caller's requestId. An error is logged with its stack trace under TAG and
 * then reported through onException with that requestId. The Subscription is not kept, so nothing
 * here cancels the call.
 */
package cn.com.altara.client12580.presenter;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.altara.client12580.model.inputvo.InputMailVo;
import cn.com.altara.client12580.model.outputvo.OutPutMailVo;
import cn.com.altara.client12580.service.HttpTask12580;
import cn.com.altara.client12580.utils.LogUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyEmailPresenter {
    public static final String TAG = "MyEmailPresenter";
        public void getMyEmail(final int requestId, InputMailVo inputMailVo, final HttpTaskListener listener) {
            HttpTask12580 requestAd = HttpClient.createRequest12580(HttpTask12580.class);

            requestAd.getMyEmail(inputMailVo).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<OutPutMailVo>() {
                @Override
                public void call(OutPutMailVo s) {
                }
            }).subscribe(new Subscriber<OutPutMailVo>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.e(TAG, "onError", e);
                    listener.onException(requestId);
                }

                @Override
                public void onNext(OutPutMailVo s) {
                    // The OutPutMailVo is passed to the listener unchanged.
                    listener.onSuccess(requestId, s);
                }
            });
        }
}
