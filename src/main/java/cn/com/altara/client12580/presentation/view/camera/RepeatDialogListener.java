package cn.com.altara.client12580.presentation.view.camera;

import android.content.DialogInterface;

/**
 * 上传成功后"再传一张":选照片来源
 */
class RepeatDialogListener implements DialogInterface.OnClickListener {

	private final CameraUploadingActivity activity;

	RepeatDialogListener(CameraUploadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showPickDialog();
	}
}
