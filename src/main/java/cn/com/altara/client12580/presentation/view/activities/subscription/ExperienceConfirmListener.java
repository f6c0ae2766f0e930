package cn.com.altara.client12580.presentation.view.activities.subscription;

import android.content.DialogInterface;

import java.util.Map;

/**
 * 确认订阅:用短信发出订阅指令
 */
class ExperienceConfirmListener implements DialogInterface.OnClickListener {

	private final SubscriptionExperienceActivity activity;
	private final Map<String, String> params;

	ExperienceConfirmListener(SubscriptionExperienceActivity activity, Map<String, String> params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.sendSms(params.get("number"), params.get("sms"));
	}
}
