package cn.com.altara.client12580.presentation.view.mall.list;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 下拉刷新:回到第一页重新取
 */
class GoodsRefreshListener implements ResultsListView.OnRefreshListener {

	private final MallListActivity activity;

	GoodsRefreshListener(MallListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.resetPaging();
	}
}
