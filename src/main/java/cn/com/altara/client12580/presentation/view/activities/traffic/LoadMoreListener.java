package cn.com.altara.client12580.presentation.view.activities.traffic;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 滑到底:还有下一页时加载
 */
class LoadMoreListener implements ResultsListView.OnMoreDataListener {

	private final TrafficBusListActivity activity;

	LoadMoreListener(TrafficBusListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMoreData() {
		if (activity.pageIndex < activity.totalPages) {
			activity.loadNextPage();
		} else {
			activity.listView.setNoMoreData();
		}
	}
}
