package cn.com.altara.client12580.presentation.view.activities.trains;

import android.content.DialogInterface;

/**
 * 查询中按返回取消:离开本页
 */
class TrainChangeCancelListener implements DialogInterface.OnCancelListener {

	private final TrainChangeListActivity activity;

	TrainChangeCancelListener(TrainChangeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
