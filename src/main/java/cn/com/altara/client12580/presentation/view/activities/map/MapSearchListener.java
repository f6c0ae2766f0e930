package cn.com.altara.client12580.presentation.view.activities.map;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKSearchListener;

/**
 * 长按处的地址查到了(或查不到时用经纬度):请用户确认提交;查询出错时提示重试
 */
class MapSearchListener implements MKSearchListener {

	/** 地图 SDK 的"没有结果" */
	private static final int ERROR_RESULT_NOT_FOUND = 100;
	private final MapDetailActivity activity;

	MapSearchListener(MapDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int error) {
		if (error == 0 && result != null && result.strAddr != null) {
			activity.cachedText = result.strAddr;
		} else if (error == ERROR_RESULT_NOT_FOUND && activity.geoPoint != null) {
			activity.cachedText = activity.geoPoint.getLatitudeE6() / 1E6 + ", " + activity.geoPoint.getLongitudeE6() / 1E6;
		} else {
			activity.netErrorDialog.show();
			return;
		}
		activity.promptDialog.setMessage(activity.cachedText);
		activity.promptDialog.show();
	}
}
