/*
 * Serializable holder of public strings describing one line's real-time station, direction and
 * stop.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

/** 线路实时信息  */
public class BusLineRealTimeBean implements Serializable  {
	public String nextStation;
	public String realTimeStation;
	public String busLine;
	public String dir;
	public String realTimeNo;
	public String stationId;


}
