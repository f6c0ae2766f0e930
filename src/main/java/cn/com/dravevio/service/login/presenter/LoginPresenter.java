/*
 * Starts a login and reports its outcome to an HttpListener, tagged with the caller's integer id.
 */
package cn.com.dravevio.service.login.presenter;

import cn.com.dravevio.service.http.listener.HttpListener;
import cn.com.dravevio.service.login.model.vo.RequestLoginVo;

/**
 * <b>功能描述：</b>请求用户登录<br/>
 */

public interface LoginPresenter {
    void login(int loginServiceType, RequestLoginVo data, HttpListener listener);
}
