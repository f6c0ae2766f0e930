package cn.com.altara.client12580.presentation.view.activities.cityset;

import android.view.MotionEvent;
import android.view.View;

import cn.com.altara.client12580.presentation.view.widgets.LetterChangeListener;

/**
 * 在字母索引条上滑动:列表跳到该字母的第一个城市,并在屏幕中间显示字母;抬手后隐藏
 */
class CitySetLetterListener implements LetterChangeListener {

	private final CitySetActivity activity;

	CitySetLetterListener(CitySetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLetterChanged(String letter, int action) {
		if (action == MotionEvent.ACTION_UP || letter.length() == 0) {
			activity.acronymTextView.setVisibility(View.GONE);
			return;
		}
		Integer position = activity.letterPositions.get(letter);
		if (position != null) {
			activity.cityListView.setSelection(position + activity.cityListView.getHeaderViewsCount());
		}
		activity.acronymTextView.setText(letter);
		activity.acronymTextView.setVisibility(View.VISIBLE);
	}
}
