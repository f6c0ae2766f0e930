/*
 * Serializable per-city record of plate and vehicle-number requirements, held as private strings
 * behind getters and setters with no logic. The CarInfoMode constructor that takes a CarCityInfo
 * reads it: jiancheng becomes the plate front, shengName the province name, and needCjh, cjhNum,
 * needFdj, fdjNum and the city code and name are copied across. carFirstId, id and shengCode are
 * not used by that constructor.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class CarCityInfo implements Serializable {
	public static final String TAG = "CarCityInfo";
	
	private String carFirstId;
	private String cityCode;
	private String cityName;
	private String cjhNum;
	private String fdjNum;
	private String id;
	private String jiancheng;
	/**
	 * Kept as strings, not booleans, and copied as-is into CarInfoMode's needCheJia and
	 * needEngine.
	 */
	private String needCjh;
	private String needFdj;
	private String shengCode;
	private String shengName;
	
	public String getCarFirstId() {
		return carFirstId;
	}
	public void setCarFirstId(String carFirstId) {
		this.carFirstId = carFirstId;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getCjhNum() {
		return cjhNum;
	}
	public void setCjhNum(String cjhNum) {
		this.cjhNum = cjhNum;
	}
	public String getFdjNum() {
		return fdjNum;
	}
	public void setFdjNum(String fdjNum) {
		this.fdjNum = fdjNum;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getJiancheng() {
		return jiancheng;
	}
	public void setJiancheng(String jiancheng) {
		this.jiancheng = jiancheng;
	}
	public String getNeedCjh() {
		return needCjh;
	}
	public void setNeedCjh(String needCjh) {
		this.needCjh = needCjh;
	}
	public String getNeedFdj() {
		return needFdj;
	}
	public void setNeedFdj(String needFdj) {
		this.needFdj = needFdj;
	}
	public String getShengCode() {
		return shengCode;
	}
	public void setShengCode(String shengCode) {
		this.shengCode = shengCode;
	}
	public String getShengName() {
		return shengName;
	}
	public void setShengName(String shengName) {
		this.shengName = shengName;
	}
}
