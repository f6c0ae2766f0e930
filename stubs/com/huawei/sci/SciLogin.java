// Stand-in for the Huawei RCS SDK's SciLogin: its login settings, kept in memory.
package com.huawei.sci;

import java.util.HashMap;
import java.util.Map;

public class SciLogin {
	private static final Map<String, String> CFG = new HashMap<String, String>();

	public static synchronized String getCfgValue(int id, int index) {
		return CFG.get(id + "/" + index);
	}

	public static synchronized int setCfgValue(int id, int index, String value) {
		CFG.put(id + "/" + index, value);
		return 0;
	}
}
