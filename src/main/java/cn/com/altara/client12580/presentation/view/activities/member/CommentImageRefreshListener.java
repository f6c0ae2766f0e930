package cn.com.altara.client12580.presentation.view.activities.member;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 刷新:从第一页重新加载
 */
class CommentImageRefreshListener implements ResultsListView.OnRefreshListener {

	private final MemberCommentImageActivity activity;

	CommentImageRefreshListener(MemberCommentImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.loadImages();
	}
}
