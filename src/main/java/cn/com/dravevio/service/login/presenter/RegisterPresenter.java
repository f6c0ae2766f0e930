/*
 * Registration contract: takes a RequestRegisterVo and an HttpTaskListener for reporting the
 * outcome.
 */
package cn.com.dravevio.service.login.presenter;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.login.model.vo.RequestRegisterVo;

/**
 * <b>功能描述：</b>注册presenter <br/>
 */
public interface RegisterPresenter {
    void register(RequestRegisterVo data, HttpTaskListener listener);
}
