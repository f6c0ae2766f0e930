package cn.com.altara.client12580.presentation.view.activities.member;

import android.view.View;

/**
 * 失败视图的刷新按钮:隐藏失败视图,重新加载当前页
 */
class CommentImageRetryListener implements View.OnClickListener {

	private final MemberCommentImageActivity activity;

	CommentImageRetryListener(MemberCommentImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.errorLayout.setVisibility(View.GONE);
		activity.loadImages();
	}
}
