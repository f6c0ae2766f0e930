package cn.com.altara.client12580.presentation.view.activities.settings;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点进搜索框时清空上一次的输入
 */
class SearchTouchListener implements View.OnTouchListener {

	private final PhonebookActivity activity;

	SearchTouchListener(PhonebookActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.nameSearch.setText("");
		}
		return false;
	}
}
