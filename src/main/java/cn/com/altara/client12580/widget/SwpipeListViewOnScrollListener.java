package cn.com.altara.client12580.widget;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;

/**
 * 列表滚到最顶部时才允许下拉刷新，避免列表向上滚动时触发 SwipeRefreshLayout。
 */
public class SwpipeListViewOnScrollListener implements AbsListView.OnScrollListener {

	private SwipeRefreshLayout mSwipeView;

	public SwpipeListViewOnScrollListener(SwipeRefreshLayout swipeView) {
		this.mSwipeView = swipeView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mSwipeView == null) {
			return;
		}
		boolean atTop = firstVisibleItem == 0
				&& (view.getChildCount() == 0 || view.getChildAt(0).getTop() >= view.getPaddingTop());
		mSwipeView.setEnabled(atTop);
	}
}
