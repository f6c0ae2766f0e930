package cn.com.altara.client12580.presentation.view.camera;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.altara.client12580.R;

/**
 * 上传的结果:1 成功,提示上传成功(返回或再传一张);2 失败,提示后可再试
 */
class UploadHandler extends Handler {

	private final CameraUploadingActivity activity;

	UploadHandler(CameraUploadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.showProgress(false);
		if (msg.what == 1) {
			activity.showUploadSucceedDialog();
		} else if (msg.what == 2) {
			Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
