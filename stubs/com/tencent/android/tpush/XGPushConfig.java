// Stand-in for Tencent XG push's XGPushConfig: the device's push token once it has registered.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

	/** The token of the last registration, or null before one. */
	public static String getToken(Context context) {
		return XGPushManager.prefs(context).getString("token", null);
	}
}
