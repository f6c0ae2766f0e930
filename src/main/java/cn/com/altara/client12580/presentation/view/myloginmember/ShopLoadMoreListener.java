package cn.com.altara.client12580.presentation.view.myloginmember;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 滑到底:取下一页商户
 */
class ShopLoadMoreListener implements ResultsListView.OnMoreDataListener {

	private final MyChangeShopActivity activity;

	ShopLoadMoreListener(MyChangeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMoreData() {
		activity.pageNo++;
		activity.loadShopList();
	}
}
