package cn.com.altara.client12580.model;

import com.alibaba.fastjson.JSON;

public class InputCinemaListVo {

	public String dateStr;
	public Long filmId;
	public String collectionType;
	public double lat;
	public double lng;
	public Boolean orderByPoi;
	public int pageNo;
	public int pageSize;
	public String poiType;
	public String regionCode;
	public int regionLevel;
	public long uuid;

	public Long getFilmId() {
		return filmId;
	}

	public void setFilmId(Long filmId) {
		this.filmId = filmId;
	}

	public void setCollectionType(String collectionType) {
		this.collectionType = collectionType;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setOrderByPoi(Boolean orderByPoi) {
		this.orderByPoi = orderByPoi;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPoiType(String poiType) {
		this.poiType = poiType;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public void setRegionLevel(int regionLevel) {
		this.regionLevel = regionLevel;
	}

	public void setUuid(long uuid) {
		this.uuid = uuid;
	}

	public String toJSONString() {
		return JSON.toJSONString(this);
	}
}
