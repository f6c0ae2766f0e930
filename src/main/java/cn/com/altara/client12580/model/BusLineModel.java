/*
 * Serializable holder of the current station, next station and line name.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

/** 线路列表  */
public class BusLineModel implements Serializable  {
	public String nextStation;
	public String lineName;
	public String nowStation;

}
