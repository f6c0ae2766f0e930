package cn.com.altara.client12580.presentation.view.activities.message;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 下拉刷新:从第一页重新加载
 */
class MessagePullRefreshListener implements ResultsListView.OnRefreshListener {

	private final MessageCenterActivity activity;

	MessagePullRefreshListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.currentPage = 1;
		activity.listView.resetState();
		activity.loadPage();
	}
}
