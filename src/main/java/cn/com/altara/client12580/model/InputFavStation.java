package cn.com.altara.client12580.model;

import com.alibaba.fastjson.JSON;

public class InputFavStation {

	private String cityId;
	private String stationId;

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	/* fastjson writes the fields through their getters */
	public String getCityId() {
		return cityId;
	}

	public String getStationId() {
		return stationId;
	}

	public String toJSONString() {
		return JSON.toJSONString(this);
	}
}
