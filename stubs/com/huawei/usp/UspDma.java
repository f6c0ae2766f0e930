// Stand-in for the Huawei USP runtime's UspDma (device management) object handles, counted out here.
package com.huawei.usp;

import java.util.concurrent.atomic.AtomicInteger;

public class UspDma {
	private static final AtomicInteger NEXT = new AtomicInteger(1);

	public static int objAlloc(int instance, int resId) {
		return NEXT.getAndIncrement();
	}
}
