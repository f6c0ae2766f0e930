package cn.com.altara.client12580.presentation.view.camera;

import android.content.DialogInterface;

/**
 * 上传成功后"返回":关闭页面
 */
class SuccessDialogListener implements DialogInterface.OnClickListener {

	private final CameraUploadingActivity activity;

	SuccessDialogListener(CameraUploadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
