/*
 * Plain holder that pairs a county name with the name of its city.
 */
package cn.com.altara.client12580.model;

public class CityArea {
	public String countyName;//区县名称
	public String cityName;//城市名称
}
