package cn.com.altara.client12580.presentation.view.activities;

import android.content.DialogInterface;

/**
 * 存储空间提示被取消:同样继续启动
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {

	private final StartActivity activity;

	DialogCancelListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.scheduleDelayedStart();
	}
}
