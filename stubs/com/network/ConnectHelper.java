// Stand-in for the com.network helper's ConnectHelper: tells whether the device runs OPhone (an operator's
// Android-based system), which names itself in the build's display and version strings.
package com.network;

import android.os.Build;

public class ConnectHelper {

	public static boolean isOPhone() {
		String s = (Build.DISPLAY + " " + Build.VERSION.INCREMENTAL + " " + Build.MODEL).toLowerCase();
		return s.contains("ophone");
	}
}
