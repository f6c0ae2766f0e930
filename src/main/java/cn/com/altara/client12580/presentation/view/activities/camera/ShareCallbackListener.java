package cn.com.altara.client12580.presentation.view.activities.camera;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 照片同步到微博的结果(经 handler 提示)
 */
class ShareCallbackListener implements PlatformActionListener {

	private final PhotoUploadingActivity activity;

	ShareCallbackListener(PhotoUploadingActivity activity, String imagePath) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		activity.handler.obtainMessage(0, activity.getString(cn.com.altara.client12580.R.string.presentation_shared))
				.sendToTarget();
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		activity.handler.obtainMessage(0,
				activity.getString(cn.com.altara.client12580.R.string.presentation_request_failed)).sendToTarget();
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}
}
