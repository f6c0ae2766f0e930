package cn.com.altara.client12580.module.statistics;

/**
 * 页面与操作的记录:与 Analytics 是同一个统计(ActionLogger.log 即 Analytics.log)
 */
public class ActionLogger extends Analytics {

	private ActionLogger() {
	}
}
