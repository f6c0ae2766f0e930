package cn.com.altara.client12580.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 收到验证码短信时，把其中的验证码（4 到 6 位数字）填入输入框。
 */
public class SMSUtil {
	private static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
	private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");
	private final EditText codeView;
	private boolean registered;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			if (bundle == null) {
				return;
			}
			Object[] pdus = (Object[]) bundle.get("pdus");
			if (pdus == null) {
				return;
			}
			StringBuilder body = new StringBuilder();
			for (Object pdu : pdus) {
				SmsMessage msg = SmsMessage.createFromPdu((byte[]) pdu);
				body.append(msg.getMessageBody());
			}
			String code = getCode(body.toString());
			if (code != null && codeView != null) {
				codeView.setText(code);
				codeView.setSelection(code.length());
			}
		}
	};

	public SMSUtil(EditText codeView) {
		this.codeView = codeView;
	}

	/** 只处理含“验证码”的短信 */
	static String getCode(String body) {
		if (body == null || !body.contains("验证码")) {
			return null;
		}
		Matcher m = CODE.matcher(body);
		return m.find() ? m.group(1) : null;
	}

	public void registerBc(Context context) {
		if (!registered) {
			IntentFilter filter = new IntentFilter(SMS_RECEIVED);
			filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY - 1);
			context.registerReceiver(receiver, filter);
			registered = true;
		}
	}

	public void unregisterBc(Context context) {
		if (registered) {
			context.unregisterReceiver(receiver);
			registered = false;
		}
	}
}
