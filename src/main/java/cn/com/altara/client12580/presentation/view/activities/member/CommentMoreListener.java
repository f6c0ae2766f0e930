package cn.com.altara.client12580.presentation.view.activities.member;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 滑到底:加载下一页
 */
class CommentMoreListener implements ResultsListView.OnMoreDataListener {

	private final MemberCommentActivity activity;

	CommentMoreListener(MemberCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMoreData() {
		activity.page++;
		activity.loadComments();
	}
}
