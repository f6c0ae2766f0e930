package cn.com.altara.client12580.module.location;

/**
 * 定位结果:状态(0 定位中,1 成功,2 失败,3 无网络)、经纬度、城市与地址
 */
public class LocationResult {

	public int status;
	/** 同 status(有的页面这样称呼) */
	public int state;
	public float latitude;
	public float longitude;
	/** 所在城市(city 与 cityName 两种叫法同一个值) */
	public String city;
	public String cityName;
	public String address;
}
