package cn.com.altara.client12580.presentation.view.activities.map;

import android.content.DialogInterface;

/**
 * 查地址时取消:不再等结果
 */
class SearchCancelListener implements DialogInterface.OnCancelListener {

	private final MapSearchActivity activity;

	SearchCancelListener(MapSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (activity.searchTask != null) {
			activity.searchTask.cancel(true);
		}
	}
}
