package cn.com.altara.client12580.presentation.view.mall.list;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 滑到底:取下一页
 */
class GoodsMoreDataListener implements ResultsListView.OnMoreDataListener {

	private final MallListActivity activity;

	GoodsMoreDataListener(MallListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMoreData() {
		activity.pageIndex++;
		activity.refresh();
	}
}
