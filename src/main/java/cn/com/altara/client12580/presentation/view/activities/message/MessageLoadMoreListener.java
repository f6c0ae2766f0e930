package cn.com.altara.client12580.presentation.view.activities.message;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 滑到底:加载下一页
 */
class MessageLoadMoreListener implements ResultsListView.OnMoreDataListener {

	private final MessageCenterActivity activity;

	MessageLoadMoreListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMoreData() {
		activity.currentPage++;
		activity.loadPage();
	}
}
