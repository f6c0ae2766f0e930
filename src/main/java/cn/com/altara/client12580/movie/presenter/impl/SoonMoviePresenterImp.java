/*
 * Fetches the upcoming-movie list for a city and device and hands the ResponseSoonMovieVo to an
 * HttpTaskListener. requestSoonMovieList builds an HttpTask12580 for a fixed base address, runs
 * the call on a new thread and switches to the Android main thread for all callbacks. Errors are
 * logged and reported as onException under the same requId.
 */
package cn.com.altara.client12580.movie.presenter.impl;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.movie.model.vo.RequestSoonMovieVo;
import cn.com.altara.client12580.movie.model.vo.ResponseSoonMovieVo;
import cn.com.altara.client12580.movie.presenter.SoonMoviePresenter;
import cn.com.altara.client12580.service.HttpTask12580;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SoonMoviePresenterImp implements SoonMoviePresenter {


    /**
     * @param requId        加id  区分是哪一次请求
     * @param vo
     * @param lis
     */
    @Override public void requestSoonMovieList(final int requId, RequestSoonMovieVo vo, final HttpTaskListener lis) {
        HttpTask12580 httpTask12580 = HttpClient.createRequest(HttpTask12580.class, "http://service.example:8080/client_new/v1/");
        Observable<ResponseSoonMovieVo> observable = httpTask12580.requestSoonMovieList(vo);
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseSoonMovieVo>() {
            @Override public void onCompleted() {
                LogUtil.getInstance().e("onCompleted");
            }

            @Override public void onError(Throwable e) {
                LogUtil.getInstance().e(e);
                lis.onException(requId);
            }

            @Override public void onNext(ResponseSoonMovieVo responseSoonMovieVo) {
                // The try turns an exception thrown by the listener into a log entry only.
                // Otherwise RxJava would turn it into onError, and the listener would get
                // onException too.
                try {
                    lis.onSuccess(requId, responseSoonMovieVo);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.getInstance().e(e);
                }
            }
        });
    }


}
