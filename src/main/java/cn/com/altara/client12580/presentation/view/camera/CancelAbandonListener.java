package cn.com.altara.client12580.presentation.view.camera;

import android.content.DialogInterface;

/**
 * 关掉提示框,留在页面:放弃上传时取消,登录提示时"以后再说"
 */
class CancelAbandonListener implements DialogInterface.OnClickListener {

	CancelAbandonListener(CameraUploadingActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
