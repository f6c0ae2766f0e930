package cn.com.altara.client12580.util;

/**
 * 旧一代页面对 GlobalCache 的称呼:页面之间、页面重建前后要留着的值(拍照的 uri 与结果、授权被取消等)
 */
public class AnalyticsTracker {

	private AnalyticsTracker() {
	}

	public static void put(String key, Object value) {
		GlobalCache.put(key, value);
	}

	public static Object get(String key) {
		return GlobalCache.get(key);
	}

	/** 取出并移除 */
	public static Object remove(String key) {
		return GlobalCache.take(key);
	}

	/** 记下一件事(如 auth_cancel),由关心它的页面取走 */
	public static void track(String key, Object value) {
		GlobalCache.put(key, value);
	}
}
