package cn.com.altara.client12580.presentation.view.activities.subscription;

import android.content.DialogInterface;

/**
 * 记下选中的订阅方式(0 短信,1 彩信)
 */
class ChoiceClickListener implements DialogInterface.OnClickListener {

	private final SubscriptionActivity activity;

	ChoiceClickListener(SubscriptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.selectedIndex = which;
	}
}
