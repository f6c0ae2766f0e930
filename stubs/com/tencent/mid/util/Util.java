// Stand-in for the Tencent MID SDK's Util: the two helpers its settings parser uses.
package com.tencent.mid.util;

import android.util.Log;

public class Util {

	/** True for a string with some non-blank text. */
	public static boolean isStringValid(String s) {
		return s != null && s.trim().length() > 0;
	}

	public static void logWarn(Throwable t) {
		Log.w("MID", t);
	}
}
