package cn.com.altara.client12580.presentation.view.myloginmember;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 下拉刷新:从第一页重新取商户
 */
class ShopRefreshListener implements ResultsListView.OnRefreshListener {

	private final MyChangeShopActivity activity;

	ShopRefreshListener(MyChangeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageNo = 1;
		activity.loadShopList();
	}
}
