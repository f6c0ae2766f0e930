package cn.com.altara.client12580.model;

/**
 * Int fields read 0 when never assigned, so 0 also stands for "no value".
 */
public class BusRealTimeBean {
	public String time;// 发车时间
	public int inNo; // 剩余站数
	public String name; // 站点名称
	public int leftNo; // 发车班次
	public int index; // 站点
}
