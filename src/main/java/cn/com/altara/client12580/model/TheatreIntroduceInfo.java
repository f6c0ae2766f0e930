/*
 * Serializable cinema introduction holding contact details, description, opening hours and two
 * latitude and longitude pairs stored as doubles, which read 0.0 when unset.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class TheatreIntroduceInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public Long cinemaId;
	public String name;
	public String address;
	public String phone;
	public String logoUrl;

	public double bdlat;// 百度纬度
	public double bdLong;// 百度经度

	public String brief;
	public String traffic;
	public double gglat;// 谷歌纬度

	public double gglong;// 谷歌经度
	public String openHours;// 营业时间
}
