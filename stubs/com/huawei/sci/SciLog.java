// Stand-in for the Huawei RCS SDK's SciLog: its log calls, written to the platform log.
package com.huawei.sci;

import android.util.Log;

public class SciLog {

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable t) {
		Log.e(tag, String.valueOf(msg), t);
	}

	/** An API call of the app into the SDK. */
	public static void logApi(String tag, String msg) {
		Log.i(tag, "[API] " + msg);
	}

	/** A notification from the SDK to the app. */
	public static void logNty(String tag, String msg) {
		Log.i(tag, "[NTY] " + msg);
	}

	/** A quality-of-experience mark. */
	public static void logQoePrint(String event) {
		Log.i("QOE", event);
	}
}
