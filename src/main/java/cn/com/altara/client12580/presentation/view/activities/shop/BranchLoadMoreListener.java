package cn.com.altara.client12580.presentation.view.activities.shop;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 滑到底:分店一次全部列出,没有下一页
 */
class BranchLoadMoreListener implements ResultsListView.OnMoreDataListener {

	private final ShopBrachListActivity activity;

	BranchLoadMoreListener(ShopBrachListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMoreData() {
		activity.resultsListView.setNoMoreData();
	}
}
