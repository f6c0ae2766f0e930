package cn.com.altara.client12580.module.tracker;

import cn.com.altara.client12580.module.statistics.Analytics;

/**
 * 操作统计:与 Analytics 是同一个统计(ActionTracker.track 即 Analytics.track)
 */
public class ActionTracker extends Analytics {

	private ActionTracker() {
	}
}
