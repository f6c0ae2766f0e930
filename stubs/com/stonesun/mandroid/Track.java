// Stand-in for the stonesun tracking (analytics) SDK's Track: there is no analytics service to report to,
// so its calls only note the state.
package com.stonesun.mandroid;

import android.content.Context;

public class Track {
	private static boolean debug;
	private static boolean started;

	public static void init(Context context) {
		started = true;
	}

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	public static void onAppDestroy() {
		started = false;
	}
}
