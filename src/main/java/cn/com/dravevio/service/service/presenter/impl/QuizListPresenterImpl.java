/*
 * Loads a user's questionnaire and submits the answers through two independent HTTP calls that
 * share one pattern. Each request runs on a new background thread, and the listener hears back on
 * the Android main thread with the caller's requestId. Responses are forwarded unchanged, and
 * failures are logged and reported as onException without the cause.
 */
package cn.com.dravevio.service.service.presenter.impl;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.service.model.vo.InputAnswerRootVo;
import cn.com.dravevio.service.service.model.vo.InputQuizVo;
import cn.com.dravevio.service.service.model.vo.OutputAnswerQuizVo;
import cn.com.dravevio.service.service.model.vo.OutputQuizVo;
import cn.com.dravevio.service.service.presenter.QuizListPresenter;
import cn.com.alrirel.lib.util.LogUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户问卷调查列表
 */
public class QuizListPresenterImpl implements QuizListPresenter {
    /**
     * Fetches the questionnaire for the given InputQuizVo and passes the OutputQuizVo to
     * onSuccess.
     */
    @Override
    public void requestQuizList(final int requestId, InputQuizVo vo, final HttpTaskListener listener) {
        HttpTask request = HttpClient.createRequest(HttpTask.class);
        request.requestQuizs(vo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutputQuizVo>() {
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
                    public void onNext(OutputQuizVo outputQuizVo) {
                        // This error-level log line only marks delivery and does not change the
                        // flow.
                        LogUtil.getInstance().e("QuizListPresenterImpl onNext");
                        // There is no try/catch here, so RxJava routes an exception thrown by
                        // onSuccess to onError above. The listener would then also get onException
                        // for this requestId.
                        listener.onSuccess(requestId,outputQuizVo);
                    }
                });
    }

    /**
     * Sends the answers wrapped in an InputAnswerRootVo, and the server's OutputAnswerQuizVo reply
     * goes to onSuccess.
     */
    @Override
    public void submitAnswer(final int requestId, InputAnswerRootVo vo, final HttpTaskListener listener) {
        HttpTask request = HttpClient.createRequest(HttpTask.class);
        request.submitQuizs(vo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutputAnswerQuizVo>() {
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
                    public void onNext(OutputAnswerQuizVo outputQuizVo) {
                        LogUtil.getInstance().e("QuizListPresenterImpl onNext");
                        // Because results carry the requestId, one listener can tell a submit
                        // result from a list result.
                        listener.onSuccess(requestId,outputQuizVo);
                    }
                });
    }
}
