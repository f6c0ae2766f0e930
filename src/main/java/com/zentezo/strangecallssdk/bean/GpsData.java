package com.zentezo.strangecallssdk.bean;

/** gps定位数据 **/
public class GpsData {
	public double latitude;
	public double longitude;
}
