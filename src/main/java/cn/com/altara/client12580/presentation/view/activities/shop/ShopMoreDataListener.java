package cn.com.altara.client12580.presentation.view.activities.shop;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 列表滑到底:加载下一页
 */
class ShopMoreDataListener implements ResultsListView.OnMoreDataListener {

	private final ShopListActivity activity;

	ShopMoreDataListener(ShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMoreData() {
		activity.loadNextPage();
	}
}
