package cn.com.altara.client12580.utils;

import android.util.Log;

/**
 * 日志输出：按级别写入 android.util.Log，LEVEL 以下的级别不输出。
 */
public class LogUtil {

	/** 输出的最低级别，Log.VERBOSE 输出全部，Log.ASSERT 全部关闭 */
	public static int LEVEL = Log.VERBOSE;

	private LogUtil() {
	}

	public static void v(String tag, String msg) {
		if (LEVEL <= Log.VERBOSE) {
			Log.v(tag, String.valueOf(msg));
		}
	}

	public static void d(String tag, String msg) {
		if (LEVEL <= Log.DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (LEVEL <= Log.INFO) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg, Throwable tr) {
		if (LEVEL <= Log.INFO) {
			Log.i(tag, String.valueOf(msg), tr);
		}
	}

	public static void w(String tag, String msg) {
		if (LEVEL <= Log.WARN) {
			Log.w(tag, String.valueOf(msg));
		}
	}

	public static void w(String tag, Throwable tr) {
		if (LEVEL <= Log.WARN) {
			Log.w(tag, tr);
		}
	}

	public static void w(String tag, String msg, Throwable tr) {
		if (LEVEL <= Log.WARN) {
			Log.w(tag, String.valueOf(msg), tr);
		}
	}

	public static void e(String tag, String msg) {
		if (LEVEL <= Log.ERROR) {
			Log.e(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (LEVEL <= Log.ERROR) {
			Log.e(tag, String.valueOf(msg), tr);
		}
	}

	/** 日志标签：类名（full 为 true 时用全名） */
	public static String getTag(Class<?> cls, boolean full) {
		return full ? cls.getName() : cls.getSimpleName();
	}

	public static void debug(String tag, String msg) {
		d(tag, msg);
	}

	public static void error(String tag, String msg) {
		e(tag, msg);
	}

	// 旧版子程序(presentation)使用的同义名称
	public static String makeTag(Class<?> cls, boolean full) {
		return getTag(cls, full);
	}

	public static String makeLogTag(Class<?> cls, boolean full) {
		return getTag(cls, full);
	}

	public static String buildTag(Class<?> cls, boolean full) {
		return getTag(cls, full);
	}

	public static String createTag(Class<?> cls, boolean full) {
		return getTag(cls, full);
	}

	public static String tagOf(Class<?> cls, boolean full) {
		return getTag(cls, full);
	}

	public static void verbose(String tag, String msg) {
		v(tag, msg);
	}

	public static void log(String tag, String msg) {
		d(tag, msg);
	}

	public static void logDebug(String tag, String msg) {
		d(tag, msg);
	}

	public static void print(String tag, String msg) {
		d(tag, msg);
	}

	public static void info(String tag, String msg) {
		i(tag, msg);
	}

	public static void logInfo(String tag, String msg) {
		i(tag, msg);
	}

	public static void warn(String tag, String msg) {
		w(tag, msg);
	}
}
