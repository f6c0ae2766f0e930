package cn.com.altara.client12580.presentation.view.activities.map;

import android.content.Intent;
import android.view.View;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.view.activities.traffic.TrafficCircumListActivity;

/**
 * 站点地图的按钮:我的位置;周边站点的列表(选中的站带回换乘页)
 */
class MapBusStationClickListener implements View.OnClickListener {

	private final MapBusStationActivity activity;

	MapBusStationClickListener(MapBusStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.map_bus_station_lbs_btn) {
			MapLocationHelper.centerOnMe(activity, activity.mapOverlay);
		} else if (v.getId() == R.id.circum_list_btn) {
			Intent intent = new Intent(activity, TrafficCircumListActivity.class);
			intent.putExtra("circum_list", activity.stationTips);
			activity.startActivityForResult(intent, 9528);
		}
	}
}
