package cn.com.altara.client12580.search.utils;

/**
 * 日志工具类,DEBUG 为 false 时不输出.
 */
public class Log {
	public static boolean DEBUG = true;

	public static void d(String tag, String msg) {
		if (DEBUG) android.util.Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		if (DEBUG) android.util.Log.i(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (DEBUG) android.util.Log.e(tag, String.valueOf(msg));
	}
}
