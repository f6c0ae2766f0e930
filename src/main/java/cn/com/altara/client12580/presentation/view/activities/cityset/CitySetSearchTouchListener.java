package cn.com.altara.client12580.presentation.view.activities.cityset;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点进搜索框:进入搜索状态
 */
class CitySetSearchTouchListener implements View.OnTouchListener {

	private final CitySetActivity activity;

	CitySetSearchTouchListener(CitySetActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.isSearching = true;
		return false;
	}
}
