package cn.com.altara.client12580.presentation.view.activities.map;

import android.view.View;

import cn.com.altara.client12580.R;

/**
 * 线路地图的按钮:我的位置;回到线路详情
 */
class MapBusLineClickListener implements View.OnClickListener {

	private final MapBusLineActivity activity;

	MapBusLineClickListener(MapBusLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.map_bus_lbs_btn) {
			MapLocationHelper.centerOnMe(activity, activity.busOverlay);
			v.setOnClickListener(activity.secondClickListener);
		} else if (v.getId() == R.id.mapbus_detail_button) {
			activity.finish();
		}
	}
}
