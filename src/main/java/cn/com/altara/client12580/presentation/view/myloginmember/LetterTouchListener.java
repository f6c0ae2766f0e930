package cn.com.altara.client12580.presentation.view.myloginmember;

import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引:列表跳到该字母的第一个联系人,并显示字母;抬手后隐藏
 */
class LetterTouchListener implements TouchingLetterListener {

	private final MyPhonebookActivity activity;

	LetterTouchListener(MyPhonebookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(String letter, int action) {
		if (action == MotionEvent.ACTION_UP || letter.length() == 0) {
			activity.acronymView.setVisibility(View.GONE);
			return;
		}
		Integer position = activity.letterPositions.get(letter);
		if (position != null) {
			activity.contactListView.setSelection(position);
		}
		activity.acronymView.setText(letter);
		activity.acronymView.setVisibility(View.VISIBLE);
	}
}
