// Stand-in for the Huawei RCS SDK's SciPush. No push server is reached: enabling or disabling push succeeds
// at once (status 0) and is reported to the SciPushCb callback on a thread of its own; settings are kept in
// memory.
package com.huawei.sci;

import java.util.HashMap;
import java.util.Map;

public class SciPush {
	private static final Map<String, String> CFG = new HashMap<String, String>();
	private static boolean enabled;

	public static int initial() {
		return 0;
	}

	public static boolean getIsSupportPush() {
		return true;
	}

	public static int enablePush(int clientId, String appKey) {
		enabled = true;
		answer(true);
		return 0;
	}

	public static int disablePush(int clientId, String appKey) {
		enabled = false;
		answer(false);
		return 0;
	}

	private static void answer(final boolean on) {
		final SciPushCb.Callback cb = SciPushCb.callback;
		if (cb == null) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (on) {
					cb.sciPushCbSetPush(0);
				} else {
					cb.sciPushCbSetUnPush(0);
				}
			}
		}, "SciPush").start();
	}

	public static synchronized String getCfgValue(int path, int name) {
		return CFG.get(path + "/" + name);
	}

	public static synchronized int setCfgValue(int path, int name, String value) {
		CFG.put(path + "/" + name, value);
		return 0;
	}
}
