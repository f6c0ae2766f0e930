package cn.com.altara.client12580.presentation.view.activities.subscription;

import android.content.DialogInterface;

/**
 * 选了短信(0)或彩信(1)
 */
class ExperienceChoiceListener implements DialogInterface.OnClickListener {

	private final SubscriptionExperienceActivity activity;

	ExperienceChoiceListener(SubscriptionExperienceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.selectedIndex = which;
	}
}
