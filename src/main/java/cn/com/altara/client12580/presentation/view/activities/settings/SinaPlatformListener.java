package cn.com.altara.client12580.presentation.view.activities.settings;

import android.os.Message;

import cn.com.altara.client12580.R;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 新浪微博授权的结果(在 ShareSDK 的线程里回调,经 handler 提示)
 */
class SinaPlatformListener implements PlatformActionListener {

	private final SettingsActivity activity;

	SinaPlatformListener(SettingsActivity activity) {
		this.activity = activity;
	}

	private void toast(final int textRes, final boolean bound) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.sinaBindButton.setText(activity.getString(bound ? R.string.more_unBound_sina
						: R.string.more_bound_sina));
				Message.obtain(activity.handler, SettingsHandler.MSG_TOAST, activity.getString(textRes))
						.sendToTarget();
			}
		});
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		toast(R.string.presentation_bind_done_sina, true);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		toast(R.string.presentation_request_failed, false);
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}
}
