package cn.com.altara.client12580.model;

import com.baidu.mapapi.model.LatLng;
import java.io.Serializable;

public class BicycleStationModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cityId;
	private boolean collection;
	private String distance;
	private String lat;
	private String lng;
	private String partId;
	private String partName;
	private String partnum;
	private LatLng position;
	private String usenum;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public boolean isCollection() {
		return collection;
	}

	public void setCollection(boolean collection) {
		this.collection = collection;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getPartId() {
		return partId;
	}

	public void setPartId(String partId) {
		this.partId = partId;
	}

	public String getPartName() {
		return partName;
	}

	public void setPartName(String partName) {
		this.partName = partName;
	}

	public String getPartnum() {
		return partnum;
	}

	public void setPartnum(String partnum) {
		this.partnum = partnum;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public String getUsenum() {
		return usenum;
	}

	public void setUsenum(String usenum) {
		this.usenum = usenum;
	}
}
