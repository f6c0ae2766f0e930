package cn.com.altara.client12580.module.location;

/**
 * 一次定位的结果(AppState 保存的就是它)
 */
public class LocationInfo extends CachedLocationResult {

	public LocationInfo() {
		time = System.currentTimeMillis();
	}

	/** 由定位管理建的空记录(之后填入各项) */
	public LocationInfo(CityManager manager) {
		this();
	}

	public LocationInfo(float latitude, float longitude) {
		this();
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
