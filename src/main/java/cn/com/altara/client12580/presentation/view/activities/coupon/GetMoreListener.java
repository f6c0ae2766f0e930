package cn.com.altara.client12580.presentation.view.activities.coupon;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 滑到底:还有下一页时加载
 */
class GetMoreListener implements ResultsListView.OnMoreDataListener {

	private final CouponListActivity activity;

	GetMoreListener(CouponListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMoreData() {
		if (activity.pageIndex < activity.totalPages) {
			activity.pageIndex++;
			activity.loadCoupons();
		} else {
			activity.resultsListView.setNoMoreData();
		}
	}
}
