package cn.com.altara.client12580.presentation.view.activities.shop;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 签到墙的刷新与下一页
 */
class SignLoadMoreListener implements ResultsListView.OnMoreDataListener {

	private final ShopSignWallActivity activity;

	SignLoadMoreListener(ShopSignWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMoreData() {
		activity.page++;
		activity.loadSigns();
	}
}
