package cn.com.altara.client12580.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 耗时事件统计：onEventStart 记下开始时间与参数，onEventEnd 以耗时（毫秒）为数值上报友盟。
 * 状态事件另带一组状态名，结束时按多级事件上报耗时（秒）。
 */
public class TrackUtil {
	private static final Map<String, Long> START_TIMES = new HashMap<String, Long>();
	private static final Map<String, Map<String, String>> PARAMS = new HashMap<String, Map<String, String>>();
	private static final Map<String, List<String>> STATUS = new HashMap<String, List<String>>();

	private TrackUtil() {
	}

	private static String key(String eventId, String label) {
		return eventId + "#" + label;
	}

	/**
	 * @param values 至多六个附加参数，依次记为 p1 至 p6（空值不记）
	 */
	public static synchronized void onEventStart(Context context, String eventId, String label, String... values) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("label", label);
		for (int i = 0; values != null && i < values.length; i++) {
			if (Util.isNotEmpty(values[i])) {
				map.put("p" + (i + 1), values[i]);
			}
		}
		START_TIMES.put(key(eventId, label), System.currentTimeMillis());
		PARAMS.put(key(eventId, label), map);
	}

	public static synchronized void onEventEnd(Context context, String eventId, String label) {
		String k = key(eventId, label);
		Long start = START_TIMES.remove(k);
		Map<String, String> map = PARAMS.remove(k);
		if (start == null) {
			return;
		}
		int duration = (int) Math.min(Integer.MAX_VALUE, System.currentTimeMillis() - start);
		MobclickAgent.onEventValue(context, eventId, map, duration);
	}

	public static synchronized void onStatusEventStart(Context context, String eventId, String label,
			List<String> status) {
		String k = key(eventId, label);
		START_TIMES.put(k, System.currentTimeMillis());
		STATUS.put(k, status == null ? new ArrayList<String>() : new ArrayList<String>(status));
	}

	public static synchronized void onStatusEventEnd(Context context, String eventId, String label) {
		String k = key(eventId, label);
		Long start = START_TIMES.remove(k);
		List<String> status = STATUS.remove(k);
		if (start == null || status == null) {
			return;
		}
		List<String> keys = new ArrayList<String>();
		keys.add(eventId);
		keys.addAll(status);
		int seconds = (int) ((System.currentTimeMillis() - start) / 1000);
		MobclickAgent.onEvent(context, keys, seconds, label);
	}
}
