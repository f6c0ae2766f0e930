/* Stand-in for the Baidu SDK class BusLineResult: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import java.util.List;

public class BusLineResult extends SearchResult {
	String name, uid;
	String startTime, endTime;
	List<BusStation> stations;

	public static class BusStation extends RouteNode {
		BusStation(String title, LatLng location) {
			super(title, location);
		}
	}

	public String getBusLineName() {
		return name;
	}

	public String getUid() {
		return uid;
	}

	/** First bus, "HH:mm". */
	public String getStartTime() {
		return startTime;
	}

	/** Last bus, "HH:mm". */
	public String getEndTime() {
		return endTime;
	}

	public List<BusStation> getStations() {
		return stations;
	}
}
