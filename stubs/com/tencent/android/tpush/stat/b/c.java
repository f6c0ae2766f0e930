// Stand-in for the XG push statistics helper c (a shrunk class of the SDK): tells whether a device id (MID) is
// set; the default "0" and blank ids are not.
package com.tencent.android.tpush.stat.b;

class c {

	static boolean a(String mid) {
		return mid != null && mid.trim().length() > 0 && !"0".equals(mid.trim());
	}
}
