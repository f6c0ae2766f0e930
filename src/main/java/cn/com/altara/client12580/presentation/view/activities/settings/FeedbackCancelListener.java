package cn.com.altara.client12580.presentation.view.activities.settings;

import android.content.DialogInterface;

/**
 * 提交框被取消时关闭页面
 */
class FeedbackCancelListener implements DialogInterface.OnCancelListener {

	private final FeedBackActivity activity;

	FeedbackCancelListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
