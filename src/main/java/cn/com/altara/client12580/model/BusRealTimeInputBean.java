/*
 * Request holder for bus lines, station, direction and city; toString serializes the whole object
 * to JSON with fastjson.
 */
package cn.com.altara.client12580.model;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

public class BusRealTimeInputBean {
	public ArrayList<BusLineBean> buses; // 公交线路更新lin module需要保持的对象
	public String station;// 道路id
	public String dir;// 路线方向
	public String city;// 城市名
	
	@Override
	public String toString(){
		return JSON.toJSONString(this);
	}
}
