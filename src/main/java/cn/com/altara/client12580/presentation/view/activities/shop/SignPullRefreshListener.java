package cn.com.altara.client12580.presentation.view.activities.shop;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 签到墙的刷新与下一页
 */
class SignPullRefreshListener implements ResultsListView.OnRefreshListener {

	private final ShopSignWallActivity activity;

	SignPullRefreshListener(ShopSignWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.loadSigns();
	}
}
