package cn.com.altara.client12580.presentation.view.activities.map;

import android.content.DialogInterface;

/**
 * 选择框关了:没有接着打开地图程序的列表时,本页也关掉
 */
class BoxDismissListener implements DialogInterface.OnDismissListener {

	private final MapSelectBoxActivity activity;

	BoxDismissListener(MapSelectBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (!activity.launchShown) {
			activity.finish();
		}
	}
}
