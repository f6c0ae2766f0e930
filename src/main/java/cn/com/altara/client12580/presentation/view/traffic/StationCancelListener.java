package cn.com.altara.client12580.presentation.view.traffic;

import android.content.DialogInterface;

/**
 * 取消站点搜索:离开选站页
 */
class StationCancelListener implements DialogInterface.OnCancelListener {

	private final TrafficStationnSelectActivity activity;

	StationCancelListener(TrafficStationnSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
