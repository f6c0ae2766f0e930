package cn.com.altara.client12580.presentation.view.activities.settings;

import android.os.Handler;
import android.os.Message;

/**
 * 关于页的消息:收到任何消息都关闭加载框
 */
class AboutHandler extends Handler {

	private final AboutActivity activity;

	AboutHandler(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
	}
}
