package cn.com.altara.client12580.presentation.view.activities.cityset;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滑动列表时在屏幕中间显示第一行城市的字母,停下后隐藏
 */
class CitySetScrollListener implements AbsListView.OnScrollListener {

	private final CitySetActivity activity;
	private boolean scrolling;

	CitySetScrollListener(CitySetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		scrolling = scrollState != SCROLL_STATE_IDLE;
		if (!scrolling) {
			activity.acronymTextView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int row = firstVisibleItem - ((ListView) view).getHeaderViewsCount();
		if (!scrolling || row < 0 || row >= activity.itemLetters.size()) {
			return;
		}
		String letter = activity.itemLetters.get(row);
		if (!"@".equals(letter) && !"+".equals(letter)) {
			activity.acronymTextView.setText(letter);
			activity.acronymTextView.setVisibility(View.VISIBLE);
		}
	}
}
