package cn.com.altara.client12580.module.location;

/**
 * 定位结果:经纬度与所在城市
 */
public class LocationInfo {

	public float latitude;
	public float longitude;
	public String cityName;
	public String address;

	public LocationInfo() {
	}

	public LocationInfo(float latitude, float longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
