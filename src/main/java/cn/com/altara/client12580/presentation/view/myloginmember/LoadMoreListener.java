package cn.com.altara.client12580.presentation.view.myloginmember;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 滑到底:取下一页评论
 */
class LoadMoreListener implements ResultsListView.OnMoreDataListener {

	private final MyCommentActivity activity;

	LoadMoreListener(MyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMoreData() {
		activity.pageIndex++;
		activity.loadComments();
	}
}
