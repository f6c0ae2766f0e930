package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.content.DialogInterface;

/**
 * 确认删除全部所选线路
 */
class LineDeleteConfirmListener implements DialogInterface.OnClickListener {

	private final TrafficFavLineListActivity activity;

	LineDeleteConfirmListener(TrafficFavLineListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.syncLines(activity.adapter.getSelectedLines());
	}
}
