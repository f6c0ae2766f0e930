package cn.com.altara.client12580.presentation.view.activities.member;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 滑到底:加载下一页
 */
class CommentImageMoreListener implements ResultsListView.OnMoreDataListener {

	private final MemberCommentImageActivity activity;

	CommentImageMoreListener(MemberCommentImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMoreData() {
		activity.page++;
		activity.loadImages();
	}
}
