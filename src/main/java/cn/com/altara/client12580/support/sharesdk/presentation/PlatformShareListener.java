package cn.com.altara.client12580.support.sharesdk.presentation;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 微博分享的结果交给页面的 handler:1 成功,2 失败;取消时只关掉进度框
 */
class PlatformShareListener implements PlatformActionListener {

	private final ShareActivity activity;

	PlatformShareListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		activity.handler.sendEmptyMessage(1);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		activity.handler.sendEmptyMessage(2);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		activity.handler.sendEmptyMessage(0);
	}
}
