package cn.com.altara.client12580.presentation.view.activities.camera;

import android.content.DialogInterface;

/**
 * 不删除:关掉提示框
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {

	DeleteCancelListener(PhotoShowActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
