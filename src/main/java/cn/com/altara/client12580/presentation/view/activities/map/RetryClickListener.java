package cn.com.altara.client12580.presentation.view.activities.map;

import android.content.DialogInterface;

/**
 * 重试:再查一次标出位置的地址
 */
class RetryClickListener implements DialogInterface.OnClickListener {

	private final MapDetailActivity activity;

	RetryClickListener(MapDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.geoPoint != null) {
			activity.searcher.reverseGeocode(activity.geoPoint);
		}
	}
}
