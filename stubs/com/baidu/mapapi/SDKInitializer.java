/* Stand-in for the Baidu SDK class SDKInitializer: written from this app's callers, not from the maker's code.
 * Nothing to start: the stand-ins need no key or service. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
