package cn.com.altara.client12580.module.stat;

import cn.com.altara.client12580.module.statistics.Analytics;

/**
 * 出行页面的事件统计:与 Analytics 是同一个统计(StatAgent.onEvent 即 Analytics.onEvent)
 */
public class StatAgent extends Analytics {

	private StatAgent() {
	}
}
