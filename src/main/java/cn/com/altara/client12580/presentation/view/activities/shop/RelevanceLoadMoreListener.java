package cn.com.altara.client12580.presentation.view.activities.shop;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 滑到底:相关商户一次全部列出,没有下一页
 */
class RelevanceLoadMoreListener implements ResultsListView.OnMoreDataListener {

	private final ShopRelevanceActivity activity;

	RelevanceLoadMoreListener(ShopRelevanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMoreData() {
		activity.listView.setNoMoreData();
	}
}
