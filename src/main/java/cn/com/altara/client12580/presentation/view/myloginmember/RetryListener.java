package cn.com.altara.client12580.presentation.view.myloginmember;

import android.view.View;

/**
 * 失败页的"重新加载":再取这一页评论
 */
class RetryListener implements View.OnClickListener {

	private final MyCommentActivity activity;

	RetryListener(MyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.errorLayout.setVisibility(View.GONE);
		activity.loadComments();
	}
}
