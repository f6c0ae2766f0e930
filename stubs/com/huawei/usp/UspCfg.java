// Stand-in for the Huawei USP runtime's UspCfg: a runtime object's settings, kept in memory.
package com.huawei.usp;

import java.util.HashMap;
import java.util.Map;

public class UspCfg {
	private static final Map<String, String> CFG = new HashMap<String, String>();
	private final String prefix;

	public UspCfg(int instance, int module) {
		prefix = instance + "/" + module + "/";
	}

	public int setString(int id, String value) {
		synchronized (CFG) {
			CFG.put(prefix + id, value);
		}
		return 0;
	}
}
