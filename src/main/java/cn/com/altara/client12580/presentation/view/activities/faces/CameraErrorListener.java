package cn.com.altara.client12580.presentation.view.activities.faces;

import android.content.DialogInterface;

/**
 * 相机打不开的提示:确定后关闭拍照页
 */
class CameraErrorListener implements DialogInterface.OnClickListener {

	private final FacesCameraActivity activity;

	CameraErrorListener(FacesCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
