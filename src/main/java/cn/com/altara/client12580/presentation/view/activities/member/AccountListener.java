package cn.com.altara.client12580.presentation.view.activities.member;

/**
 * 登录成功的账号
 */
interface AccountListener {

	void onAccountChanged(String account);
}
