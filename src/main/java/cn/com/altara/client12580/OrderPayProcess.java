package cn.com.altara.client12580;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记下支付流程中打开的各个页面，支付结束时 exit() 一并关闭。
 */
public class OrderPayProcess {

	private static OrderPayProcess instance;

	private final List<Activity> activityList = new LinkedList<Activity>();

	private OrderPayProcess() {
	}

	public static synchronized OrderPayProcess getInstance() {
		if (instance == null) {
			instance = new OrderPayProcess();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	/** 关闭支付流程中记下的全部页面 */
	public void exit() {
		for (Activity activity : activityList) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}
}
