/*
 * Fetches film details over HTTP and passes the result to an HttpTaskListener, tagged with the
 * caller's request id. getFilmDetail gets an HttpTask12580 from HttpClient.createRequest12580,
 * runs the call on an RxJava io thread and delivers on the Android main thread, so listener
 * callbacks can touch views. The class has no fields, and each call builds its own request object.
 */
package cn.com.altara.client12580.movie.presenter;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.movie.model.vo.InputFilmDetailVo;
import cn.com.altara.client12580.movie.model.vo.OutPutFilmDetailVo;
import cn.com.altara.client12580.service.HttpTask12580;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FilmDetailPresenter {


    public FilmDetailPresenter() {}

    public void getFilmDetail(final int requestId, InputFilmDetailVo inputFilmDetailVo, final HttpTaskListener listener) {
        HttpTask12580 httpTask = HttpClient.createRequest12580(HttpTask12580.class);
        Observable<OutPutFilmDetailVo> ob = httpTask.getFilmDetail(inputFilmDetailVo);
        ob.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<OutPutFilmDetailVo>() {
            @Override
            public void call(OutPutFilmDetailVo outPutFilmDetailVo) {
            }
        }).subscribe(new Subscriber<OutPutFilmDetailVo>() {
            @Override public void onCompleted() {}

            @Override public void onError(Throwable e) {
                LogUtil.getInstance().e(e);
                listener.onException(requestId);
            }

            // There is no try/catch here: if onSuccess throws, RxJava's subscribe routes the
            // exception to onError, so the same listener can also get onException.
            @Override public void onNext(OutPutFilmDetailVo outPutFilmDetailVo) {
                listener.onSuccess(requestId, outPutFilmDetailVo);
            }
        });

    }
}
