/*
 * Loads the user record and the article list for a home page. Each response is tagged with a
 * viewType on the background thread before it is delivered: 1 for the user info and 3 for each
 * article. This lets both results be shown together in one typed list. Errors are logged frame by
 * frame and then reported as onException with the caller's requestId. Results go to onSuccess on
 * the main thread whatever their flag.
 */
package cn.com.dravevio.service.usercenter.presenter.impl;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.ErrorCode;
import cn.com.dravevio.service.usercenter.model.entity.UserArticleVo;
import cn.com.dravevio.service.usercenter.model.vo.InUserHomePageVo;
import cn.com.dravevio.service.usercenter.model.vo.OutUserArticlesVo;
import cn.com.dravevio.service.usercenter.model.vo.OutUserInfoVo;
import cn.com.dravevio.service.usercenter.presenter.HomePagePresenter;
import cn.com.alrirel.lib.util.LogUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomePagePresenterImpl implements HomePagePresenter {

    @Override
    public void requestUser(final int requestId, InUserHomePageVo input, final HttpTaskListener listener) {
        // The doOnNext step runs on the new thread from subscribeOn, so the viewType is already
        // set when onNext sees the result on the main thread.
        HttpTask request = HttpClient.createRequest(HttpTask.class);
        request.requestUser(input)
                .subscribeOn(Schedulers.newThread())
                .doOnNext(new Action1<OutUserInfoVo>() {
                    @Override
                    public void call(OutUserInfoVo outUserInfoVo) {
                        // Both the success flag and a non-null userInfo are required, so a failure
                        // response or a missing user passes through with its viewType untouched
                        // instead of throwing.
                        if (ErrorCode.SUCCESS.getCode().equals(outUserInfoVo.flag) && outUserInfoVo.getUserInfo() != null) {
                            outUserInfoVo.getUserInfo().viewType = 1;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutUserInfoVo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.getInstance().e(e);
                        // Logs each stack frame as its class name, file name, line number and
                        // method name, each with a "/t" suffix except the method name, followed by
                        // a dashed separator line. This comes after the exception itself has been
                        // logged.
                        StackTraceElement[] stackElements = e.getStackTrace();
                        if (stackElements != null) {
                            for (int i = 0; i < stackElements.length; i++) {
                                LogUtil.getInstance().e(stackElements[i].getClassName()+"/t");
                                LogUtil.getInstance().e(stackElements[i].getFileName()+"/t");
                                LogUtil.getInstance().e(stackElements[i].getLineNumber()+"/t");
                                LogUtil.getInstance().e(stackElements[i].getMethodName());
                                LogUtil.getInstance().e("-----------------------------------");
                            }
                        }
                        // The listener is notified only after all the logging; it must be
                        // non-null, because no check guards this call or the one in onNext.
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(OutUserInfoVo result) {
                        // The response reaches onSuccess even with a failure flag, in which case
                        // its viewType was left unset.
                        listener.onSuccess(requestId, result);
                    }
                });
    }

    @Override
    public void requestArticleList(final int requestId, InUserHomePageVo input, final HttpTaskListener listener) {
        HttpTask request = HttpClient.createRequest(HttpTask.class);
        request.requestArticles(input)
                .subscribeOn(Schedulers.newThread())
                .doOnNext(new Action1<OutUserArticlesVo>() {
                    @Override
                    public void call(OutUserArticlesVo outUserArticlesVo) {
                        // The null check on the article list keeps a success response with no
                        // articles from throwing in the loop; that response is forwarded
                        // unchanged.
                        if (ErrorCode.SUCCESS.getCode().equals(outUserArticlesVo.flag) && outUserArticlesVo.getArticles() != null) {
                            for (UserArticleVo vo : outUserArticlesVo.getArticles()) {
                                // Every article gets the same viewType 3, different from the user
                                // info's 1, so the two kinds of rows can be told apart.
                                vo.viewType = 3;
                            }
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutUserArticlesVo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.getInstance().e(e);
                        StackTraceElement[] stackElements = e.getStackTrace();
                        if (stackElements != null) {
                            for (int i = 0; i < stackElements.length; i++) {
                                LogUtil.getInstance().e(stackElements[i].getClassName()+"/t");
                                LogUtil.getInstance().e(stackElements[i].getFileName()+"/t");
                                LogUtil.getInstance().e(stackElements[i].getLineNumber()+"/t");
                                LogUtil.getInstance().e(stackElements[i].getMethodName());
                                LogUtil.getInstance().e("-----------------------------------");
                            }
                        }
                        // The error reaches the listener only after the stack frames are logged,
                        // as in requestUser; the listener must be non-null.
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(OutUserArticlesVo response) {
                        listener.onSuccess(requestId, response);
                    }
                });
    }
}
