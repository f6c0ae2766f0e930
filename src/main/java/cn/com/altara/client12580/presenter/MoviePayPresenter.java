/*
 * Sends a movie payment confirmation through the HttpTask12580 from createRequest12580, which
 * takes no base address here. The call runs on the IO scheduler and reports back on the Android
 * main thread. A result goes to listener.onSuccess. An error is logged under TAG and then reported
 * through listener.onException, and both carry requestId.
 */
package cn.com.altara.client12580.presenter;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.altara.client12580.model.vo.InputMoviePayVo;
import cn.com.altara.client12580.model.vo.OutPutMoviePayVo;
import cn.com.altara.client12580.service.HttpTask12580;
import cn.com.altara.client12580.utils.LogUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MoviePayPresenter {
    public static final String TAG = "MoviePayPresenter";
    public void moviePayConfirm(final int requestId, InputMoviePayVo inputMoviePayVo, final HttpTaskListener listener) {
        HttpTask12580 requestAd = HttpClient.createRequest12580(HttpTask12580.class);
        requestAd.moviePay(inputMoviePayVo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<OutPutMoviePayVo>() {
            @Override
            public void call(OutPutMoviePayVo s) {
            }
        }).subscribe(new Subscriber<OutPutMoviePayVo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The throwable stays in the log; the listener gets only the requestId and must
                // decide on its own what to show.
                LogUtil.e(TAG, "onError", e);
                listener.onException(requestId);
            }

            @Override
            public void onNext(OutPutMoviePayVo s) {
                listener.onSuccess(requestId, s);
            }
        });
    }
}
