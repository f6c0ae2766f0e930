package cn.com.altara.client12580.presentation.view.activities;

import android.content.Intent;

/**
 * 启动图显示够时间后进入主页(UmSlidingActivityGroup),短信链接指定的页面随 Intent 带过去;
 * 新装或升级后先建桌面快捷方式
 */
class DelayedStartTask implements Runnable {

	private final StartActivity activity;

	DelayedStartTask(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			return;
		}
		if (activity.needUpdate) {
			activity.initShortcuts();
		}
		Intent intent = new Intent(activity, UmSlidingActivityGroup.class);
		activity.putSmsTarget(intent);
		activity.startActivity(intent);
		activity.finish();
	}
}
