package cn.com.altara.client12580.presentation.view.activities.subscription;

import android.content.DialogInterface;
import java.util.Map;

/**
 * 确认订阅:按链接里的号码和内容发短信
 */
class ConfirmOkListener implements DialogInterface.OnClickListener {

	private final SubscriptionActivity activity;
	private final Map<String, String> params;

	ConfirmOkListener(SubscriptionActivity activity, Map<String, String> params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.sendSms(params.get("number"), params.get("sms"));
	}
}
