package cn.com.altara.client12580.presentation.view.activities.member;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 刷新:从第一页重新加载
 */
class CommentRefreshListener implements ResultsListView.OnRefreshListener {

	private final MemberCommentActivity activity;

	CommentRefreshListener(MemberCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.loadComments();
	}
}
