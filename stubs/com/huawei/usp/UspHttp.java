// Stand-in for the Huawei USP runtime's UspHttp: the handles of its HTTP objects. The runtime's HTTP engine is
// not rebuilt; handles are counted out and taken back, and the callback is kept.
package com.huawei.usp;

import java.util.concurrent.atomic.AtomicInteger;

public class UspHttp {
	private static final AtomicInteger NEXT = new AtomicInteger(1);
	static UspSysCb callback;

	public static int objAlloc(int instance, int resId) {
		return NEXT.getAndIncrement();
	}

	public static int objFree(int handle) {
		return 0;
	}

	public static void setCallback(UspSysCb cb) {
		callback = cb;
	}
}
