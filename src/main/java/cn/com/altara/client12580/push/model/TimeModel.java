package cn.com.altara.client12580.push.model;

/**
 * 时间段的模型类
 * 
 */
public class TimeModel {
	// 小时
	public int hour;
	// 分钟
	public int minute;
}
