package cn.com.altara.client12580.presentation.view.activities.map;

import android.content.DialogInterface;

/**
 * 查地址失败后重试
 */
class SearchRetryClickListener implements DialogInterface.OnClickListener {

	private final MapSearchActivity activity;

	SearchRetryClickListener(MapSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startSearch();
	}
}
