package cn.com.altara.client12580.presentation.view.sinaweibo;

import android.os.Handler;

/**
 * 授权页的 handler(页面在主线程上做事用)
 */
class AuthHandler extends Handler {

	AuthHandler(WeiboAuthActivity activity) {
	}
}
