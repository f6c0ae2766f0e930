package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.content.DialogInterface;

/**
 * 查询中取消:离开本页
 */
class TrafficListProgressCancelListener implements DialogInterface.OnCancelListener {

	private final TrafficListActivity activity;

	TrafficListProgressCancelListener(TrafficListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
