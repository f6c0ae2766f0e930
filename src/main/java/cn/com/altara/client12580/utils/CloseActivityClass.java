package cn.com.altara.client12580.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的界面，退出客户端时逐个关闭。
 */
public class CloseActivityClass {
	public static List<Activity> activityList = new ArrayList<Activity>();

	private CloseActivityClass() {
	}

	/** 关闭所有记录的界面 */
	public static void exitClient() {
		List<Activity> list = new ArrayList<Activity>(activityList);
		activityList.clear();
		for (Activity activity : list) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
