package cn.com.altara.client12580.presentation.view.activities.shop;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 滑到底:加载下一页
 */
class ShopLoadMoreListener implements ResultsListView.OnMoreDataListener {

	private final ShopNearListActivity activity;

	ShopLoadMoreListener(ShopNearListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMoreData() {
		activity.loadNextPage();
	}
}
