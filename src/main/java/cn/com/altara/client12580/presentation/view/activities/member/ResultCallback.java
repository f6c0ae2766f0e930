package cn.com.altara.client12580.presentation.view.activities.member;

/**
 * 一次账号请求(发验证码、注册、重设密码)的结果
 */
interface ResultCallback {

	void onResult(boolean success);
}
