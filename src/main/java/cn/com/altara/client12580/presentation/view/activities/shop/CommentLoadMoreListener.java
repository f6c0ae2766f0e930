package cn.com.altara.client12580.presentation.view.activities.shop;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 滑到底:取下一页点评
 */
class CommentLoadMoreListener implements ResultsListView.OnMoreDataListener {

	private final ShopCommentsActivity activity;

	CommentLoadMoreListener(ShopCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMoreData() {
		activity.pageNumber++;
		activity.loadData();
	}
}
