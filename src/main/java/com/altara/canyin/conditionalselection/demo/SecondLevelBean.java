package com.altara.canyin.conditionalselection.demo;

public class SecondLevelBean {

	private String id;
	private String lat;
	private String lon;
	private String name;
	private String region_type;
	private String district_id_8;
	private String subway_line;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRegion_type() {
		return region_type;
	}

	public void setRegion_type(String region_type) {
		this.region_type = region_type;
	}

	public void setDistrict_id_8(String district_id_8) {
		this.district_id_8 = district_id_8;
	}

	public void setSubway_line(String subway_line) {
		this.subway_line = subway_line;
	}
}
