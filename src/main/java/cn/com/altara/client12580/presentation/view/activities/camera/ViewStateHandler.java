package cn.com.altara.client12580.presentation.view.activities.camera;

import android.os.Handler;
import android.os.Message;

/**
 * 1 显示加载框,2 关闭加载框
 */
class ViewStateHandler extends Handler {

	private final CameraShopSelectActivity activity;

	ViewStateHandler(CameraShopSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.showProgress(true);
		} else if (msg.what == 2) {
			activity.showProgress(false);
		} else {
			activity.setViewState(msg.what);
		}
	}
}
