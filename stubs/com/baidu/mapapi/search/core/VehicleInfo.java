/* Stand-in for the Baidu SDK class VehicleInfo: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.search.core;

public class VehicleInfo {
	private final String title, uid;
	private final int passStationNum;

	public VehicleInfo(String title, String uid, int passStationNum) {
		this.title = title;
		this.uid = uid;
		this.passStationNum = passStationNum;
	}

	public String getTitle() {
		return title;
	}

	public String getUid() {
		return uid;
	}

	public int getPassStationNum() {
		return passStationNum;
	}
}
