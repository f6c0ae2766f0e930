package cn.com.altara.client12580.module.statistics;

import cn.com.altara.client12580.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版子程序的操作统计。统计服务器不是本项目的一部分:这是一个简单的替身,事件只写进日志并在内存里
 * 保留最近的若干条,不上报。
 */
public class Analytics {

	private static final String TAG = "Analytics";
	private static final int MAX_EVENTS = 100;
	private static final List<String> events = new ArrayList<String>();

	protected Analytics() {
	}

	public static synchronized void onEvent(String eventId, String page) {
		String event = eventId + "|" + (page == null ? "" : page);
		if (events.size() >= MAX_EVENTS) {
			events.remove(0);
		}
		events.add(event);
		LogUtil.d(TAG, event);
	}

	public static void track(String eventId, String page) {
		onEvent(eventId, page);
	}

	public static void trackEvent(String eventId, String page) {
		onEvent(eventId, page);
	}

	public static void logEvent(String eventId, String page) {
		onEvent(eventId, page);
	}

	public static void log(String eventId, String page) {
		onEvent(eventId, page);
	}

	public static void logAction(String eventId, String page) {
		onEvent(eventId, page);
	}

	/** 最近记录的事件,形如 "事件|页面" */
	public static synchronized List<String> recentEvents() {
		return new ArrayList<String>(events);
	}
}
