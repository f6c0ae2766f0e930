package cn.com.altara.client12580.presentation.view.activities.camera;

import android.content.DialogInterface;

/**
 * 不登录,直接提交
 */
class LoginCancelListener implements DialogInterface.OnClickListener {

	private final PhotoUploadingActivity activity;

	LoginCancelListener(PhotoUploadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.submitPhotos();
	}
}
