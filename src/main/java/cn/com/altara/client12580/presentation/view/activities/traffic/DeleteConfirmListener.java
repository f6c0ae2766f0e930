package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.content.DialogInterface;

/**
 * 确认删除全部所选地点
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

	private final TrafficFavAddressListActivity activity;

	DeleteConfirmListener(TrafficFavAddressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteSelected(activity.adapter.getSelectedPositions());
	}
}
