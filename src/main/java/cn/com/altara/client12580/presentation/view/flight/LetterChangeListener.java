package cn.com.altara.client12580.presentation.view.flight;

import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条上按到一个字母:列表跳到以它开头的第一个联系人,按着时在中间显示这个字母
 */
class LetterChangeListener implements cn.com.altara.client12580.presentation.view.myloginmember.TouchingLetterListener {

	private final FlightContactActivity activity;

	LetterChangeListener(FlightContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(String letter, int action) {
		Integer position = activity.letterPositions.get(letter);
		if (position != null) {
			activity.contactListView.setSelection(position);
		}
		activity.acronymText.setText(letter);
		boolean up = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
		activity.acronymText.setVisibility(up ? View.GONE : View.VISIBLE);
	}
}
