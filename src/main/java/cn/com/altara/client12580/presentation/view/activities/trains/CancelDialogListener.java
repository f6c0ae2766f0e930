package cn.com.altara.client12580.presentation.view.activities.trains;

import android.content.DialogInterface;

/**
 * 查询中按返回取消:离开本页
 */
class CancelDialogListener implements DialogInterface.OnCancelListener {

	private final TrainListActivity activity;

	CancelDialogListener(TrainListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
