package cn.com.altara.client12580.module.location;

/**
 * 定位结果:经纬度与所在城市
 */
public class LocationInfo {

	/** 定位状态:1 成功,0 失败 */
	public int status;
	public float latitude;
	public float longitude;
	/** 所在城市(city 与 cityName 两种叫法同一个值) */
	public String city;
	public String cityName;
	public String address;

	public LocationInfo() {
	}

	public LocationInfo(float latitude, float longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
