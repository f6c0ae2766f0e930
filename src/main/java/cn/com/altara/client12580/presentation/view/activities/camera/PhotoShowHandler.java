package cn.com.altara.client12580.presentation.view.activities.camera;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 照片解码完:显示它(解码失败时只收起进度条)
 */
class PhotoShowHandler extends Handler {

	private final PhotoShowActivity activity;

	PhotoShowHandler(PhotoShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressBar.setVisibility(View.GONE);
		if (activity.bitmap != null) {
			activity.photoImageView.setImageBitmap(activity.bitmap);
		}
	}
}
