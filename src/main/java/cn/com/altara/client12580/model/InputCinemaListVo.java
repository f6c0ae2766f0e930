package cn.com.altara.client12580.model;

import com.alibaba.fastjson.JSON;

public class InputCinemaListVo {

	public String dateStr;
	private Long filmId;
	private String collectionType;
	private double lat;
	private double lng;
	private Boolean orderByPoi;
	private int pageNo;
	private int pageSize;
	private String poiType;
	private String regionCode;
	private int regionLevel;
	private long uuid;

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
