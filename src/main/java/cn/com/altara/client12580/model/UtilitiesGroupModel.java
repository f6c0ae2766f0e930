package cn.com.altara.client12580.model;

import java.io.Serializable;
import org.json.JSONObject;

public class UtilitiesGroupModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String address;
	private String city;
	private String cityCode;
	private Integer id;
	private String name;
	private String userId;

	public UtilitiesGroupModel(JSONObject json) {
		address = json.optString("address");
		city = json.optString("city");
		cityCode = json.optString("cityCode");
		id = json.optInt("id");
		name = json.optString("name");
		userId = json.optString("userId");
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
