package cn.com.altara.client12580.presentation.view.activities.subscription;

import android.content.DialogInterface;

/**
 * 取消订阅确认
 */
class SubscriptionCancelListener implements DialogInterface.OnClickListener {

	private final SubscriptionActivity activity;

	SubscriptionCancelListener(SubscriptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
