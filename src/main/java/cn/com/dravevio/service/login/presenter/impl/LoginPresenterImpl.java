/*
 * Sends a login request through an HttpTask built by HttpClient and reports the result on the
 * Android main thread. The request runs on a new thread. There, a doOnNext step stores the user
 * info through UserUtil when the flag is "00-00", before delivery switches to the main thread. The
 * subscriber then sends success, error-flag replies and stream errors to three HttpListener
 * callbacks, each tagged with the caller's id.
 */
package cn.com.dravevio.service.login.presenter.impl;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpListener;
import cn.com.dravevio.service.login.model.entity.User;
import cn.com.dravevio.service.login.model.vo.RequestLoginVo;
import cn.com.dravevio.service.login.model.vo.ResponseLoginVo;
import cn.com.dravevio.service.login.presenter.LoginPresenter;
import cn.com.dravevio.service.util.UserUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * <b>功能描述：</b>请求用户登录<br/>
 */

public class LoginPresenterImpl implements LoginPresenter{
    /**
     * The id is never used here except to be passed back in every listener callback, so one
     * listener can tell several requests apart.
     */
    @Override
    public void login(final int id, RequestLoginVo data, final HttpListener listener) {
        HttpTask service = HttpClient.createRequest(HttpTask.class);

        service.login(data)
                .subscribeOn(Schedulers.newThread())
                .doOnNext(new Action1<ResponseLoginVo>() {
                    @Override
                    public void call(ResponseLoginVo responseLoginVo) {
                        // 登录成功时在后台线程保存用户信息
                        if ("00-00".equals(responseLoginVo.flag)) {
                            // User's fields are all static, so whatever readUserInfo writes
                            // through this instance lands in state shared app-wide.
                            User user = new User();
                            UserUtil.readUserInfo(user, responseLoginVo);
                            UserUtil.saveUser(user);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseLoginVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the request, and any exception thrown in the doOnNext save
                        // step, arrive here; only the id reaches the listener.
                        listener.onException(id);
                    }

                    @Override
                    public void onNext(ResponseLoginVo vo) {
                        // The same flag check as the save step, so onSuccess fires only for
                        // replies that went through that step; any other flag hands its code and
                        // message to onExceptionFlag.
                        if ("00-00".equals(vo.flag)) {
                            listener.onSuccess(id, vo);
                        } else {
                            listener.onExceptionFlag(id, vo.flag, vo.msg);
                        }
                    }
                });
    }
}
