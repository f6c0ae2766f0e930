package cn.com.altara.client12580.presentation.view.activities.subscription;

import android.content.DialogInterface;

/**
 * 不订阅:关掉对话框
 */
class ExperienceChoiceCancelListener implements DialogInterface.OnClickListener {

	ExperienceChoiceCancelListener(SubscriptionExperienceActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
