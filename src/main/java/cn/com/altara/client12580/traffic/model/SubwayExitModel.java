package cn.com.altara.client12580.traffic.model;

public class SubwayExitModel {

	private double lat;
	private double lon;
	private String name;
	private int type;

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}
}
