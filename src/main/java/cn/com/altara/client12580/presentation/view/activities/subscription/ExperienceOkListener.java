package cn.com.altara.client12580.presentation.view.activities.subscription;

import android.content.DialogInterface;

import java.util.Map;

/**
 * 确认所选的一种:短信发 number/sms,彩信发 number_mms/sms_mms(按点确定时选中的那一项)
 */
class ExperienceOkListener implements DialogInterface.OnClickListener {

	private final SubscriptionExperienceActivity activity;
	private final Map<String, String> params;

	ExperienceOkListener(SubscriptionExperienceActivity activity, Map<String, String> params, int selectedIndex) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.selectedIndex == 0) {
			activity.sendSms(params.get("number"), params.get("sms"));
		} else {
			activity.sendSms(params.get("number_mms"), params.get("sms_mms"));
		}
	}
}
