package cn.com.altara.client12580.presentation.view.activities.shop;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 下拉刷新:重新取分店
 */
class BranchRefreshListener implements ResultsListView.OnRefreshListener {

	private final ShopBrachListActivity activity;

	BranchRefreshListener(ShopBrachListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.resultsListView.resetState();
		activity.loadData();
	}
}
