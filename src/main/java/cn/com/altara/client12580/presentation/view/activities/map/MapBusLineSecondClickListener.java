package cn.com.altara.client12580.presentation.view.activities.map;

import android.view.View;

/**
 * 已移到我的位置后再点"我的位置":回到线路
 */
class MapBusLineSecondClickListener implements View.OnClickListener {

	private final MapBusLineActivity activity;

	MapBusLineSecondClickListener(MapBusLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.busOverlay.showOverlay(2);
		v.setOnClickListener(activity.clickListener);
	}
}
