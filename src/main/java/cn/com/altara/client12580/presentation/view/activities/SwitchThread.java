package cn.com.altara.client12580.presentation.view.activities;

import cn.com.altara.client12580.module.push.PushService;

/**
 * 消息推送开关为开时,在后台线程里接通推送
 */
class SwitchThread implements Runnable {

	private final StartActivity activity;

	SwitchThread(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PushService pushService = PushService.getInstance();
		pushService.init(activity);
		pushService.start();
	}
}
