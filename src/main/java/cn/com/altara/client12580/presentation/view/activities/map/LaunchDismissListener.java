package cn.com.altara.client12580.presentation.view.activities.map;

import android.content.DialogInterface;

/**
 * 地图程序的列表关了:本页关掉
 */
class LaunchDismissListener implements DialogInterface.OnDismissListener {

	private final MapSelectBoxActivity activity;

	LaunchDismissListener(MapSelectBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
