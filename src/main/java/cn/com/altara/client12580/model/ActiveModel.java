package cn.com.altara.client12580.model;

import java.io.Serializable;

public class ActiveModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String activityId;
	private String imgUrl;
	private String name;
	private String offLineStoreId;
	private String storeId;

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOffLineStoreId() {
		return offLineStoreId;
	}

	public void setOffLineStoreId(String offLineStoreId) {
		this.offLineStoreId = offLineStoreId;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
}
