package com.cmcc.hysso.sdk.util;

import android.util.Log;

/**
 * SDK的日志工具，统一使用SSO_SDK标签。
 * */
public class LogUtil {
	private static final String TAG = "SSO_SDK";

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}
}
