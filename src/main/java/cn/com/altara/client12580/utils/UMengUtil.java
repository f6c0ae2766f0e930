package cn.com.altara.client12580.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计：页面时长、自定义事件与错误上报。
 */
public class UMengUtil {

	private UMengUtil() {
	}

	public static void onResume(Context context) {
		MobclickAgent.onResume(context);
	}

	public static void onPause(Context context) {
		MobclickAgent.onPause(context);
	}

	public static void onEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		MobclickAgent.onEvent(context, eventId, map);
	}

	public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
		MobclickAgent.onEventValue(context, eventId, map, value);
	}

	/** 捕获未处理的异常并上报 */
	public static void onError(Context context) {
		MobclickAgent.setCatchUncaughtExceptions(true);
	}

	/** 上报本次启动的客户端版本，用于统计升级情况 */
	public static void onUpdate(Context context) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Util.getVersionName(context));
		MobclickAgent.onEvent(context, "app_version", map);
	}
}
