package cn.com.dravevio.service.usercenter.presenter.impl;

import cn.com.dravevio.service.usercenter.presenter.UserSettingPresenter;

/**
 * 类描述：</br>用户设置presenter </br>
 *
 */
public class UserSettingPresenterImp implements UserSettingPresenter {

}
