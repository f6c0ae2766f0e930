package cn.com.altara.client12580.presentation.view;

/**
 * 程序从后台回到前台时通知页面
 */
public interface HomeCallback {

	void onReturnToForeground();
}
