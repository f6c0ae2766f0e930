/*
 * Sends a movie collect or uncollect request to the server and reports back through an
 * HttpTaskListener. requestCollectMovie builds an HttpTask12580 for a fixed base address, runs the
 * call on a new thread and switches to the Android main thread before any callback, so the
 * listener may update the UI. Failures are logged and reported as onException with the same
 * requId.
 */
package cn.com.altara.client12580.movie.presenter.impl;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.movie.model.vo.RequestCollectMovieVo;
import cn.com.altara.client12580.movie.model.vo.ResponseCollectMovieVo;
import cn.com.altara.client12580.movie.presenter.CollectMoviePresenter;
import cn.com.altara.client12580.service.HttpTask12580;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CollectMoviePresenterImp implements CollectMoviePresenter {

    /**
     * @param requId       收藏影院请求id  区分是哪一次请求
     * @param vo
     * @param lis
     */
    @Override public void requestCollectMovie(final int requId,RequestCollectMovieVo vo, final HttpTaskListener lis) {
        HttpTask12580 httpTask12580 = HttpClient.createRequest(HttpTask12580.class, "http://service.example:8080/client_new/v1/");
        Observable<ResponseCollectMovieVo> responseCollectMovieModelObservable = httpTask12580.requestCollectMovie(vo);
        responseCollectMovieModelObservable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseCollectMovieVo>() {
            @Override public void onCompleted() {
                LogUtil.getInstance().e("onCompleted");
            }

            @Override public void onError(Throwable e) {
                LogUtil.getInstance().e(e);
                lis.onException(requId);
            }

            // The listener call is wrapped so that an exception it throws is only logged. Without
            // the try, RxJava would pass it to onError, and the listener would also get
            // onException.
            @Override public void onNext(ResponseCollectMovieVo responseCollectMovieVo) {
                try {
                    lis.onSuccess(requId, responseCollectMovieVo);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.getInstance().e(e);
                }

            }
        });
    }
}
