/*
 * Fetches medal data over HTTP with RxJava and reports each outcome to an HttpTaskListener, tagged
 * with the caller's requestId. Each call asks HttpClient for an HttpTask, runs the request on a
 * new thread and delivers results on the Android main thread, so listener callbacks can touch
 * views. medalList sets every group's viewType before delivery, while medalDetail passes its
 * single MedalModel through unchanged. Failures reach the listener only as onException with the
 * request id, and the Throwable itself is not passed on.
 */
package cn.com.altara.client12580.medal.presenter;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseListVo;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.medal.model.MedalModel;
import cn.com.altara.client12580.medal.model.medalHorListModel;
import cn.com.altara.client12580.medal.model.reqModel;
import cn.com.altara.client12580.medal.model.vo.InputMedalModel;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MedalPresenter {
    public void medalList(final int requestId, reqModel vo, final HttpTaskListener listener) {
        HttpTask request = HttpClient.createRequest(HttpTask.class, "http://api.example:8080/client-life-circle/v1/");

        Observable<OutBaseListVo<medalHorListModel>> observable = request.medalList(vo);

        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<OutBaseListVo<medalHorListModel>>() {
                    @Override
                    public void call(OutBaseListVo<medalHorListModel> files) {
                        // Runs on the main thread before onNext, so every group reaches the
                        // listener with viewType 0. If getDatas() returns null the loop throws,
                        // and RxJava routes that to onError.
                        for (medalHorListModel model : files.getDatas()) {
                            model.viewType = 0;
                        }
                    }
                })
                .subscribe(new Subscriber<OutBaseListVo<medalHorListModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.getInstance().e(e);
                        e.getStackTrace();
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(OutBaseListVo<medalHorListModel> s) {
                        // The listener receives the whole response wrapper, not only its list.
                        listener.onSuccess(requestId, s);
                    }
                });

    }


    public void medalDetail(final int requestId, InputMedalModel vo, final HttpTaskListener listener) {
        HttpTask request = HttpClient.createRequest(HttpTask.class, "http://api.example:8080/client-life-circle/v1/");

        Observable<MedalModel> observable = request.medalDetail(vo);

        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MedalModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike medalList, this method does not log the error before telling the
                        // listener.
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(MedalModel s) {
                        listener.onSuccess(requestId, s);
                    }
                });

    }
}
