package cn.com.altara.client12580.presentation.view.activities.shop;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 刷新:从第一页重新查询
 */
class ShopRefreshDataListener implements ResultsListView.OnRefreshListener {

	private final ShopListActivity activity;

	ShopRefreshDataListener(ShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.restartSearch();
	}
}
