package cn.com.altara.client12580.module.activity;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 子程序打开过的页面,finishAll 关闭它们
 */
public class ActivityCollector {

	private static ActivityCollector instance;
	private final List<Activity> activities = new ArrayList<Activity>();
	private Context appContext;

	private ActivityCollector() {
	}

	public static synchronized ActivityCollector getInstance() {
		if (instance == null) {
			instance = new ActivityCollector();
		}
		return instance;
	}

	public void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public void addActivity(Activity activity) {
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).isFinishing() || activities.get(i).isDestroyed()) {
				activities.remove(i);
			}
		}
		activities.add(activity);
	}

	public void finishAll() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
