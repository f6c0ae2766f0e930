/*
 * Implements the RegisterPresenter contract, whose register call takes a RequestRegisterVo and an
 * HttpTaskListener.
 */
package cn.com.dravevio.service.login.presenter.impl;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.login.model.vo.RequestRegisterVo;
import cn.com.dravevio.service.login.presenter.RegisterPresenter;

/**
 * <b>功能描述：</b>注册业务层 <br/>
 */

public class RegisterPresenterImpl implements RegisterPresenter {
    @Override
    public void register(RequestRegisterVo data,final HttpTaskListener listener) {
    }
}
