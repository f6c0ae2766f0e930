package cn.com.altara.client12580.model;

import com.alibaba.fastjson.JSON;

public class InputBicyleModel {

	private String cityId;
	private double lat;
	private String len;
	private double lng;

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLen(String len) {
		this.len = len;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	/* fastjson writes the fields through their getters */
	public String getCityId() {
		return cityId;
	}

	public double getLat() {
		return lat;
	}

	public String getLen() {
		return len;
	}

	public double getLng() {
		return lng;
	}

	public String toJSONString() {
		return JSON.toJSONString(this);
	}
}
