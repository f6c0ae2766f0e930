package cn.com.altara.client12580.presentation.view.activities.camera;

import android.content.DialogInterface;

import cn.com.altara.client12580.module.upload.UploadQueue;

/**
 * 确认取消上传:清空上传队列,关闭列表
 */
class CancelConfirmListener implements DialogInterface.OnClickListener {

	private final PhotoUploadingListActivity activity;

	CancelConfirmListener(PhotoUploadingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UploadQueue.getInstance().cancelAll();
		activity.finish();
	}
}
