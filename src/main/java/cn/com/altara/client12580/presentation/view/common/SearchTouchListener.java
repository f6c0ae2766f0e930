package cn.com.altara.client12580.presentation.view.common;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 点进搜索框时清空上一次的输入
 */
public class SearchTouchListener implements View.OnTouchListener {

	public SearchTouchListener(Activity activity) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			((TextView) v).setText("");
		}
		return false;
	}
}
