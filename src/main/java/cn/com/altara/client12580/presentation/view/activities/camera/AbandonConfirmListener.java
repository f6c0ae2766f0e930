package cn.com.altara.client12580.presentation.view.activities.camera;

import android.content.DialogInterface;

/**
 * 确认放弃上传:清掉照片,关闭上传页
 */
class AbandonConfirmListener implements DialogInterface.OnClickListener {

	private final PhotoUploadingActivity activity;

	AbandonConfirmListener(PhotoUploadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.clearAndFinish();
	}
}
