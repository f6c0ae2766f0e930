package cn.com.altara.client12580.presentation.view.activities.map;

import cn.com.altara.client12580.module.map.BusStationOverlayItem;
import cn.com.altara.client12580.module.map.MapEventListener;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 纠错模式下长按地图:记下那一点并查它的地址(查到后请用户确认提交)
 */
class MapDetailListener implements MapEventListener {

	private final MapDetailActivity activity;

	MapDetailListener(MapDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLongPress(String latitude, String longitude) {
		if (!activity.errorMode) {
			return;
		}
		try {
			activity.geoPoint = new GeoPoint((int) (Double.parseDouble(latitude) * 1E6),
					(int) (Double.parseDouble(longitude) * 1E6));
		} catch (NumberFormatException e) {
			return;
		}
		activity.searcher.reverseGeocode(activity.geoPoint);
	}

	@Override
	public void onItemTap(BusStationOverlayItem item) {
	}
}
