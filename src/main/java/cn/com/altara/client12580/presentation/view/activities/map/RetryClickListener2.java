package cn.com.altara.client12580.presentation.view.activities.map;

import android.content.DialogInterface;

/**
 * 查地址失败后重试
 */
class RetryClickListener2 implements DialogInterface.OnClickListener {

	private final MapSearchActivity activity;

	RetryClickListener2(MapSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startSearch();
	}
}
