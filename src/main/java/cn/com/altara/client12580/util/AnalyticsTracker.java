package cn.com.altara.client12580.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面之间交接的少量数据(进程内):一页 put,另一页 get 后 remove
 */
public class AnalyticsTracker {

	private static final Map<String, Object> VALUES = new HashMap<String, Object>();

	private AnalyticsTracker() {
	}

	public static synchronized void put(String key, Object value) {
		VALUES.put(key, value);
	}

	public static synchronized Object get(String key) {
		return VALUES.get(key);
	}

	public static synchronized Object remove(String key) {
		return VALUES.remove(key);
	}
}
