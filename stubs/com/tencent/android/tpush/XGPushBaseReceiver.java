// Stand-in for Tencent XG push's XGPushBaseReceiver: the app's receiver of push results. XGPushManager sends
// it the outcome of registering, unregistering and tagging; it hands each to the matching method.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
	static final String ACTION = "com.tencent.android.tpush.action.FEEDBACK";
	static final String TYPE = "xg.type";
	static final String ERROR = "xg.error";
	static final String TOKEN = "xg.token";
	static final String ACCOUNT = "xg.account";
	static final String TAG = "xg.tag";

	@Override
	public void onReceive(Context context, Intent intent) {
		String type = intent.getStringExtra(TYPE);
		int error = intent.getIntExtra(ERROR, 0);
		if ("register".equals(type)) {
			onRegisterResult(context, error,
					new XGPushRegisterResult(intent.getStringExtra(TOKEN), intent.getStringExtra(ACCOUNT)));
		} else if ("unregister".equals(type)) {
			onUnregisterResult(context, error);
		} else if ("settag".equals(type)) {
			onSetTagResult(context, error, intent.getStringExtra(TAG));
		} else if ("deltag".equals(type)) {
			onDeleteTagResult(context, error, intent.getStringExtra(TAG));
		}
	}

	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
	}

	public void onUnregisterResult(Context context, int errorCode) {
	}

	public void onSetTagResult(Context context, int errorCode, String tagName) {
	}

	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
	}

	public void onTextMessage(Context context, XGPushTextMessage message) {
	}

	public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
	}

	public void onNotifactionShowedResult(Context context, XGPushShowedResult message) {
	}
}
