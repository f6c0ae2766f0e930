package cn.com.dravevio.service.home.model.entity;

import java.io.Serializable;

public class DistrictInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int viewType;
	private String communityName;
	private String districtName;
	private int id;

	public String getCommunityName() {
		return communityName;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public int getId() {
		return id;
	}
}
