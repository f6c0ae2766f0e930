/*
 * Singleton logger that writes to the Android log under one fixed tag and prefixes each message
 * with the calling thread, class, method and line number, found by walking the current stack
 * trace. Each level method first compares the static logLevel with the matching Log priority, and
 * only then builds the caller prefix. Log.ASSERT is 7 and every other priority is lower, so with
 * the default value no level passes and nothing is written until logLevel is lowered.
 */
package cn.com.alrirel.lib.util;

import android.util.Log;

public class LogUtil {

	private static final String TAG = "CommunityService";

	private static LogUtil logger = new LogUtil();
	public static LogUtil getInstance() {
		return logger;
	}
	private static boolean logFlag = true;

	/**
	 * Minimum priority to write. For example, setting it to Log.DEBUG (3) enables d, i, w and e
	 * but not v (2).
	 */
	public static int logLevel = 7;

	private LogUtil() {
	}

	/**
	 * Returns null only when no frame survives the filters. The callers then log the bare message.
	 */
	private String getFunctionName() {
		String functionName = null;
		StackTraceElement[] sts = Thread.currentThread().getStackTrace();
		if (sts == null) {
			return null;
		}
		for (StackTraceElement st : sts) {
			if (st.isNativeMethod()) {
				continue;
			}
			// Skips the Thread.getStackTrace frame itself.
			if (st.getClassName().equals(Thread.class.getName())) {
				continue;
			}
			// Skips frames of this class (this method and the level method), so the first frame
			// left is the code that called the logger.
			if (st.getClassName().equals(this.getClass().getName())) {
				continue;
			}
			functionName = "[ " + Thread.currentThread().getName() + ": "
					+ st.getClassName() + "." + st.getMethodName() + ":"
					+ st.getLineNumber() + " ]";
			break;
		}
		return functionName;
	}

	public void i(Object str) {
		if (logLevel <= Log.INFO) {
			String name = getFunctionName();
			if (name != null) {
				Log.i(TAG, name + " - " + str);
			} else {
				Log.i(TAG, str.toString());
			}
		}
	}

	public void v(Object str) {
		if (logLevel <= Log.VERBOSE) {
			String name = getFunctionName();
			if (name != null) {
				Log.v(TAG, name + " - " + str);
			} else {
				Log.v(TAG, str.toString());
			}
		}
	}

	public void w(Object str) {
		if (logLevel <= Log.WARN) {
			String name = getFunctionName();
			if (name != null) {
				Log.w(TAG, name + " - " + str);
			} else {
				Log.w(TAG, str.toString());
			}
		}
	}

	public void e(Object str) {
		if (logLevel <= Log.ERROR) {
			String name = getFunctionName();
			if (name != null) {
				Log.e(TAG, name + " - " + str);
			} else {
				Log.e(TAG, str.toString());
			}
		}
	}

	/**
	 * Logs the throwable with its stack trace and no caller prefix.
	 */
	public void e(Exception e) {
		if (logLevel <= Log.ERROR) {
			Log.e(TAG, "error", e);
		}
	}

	public void d(Object str) {
		if (logLevel <= Log.DEBUG) {
			String name = getFunctionName();
			if (name != null) {
				Log.d(TAG, name + " - " + str);
			} else {
				Log.d(TAG, str.toString());
			}
		}
	}
}
