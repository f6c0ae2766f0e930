/*
 * Loads the native check library on first class use and exposes its checkSignature entry point.
 */
package cn.com.altara.client12580;

public class CheckSign {
	public static final String TAG = "CheckSign";

	static {
		System.loadLibrary("check");
	}

	public static native int checkSignature(Object context);

}
