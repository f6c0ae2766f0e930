package cn.com.altara.client12580.presentation.view.activities.member;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 刷新:从第一页重新加载
 */
class ChangeShopRefreshListener implements ResultsListView.OnRefreshListener {

	private final MemberChangeShopActivity activity;

	ChangeShopRefreshListener(MemberChangeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.loadShops();
	}
}
