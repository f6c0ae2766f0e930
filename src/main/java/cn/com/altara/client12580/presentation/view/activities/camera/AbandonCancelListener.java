package cn.com.altara.client12580.presentation.view.activities.camera;

import android.content.DialogInterface;

/**
 * 不放弃:关掉提示框
 */
class AbandonCancelListener implements DialogInterface.OnClickListener {

	AbandonCancelListener(PhotoUploadingActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
