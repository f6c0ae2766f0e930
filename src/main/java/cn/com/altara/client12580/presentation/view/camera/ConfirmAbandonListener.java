package cn.com.altara.client12580.presentation.view.camera;

import android.content.DialogInterface;

/**
 * 放弃上传:关闭页面
 */
class ConfirmAbandonListener implements DialogInterface.OnClickListener {

	private final CameraUploadingActivity activity;

	ConfirmAbandonListener(CameraUploadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
