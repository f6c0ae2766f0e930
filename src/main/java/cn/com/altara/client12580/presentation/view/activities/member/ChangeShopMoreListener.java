package cn.com.altara.client12580.presentation.view.activities.member;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 滑到底:加载下一页
 */
class ChangeShopMoreListener implements ResultsListView.OnMoreDataListener {

	private final MemberChangeShopActivity activity;

	ChangeShopMoreListener(MemberChangeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMoreData() {
		activity.page++;
		activity.loadShops();
	}
}
