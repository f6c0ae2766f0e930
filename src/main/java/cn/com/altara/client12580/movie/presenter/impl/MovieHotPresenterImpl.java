/*
 * Requests the hot-movie list and the movie ads from the server and forwards each reply or failure
 * to an HttpTaskListener under the caller's requestId. Both methods build an HttpTask for a fixed
 * base address, run the call on a new thread and deliver on the Android main thread. Before
 * delivery, the hot-list reply is post-processed by tagging every item with a view type. On
 * failure, both methods log the exception's stack frame by frame before calling onException.
 */
package cn.com.altara.client12580.movie.presenter.impl;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseListVo;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.movie.model.MovieAdModel;
import cn.com.altara.client12580.movie.model.MovieHotModel;
import cn.com.altara.client12580.movie.model.vo.InputMovieAdModel;
import cn.com.altara.client12580.movie.model.vo.InputMovieHotModel;
import cn.com.altara.client12580.movie.model.vo.OutBaseListDataVo;
import cn.com.altara.client12580.movie.presenter.MovieHotPresenter;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Silences, among others, the unchecked warnings from movieAdList's use of a raw Observable.
 */
@SuppressWarnings("all")
public class MovieHotPresenterImpl implements MovieHotPresenter {

    @Override public void movieHotList(final int requestId, InputMovieHotModel inputMovieHotModel, final
    HttpTaskListener
            listener) {

        HttpTask httpTask = HttpClient.createRequest(HttpTask.class, "http://service.example:8080/client_new/v1/");
        Observable<OutBaseListVo<MovieHotModel>> observable = httpTask.movieHotList(inputMovieHotModel);
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new
                                                                                                                  Action1<OutBaseListVo<MovieHotModel>>() {

            // Runs on the main thread after observeOn and before onNext, so the listener receives
            // items with viewType already set to 1. If getDatas() returned null, the loop would
            // throw and RxJava would route that to onError.
            @Override public void call(OutBaseListVo<MovieHotModel> outBaseListVo) {
                // 热映条目的视图类型
                for (MovieHotModel movieModel : outBaseListVo.getDatas()) {
                    movieModel.viewType = 1;
                }
            }
        }).subscribe(new Subscriber<OutBaseListVo<MovieHotModel>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.getInstance().e(e);
                // Each frame's class, file, line and method go out as separate log entries,
                // followed by a divider line.
                StackTraceElement[] stackElements = e.getStackTrace();//得到异常栈
                if (stackElements != null) {
                    for (int i = 0; i < stackElements.length; i++) {
                        LogUtil.getInstance().e(stackElements[i].getClassName() + "/t");
                        LogUtil.getInstance().e(stackElements[i].getFileName() + "/t");
                        LogUtil.getInstance().e(stackElements[i].getLineNumber() + "/t");
                        LogUtil.getInstance().e(stackElements[i].getMethodName());
                        LogUtil.getInstance().e("-----------------------------------");
                    }
                }
                // Reported after the logging, with the same requestId the caller passed in.
                listener.onException(requestId);
            }

            @Override
            public void onNext(OutBaseListVo<MovieHotModel> result) {
                // onSuccess gets the whole reply object, not just its datas list.
                listener.onSuccess(requestId, result);
            }
        });
    }

    @Override public void movieAdList(final int requestId, InputMovieAdModel inputMovieAdModel, final
    HttpTaskListener listener) {

        HttpTask requestAd = HttpClient.createRequest(HttpTask.class, "http://service.example:8080/client_new/v1/");
        // Raw Observable: the typed doOnNext and Subscriber below compile through unchecked
        // conversion, so the element type is not checked at compile time.
        Observable movieAdListObservable = requestAd.movieAdList(inputMovieAdModel);
        movieAdListObservable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<OutBaseListDataVo<MovieAdModel>>() {

                    @Override
                    public void call(OutBaseListDataVo<MovieAdModel> adModelBaseList) {

                    }
                }).subscribe(new Subscriber<OutBaseListDataVo<MovieAdModel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Same frame-by-frame logging as movieHotList, but without first logging the
                // exception itself.
                StackTraceElement[] stackElements = e.getStackTrace();//得到异常栈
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
            public void onNext(OutBaseListDataVo<MovieAdModel> result) {
                // Unlike the hot list, the ad reply is passed on as received.
                listener.onSuccess(requestId, result);
            }
        });
    }
}
