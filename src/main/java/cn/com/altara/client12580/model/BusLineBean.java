/*
 * Holds one line number, and toString returns the object as JSON via fastjson.
 */
package cn.com.altara.client12580.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/** 线路列表  */
public class BusLineBean implements Serializable  {
/** 线路编号  */
	public String busLine;

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}

}
