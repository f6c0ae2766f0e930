package cn.com.altara.client12580.presentation.view.activities.cityset;

import android.view.View;

/**
 * 清除搜索框
 */
class CitySetClearClickListener implements View.OnClickListener {

	private final CitySetActivity activity;

	CitySetClearClickListener(CitySetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchInput.setText("");
	}
}
