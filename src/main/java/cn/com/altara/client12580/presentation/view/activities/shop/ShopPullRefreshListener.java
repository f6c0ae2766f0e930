package cn.com.altara.client12580.presentation.view.activities.shop;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 下拉刷新:从第一页重查
 */
class ShopPullRefreshListener implements ResultsListView.OnRefreshListener {

	private final ShopNearListActivity activity;

	ShopPullRefreshListener(ShopNearListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.reloadFirstPage();
	}
}
