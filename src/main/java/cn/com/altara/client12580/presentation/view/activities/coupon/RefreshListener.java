package cn.com.altara.client12580.presentation.view.activities.coupon;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 下拉刷新:重新定位后从第一页查
 */
class RefreshListener implements ResultsListView.OnRefreshListener {

	private final CouponListActivity activity;

	RefreshListener(CouponListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.retryLoad();
	}
}
