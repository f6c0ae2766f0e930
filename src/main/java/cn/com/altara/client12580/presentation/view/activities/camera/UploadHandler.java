package cn.com.altara.client12580.presentation.view.activities.camera;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 上传页的提示(obj 为提示文字)
 */
class UploadHandler extends Handler {

	private final PhotoUploadingActivity activity;

	UploadHandler(PhotoUploadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof String) {
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
		}
	}
}
