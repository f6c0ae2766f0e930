// Stand-in for the Huawei RCS SDK's SciPushCb: where the answers to enabling and disabling push go.
package com.huawei.sci;

public class SciPushCb {

	public interface Callback {
		int sciPushCbSetPush(long iStatus);

		int sciPushCbSetUnPush(long iStatus);
	}

	static Callback callback;

	public static void setCallback(Callback cb) {
		callback = cb;
	}
}
