/*
 * Sends the follow and unfollow service requests built from an InputFavStation through
 * HttpTask12580 and reports each outcome to the caller's HttpTaskListener under the caller's
 * requestId. Both methods run the call on the RxJava io scheduler and deliver results on the
 * Android main thread, so listener callbacks may touch views. No state is kept between calls.
 */
package cn.com.altara.client12580.traffic.presenter;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.model.InputFavStation;
import cn.com.altara.client12580.service.HttpTask12580;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BikeFavPresenter {

    public static final String TAG = "BikeFavPresenter";

    /**
     * A fresh HttpTask12580 is made per call via createRequest12580; requestId and listener are
     * final so the anonymous Subscriber can use them when the answer arrives on the main thread.
     */
    public void requestFollowService(final int requestId, InputFavStation vo, final HttpTaskListener listener) {
        HttpTask12580 httpTask12580 = HttpClient.createRequest12580(HttpTask12580.class);
        httpTask12580.requestFollowService(vo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutBaseVo>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.getInstance().e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.getInstance().e(e);
                        // Only the requestId goes back on failure; the Throwable itself is just
                        // logged.
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(OutBaseVo outBaseVo) {
                        // The catch keeps an exception thrown inside the listener's onSuccess from
                        // reaching RxJava, which would otherwise route it into onError and make
                        // the listener also get onException for the same request.
                        try {
                            listener.onSuccess(requestId, outBaseVo);
                        } catch (Exception e) {
                            LogUtil.getInstance().e(e);
                        }
                    }
                });
    }

    /**
     * Same flow as requestFollowService, differing only in the HttpTask12580 call made, so changes
     * to error or thread handling must be kept in step in both.
     */
    public void requestUnFollowService(final int requestId, InputFavStation vo, final HttpTaskListener listener) {

        HttpTask12580 httpTask12580 = HttpClient.createRequest12580(HttpTask12580.class);
        httpTask12580.requestUnFollowService(vo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutBaseVo>() {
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
                    public void onNext(OutBaseVo outBaseVo) {
                        try {
                            listener.onSuccess(requestId, outBaseVo);
                        } catch (Exception e) {
                            LogUtil.getInstance().e(e);
                        }
                    }
                });
    }

}
