package cn.com.altara.client12580.presentation.view.activities.shop;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 下拉刷新:从第一页重新取点评
 */
class CommentRefreshListener implements ResultsListView.OnRefreshListener {

	private final ShopCommentsActivity activity;

	CommentRefreshListener(ShopCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageNumber = 1;
		activity.resultsListView.resetState();
		activity.loadData();
	}
}
