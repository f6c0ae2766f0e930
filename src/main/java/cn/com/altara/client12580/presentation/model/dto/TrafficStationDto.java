package cn.com.altara.client12580.presentation.model.dto;

import java.io.Serializable;

public class TrafficStationDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String lat;
	private String lon;
	private String stationDesc;
	private String stationName;
	private String type;

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLat() {
		return lat;
	}

	public String getLon() {
		return lon;
	}

	public String getStationDesc() {
		return stationDesc;
	}

	public String getStationName() {
		return stationName;
	}

	public String getType() {
		return type;
	}
}
