package cn.com.altara.client12580.presentation.view.activities.member;

import android.content.DialogInterface;

/**
 * 加载中取消:关闭图片列表
 */
class ImageCancelListener implements DialogInterface.OnCancelListener {

	private final MemberCommentImageActivity activity;

	ImageCancelListener(MemberCommentImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
