package cn.com.altara.client12580.task;

/**
 * 登录成功
 * 
 */
public interface LoginSuccessListener {
	/**
	 * 己登录成功时，自动登录成功回调
	 */
	void autoLoginSuccess();
}
