/*
 * Settings presenter contract that declares no methods.
 */
package cn.com.dravevio.service.usercenter.presenter;

public interface UserSettingPresenter {
}
