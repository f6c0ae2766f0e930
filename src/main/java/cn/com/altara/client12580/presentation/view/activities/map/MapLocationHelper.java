package cn.com.altara.client12580.presentation.view.activities.map;

import cn.com.altara.client12580.module.location.LocationInfo;
import cn.com.altara.client12580.module.map.BusOverlayManager;
import cn.com.altara.client12580.presentation.view.application.AppState;

import android.app.Activity;
import android.widget.Toast;

import cn.com.altara.client12580.R;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图页的"我的位置":有定位时地图移到那里,没有时提示
 */
final class MapLocationHelper {

	private MapLocationHelper() {
	}

	static void centerOnMe(Activity activity, BusOverlayManager overlay) {
		LocationInfo info = AppState.getInstance(activity).getLocationInfo();
		if (info == null || info.status != 1) {
			Toast.makeText(activity, R.string.lbs_request_fail, Toast.LENGTH_SHORT).show();
			return;
		}
		overlay.setCenter(new LatLng(info.latitude, info.longitude));
	}
}
