package cn.com.altara.client12580.util;

import android.app.Activity;
import android.util.Log;

import cn.com.altara.client12580.utils.CloseActivityClass;
import cn.com.altara.client12580.utils.LogUtil;

/**
 * 子程序页面的登记:与程序的 CloseActivityClass 是同一份界面列表,退出客户端时一并关闭
 */
public class ActivityRegistry {

	public static boolean initialized = false;

	private ActivityRegistry() {
	}

	public static void register(Activity activity) {
		if (!CloseActivityClass.activityList.contains(activity)) {
			CloseActivityClass.activityList.add(activity);
		}
	}

	/** 调试状态:日志输出到调试级别 */
	public static boolean isDebugMode() {
		return LogUtil.LEVEL <= Log.DEBUG;
	}

	/** 广告服务不在这里:页面不载入广告 */
	public static boolean isAdEnabled() {
		return false;
	}

	public static void unregister(Activity activity) {
		CloseActivityClass.activityList.remove(activity);
	}
}
