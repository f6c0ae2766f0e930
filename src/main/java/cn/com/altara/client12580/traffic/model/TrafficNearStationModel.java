package cn.com.altara.client12580.traffic.model;

import java.util.List;

public class TrafficNearStationModel {

	private List<TrafficNearStationPassLineModel> busLines;
	private int distance;
	private double lat;
	private double lon;
	private String name;
	private String pid;
	private String region;
	private String regionId;
	private int type;

	public List<TrafficNearStationPassLineModel> getBusLines() {
		return busLines;
	}

	public void setBusLines(List<TrafficNearStationPassLineModel> busLines) {
		this.busLines = busLines;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getRegionId() {
		return regionId;
	}

	public int getType() {
		return type;
	}
}
