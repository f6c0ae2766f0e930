package cn.com.altara.client12580.presentation.view.myloginmember;

import android.view.View;

/**
 * 失败页的"重新加载":再取这一页照片
 */
class ImageRetryListener implements View.OnClickListener {

	private final MyCommentImageActivity activity;

	ImageRetryListener(MyCommentImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.errorLayout.setVisibility(View.GONE);
		activity.loadComments();
	}
}
