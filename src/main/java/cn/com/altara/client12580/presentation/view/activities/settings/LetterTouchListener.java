package cn.com.altara.client12580.presentation.view.activities.settings;

import android.view.MotionEvent;
import android.view.View;

import cn.com.altara.client12580.presentation.view.widgets.LetterChangeListener;

/**
 * 字母索引:列表跳到该字母的第一个联系人,并显示字母;抬手后隐藏
 */
class LetterTouchListener implements LetterChangeListener {

	private final PhonebookActivity activity;

	LetterTouchListener(PhonebookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLetterChanged(String letter, int action) {
		if (action == MotionEvent.ACTION_UP || letter.length() == 0) {
			activity.acronymText.setVisibility(View.GONE);
			return;
		}
		Integer position = activity.letterPositions.get(letter);
		if (position != null) {
			activity.contactListView.setSelection(position);
		}
		activity.acronymText.setText(letter);
		activity.acronymText.setVisibility(View.VISIBLE);
	}
}
