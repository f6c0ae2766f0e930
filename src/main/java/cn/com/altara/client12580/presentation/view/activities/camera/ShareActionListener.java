package cn.com.altara.client12580.presentation.view.activities.camera;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 新浪微博授权成功:勾上"同步到微博"
 */
class ShareActionListener implements PlatformActionListener {

	private final PhotoUploadingActivity activity;

	ShareActionListener(PhotoUploadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.updateSyncState(true);
			}
		});
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}
}
