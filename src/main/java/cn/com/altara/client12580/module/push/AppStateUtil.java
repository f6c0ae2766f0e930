package cn.com.altara.client12580.module.push;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 推送到达时程序是否在前台(前台时只提示,不按消息里的指令跳转)
 */
final class AppStateUtil {

	private AppStateUtil() {
	}

	static boolean isRunningForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.processName.equals(context.getPackageName())
					&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
}
