package cn.com.altara.client12580.presentation.view.flight;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点搜索框:有文字时重新列出候选
 */
class SearchTouchListener implements View.OnTouchListener {

	private final FlightContactActivity activity;

	SearchTouchListener(FlightContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && activity.searchInput.getText().length() > 0) {
			activity.searchInput.showDropDown();
		}
		return false;
	}
}
