package cn.com.altara.client12580.support.sharesdk.presentation;

import android.content.DialogInterface;

/**
 * 进度框被取消:离开
 */
class CancelListener implements DialogInterface.OnCancelListener {

	private final ShareActivity activity;

	CancelListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
