package cn.com.altara.client12580.presentation.view.activities.cityset;

import android.view.View;

/**
 * 清除搜索框
 */
class CityCommonClearClickListener implements View.OnClickListener {

	private final CityCommonActivity activity;

	CityCommonClearClickListener(CityCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchInput.setText("");
	}
}
