package cn.com.altara.client12580.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面之间、页面重建前后要留着的值(拍照的 uri 与结果、授权被取消等),存在内存里,按名称取放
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

	/** 记下一件事(如 auth_cancel),由关心它的页面取走 */
	public static void track(String key, Object value) {
		put(key, value);
	}
}
