package cn.com.altara.client12580.presentation.view.activities.subscription;

import android.content.DialogInterface;
import java.util.Map;

/**
 * 按选中的方式订阅:0 短信,其它彩信
 */
class ChoiceOkListener implements DialogInterface.OnClickListener {

	private final SubscriptionActivity activity;
	private final Map<String, String> params;

	ChoiceOkListener(SubscriptionActivity activity, Map<String, String> params, int selectedIndex) {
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
