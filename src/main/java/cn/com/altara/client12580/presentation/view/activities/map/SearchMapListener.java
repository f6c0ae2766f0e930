package cn.com.altara.client12580.presentation.view.activities.map;

import cn.com.altara.client12580.module.map.BusStationOverlayItem;
import cn.com.altara.client12580.module.map.MapEventListener;

/**
 * 在地图上长按某处:查那里的地址(查到后在所在城市里列出附近商户)
 */
class SearchMapListener implements MapEventListener {

	private final MapSearchActivity activity;

	SearchMapListener(MapSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLongPress(String latitude, String longitude) {
		activity.startLat = latitude;
		activity.startLon = longitude;
		activity.startSearch();
	}

	@Override
	public void onItemTap(BusStationOverlayItem item) {
	}
}
