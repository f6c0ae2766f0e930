package cn.com.altara.client12580.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面之间临时传递的值(如拍照的文件路径、所选商户)
 */
public class GlobalCache {

	private static final Map<String, Object> values = new HashMap<String, Object>();

	private GlobalCache() {
	}

	public static synchronized void put(String key, Object value) {
		values.put(key, value);
	}

	public static synchronized Object get(String key) {
		return values.get(key);
	}

	/** 取出并移除 */
	public static synchronized Object take(String key) {
		return values.remove(key);
	}

	public static synchronized void remove(String key) {
		values.remove(key);
	}
}
