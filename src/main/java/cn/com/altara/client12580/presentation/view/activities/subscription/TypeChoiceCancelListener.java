package cn.com.altara.client12580.presentation.view.activities.subscription;

import android.content.DialogInterface;

/**
 * 取消订阅方式选择
 */
class TypeChoiceCancelListener implements DialogInterface.OnClickListener {

	private final SubscriptionType activity;

	TypeChoiceCancelListener(SubscriptionType activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
