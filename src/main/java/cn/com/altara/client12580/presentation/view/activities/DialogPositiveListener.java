package cn.com.altara.client12580.presentation.view.activities;

import android.content.DialogInterface;

/**
 * 存储空间提示的"确定":继续启动
 */
class DialogPositiveListener implements DialogInterface.OnClickListener {

	private final StartActivity activity;

	DialogPositiveListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.scheduleDelayedStart();
	}
}
