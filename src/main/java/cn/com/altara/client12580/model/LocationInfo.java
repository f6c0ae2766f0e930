/*
 * Location strings, each starting empty instead of null.
 */
package cn.com.altara.client12580.model;

public class LocationInfo {
	public String city = "";
	public String areaCode = "";
	public String street = "";
	public String latitude = "";
	public String longitude = "";
}
