package cn.com.altara.client12580.presentation.view.traffic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.model.dto.StationSelectDto;
import cn.com.altara.client12580.presentation.view.activities.traffic.TrafficListActivity;

/**
 * 选中一个站:选的是起点时接着搜终点站;终点选好(或另一端是商户)后查两站之间的换乘方案
 */
class StationItemClickListener implements AdapterView.OnItemClickListener {

	private final TrafficStationnSelectActivity activity;

	StationItemClickListener(TrafficStationnSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int row = position - activity.stationListView.getHeaderViewsCount();
		if (row < 0 || row >= activity.stationList.size()) {
			return;
		}
		StationSelectDto station = activity.stationList.get(row);
		boolean shopIsEnd = (activity.fromShopDetail || TrafficStationnSelectActivity.endpointFromShop)
				&& activity.startOrEnd == 2;
		boolean shopIsStart = (activity.fromShopDetail || TrafficStationnSelectActivity.endpointFromShop)
				&& activity.startOrEnd == 1;
		Intent intent = new Intent(activity, TrafficListActivity.class);
		if (!activity.searchEndStation) {
			activity.cachedStartName = station.getStationName();
			// 起点站的位置,"纬度,经度"
			activity.cachedStation = station.getLat() + "," + station.getLon();
			if (!shopIsEnd) {
				activity.searchEndStation = true;
				activity.stationTitle.setText(R.string.traffic_station_choose_title2);
				activity.titleText.setText(activity.getString(R.string.traffic_station_choose_end));
				activity.onClick(activity.findViewById(R.id.refresh_btn));
				return;
			}
			intent.putExtra("startname", station.getStationName());
			intent.putExtra("startlat", station.getLat());
			intent.putExtra("startlon", station.getLon());
			intent.putExtra("endname", activity.shopName);
			intent.putExtra("endlat", activity.shopLat);
			intent.putExtra("endlon", activity.shopLon);
		} else {
			if (shopIsStart) {
				intent.putExtra("startname", activity.shopName);
				intent.putExtra("startlat", activity.shopLat);
				intent.putExtra("startlon", activity.shopLon);
			} else {
				String[] start = activity.cachedStation == null ? new String[0] : activity.cachedStation.split(",");
				intent.putExtra("startname", activity.cachedStartName);
				intent.putExtra("startlat", start.length == 2 ? start[0] : null);
				intent.putExtra("startlon", start.length == 2 ? start[1] : null);
			}
			activity.cachedEndName = station.getStationName();
			intent.putExtra("endname", station.getStationName());
			intent.putExtra("endlat", station.getLat());
			intent.putExtra("endlon", station.getLon());
		}
		activity.startActivity(intent);
	}
}
