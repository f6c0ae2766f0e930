/*
 * Serializable nearby-station record with a map LatLng location, address, city, distance and its
 * list of real-time bus lines.
 */
package cn.com.altara.client12580.model;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;
import java.util.List;

public class BusStationNearModel implements Serializable {
	public String name;
	public LatLng location;
	public String address;
	public String city;
	public String cityCode;
	public double distance;
	public List<BusLineRealTimeBean> busLineList;

	/**
	 * Prints every field; distance is wrapped in quotes like the strings, and busLineList is
	 * printed by the list's own toString.
	 */
	@Override
	public String toString() {
		return "BusStationNearModel{" +
				"name='" + name + '\'' +
				", location=" + location +
				", address='" + address + '\'' +
				", city='" + city + '\'' +
				", cityCode='" + cityCode + '\'' +
				", distance='" + distance + '\'' +
				", busLineList=" + busLineList +
				'}';
	}
}
