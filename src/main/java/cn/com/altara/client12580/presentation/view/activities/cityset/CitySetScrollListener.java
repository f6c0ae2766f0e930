package cn.com.altara.client12580.presentation.view.activities.cityset;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * 滑动列表时在屏幕中间显示第一行城市的字母,停下后隐藏
 */
class CitySetScrollListener implements AbsListView.OnScrollListener {

	private final TextView acronymTextView;
	private final List<String> itemLetters;
	private boolean scrolling;

	CitySetScrollListener(CitySetActivity activity) {
		acronymTextView = activity.acronymTextView;
		itemLetters = activity.itemLetters;
	}

	CitySetScrollListener(CityCommonActivity activity) {
		acronymTextView = activity.acronymTextView;
		itemLetters = activity.itemLetters;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		scrolling = scrollState != SCROLL_STATE_IDLE;
		if (!scrolling) {
			acronymTextView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int row = firstVisibleItem - ((ListView) view).getHeaderViewsCount();
		if (!scrolling || row < 0 || row >= itemLetters.size()) {
			return;
		}
		String letter = itemLetters.get(row);
		if (!"@".equals(letter) && !"+".equals(letter)) {
			acronymTextView.setText(letter);
			acronymTextView.setVisibility(View.VISIBLE);
		}
	}
}
