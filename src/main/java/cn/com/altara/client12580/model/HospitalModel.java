/*
 * Builds a serializable hospital record from a JSON object, reading each field with the opt
 * accessors. A relative photo path is turned into a full URL by prefixing a fixed image base.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

import org.json.JSONObject;

public class HospitalModel implements Serializable {

	String hospitalUuid;

	int orderCount;

	private String url = "http://img.guahao.com/images";
	
	String hospitalPhoto;

	String hospitalLevel;

	String hospitalName;
	
	/**
	 * For missing keys, optString returns an empty string and optInt returns 0, so an absent key
	 * never leaves a field null.
	 */
	public HospitalModel(JSONObject json){
		hospitalUuid = json.optString("hospital_uuid");
		orderCount =  json.optInt("order_count");
		String photo = json.optString("hospital_photo");
		// Any value starting with http, https included, is kept as is. Otherwise a path such as
		// /a.jpg becomes the base followed by /a.jpg, and a missing photo yields the bare base.
		if(photo.startsWith("http")){
			hospitalPhoto = photo;
		}else{
			hospitalPhoto = url+json.optString("hospital_photo");
		}
		hospitalLevel = json.optString("hospital_level");
		hospitalName = json.optString("hospital_name");
	}

	public String getHospitalUuid() {
		return hospitalUuid;
	}

	public void setHospitalUuid(String hospitalUuid) {
		this.hospitalUuid = hospitalUuid;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	public String getHospitalPhoto() {
		return hospitalPhoto;
	}

	public void setHospitalPhoto(String hospitalPhoto) {
		this.hospitalPhoto = hospitalPhoto;
	}

	public String getHospitalLevel() {
		return hospitalLevel;
	}

	public void setHospitalLevel(String hospitalLevel) {
		this.hospitalLevel = hospitalLevel;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
	
	

}
