package cn.com.altara.client12580.presentation.view.activities.cityset;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.view.widgets.LetterChangeListener;

import java.util.Map;

/**
 * 在字母索引条上滑动:列表跳到该字母的第一个城市,并在屏幕中间显示字母;抬手后隐藏
 */
class CitySetLetterListener implements LetterChangeListener {

	private final TextView acronymTextView;
	private final Map<String, Integer> letterPositions;
	private final ListView cityListView;

	CitySetLetterListener(CitySetActivity activity) {
		acronymTextView = activity.acronymTextView;
		letterPositions = activity.letterPositions;
		cityListView = activity.cityListView;
	}

	CitySetLetterListener(CityCommonActivity activity) {
		acronymTextView = activity.acronymTextView;
		letterPositions = activity.letterPositions;
		cityListView = activity.cityListView;
	}

	@Override
	public void onLetterChanged(String letter, int action) {
		if (action == MotionEvent.ACTION_UP || letter.length() == 0) {
			acronymTextView.setVisibility(View.GONE);
			return;
		}
		Integer position = letterPositions.get(letter);
		if (position != null) {
			cityListView.setSelection(position + cityListView.getHeaderViewsCount());
		}
		acronymTextView.setText(letter);
		acronymTextView.setVisibility(View.VISIBLE);
	}
}
