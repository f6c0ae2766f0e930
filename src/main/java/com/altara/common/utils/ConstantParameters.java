package com.altara.common.utils;

/**
 * 宿主应用进入美食/外卖模块前设置的公共参数(城市、位置、登录状态、登录入口类)
 */
public class ConstantParameters {
	private static String cityId = "";
	private static String lat = "";
	private static String lon = "";
	private static boolean login = false;
	private static String classname = "";
	private static String token = "";

	public static String getCityId() {
		return cityId;
	}

	public static void setCityId(String cityId) {
		ConstantParameters.cityId = cityId == null ? "" : cityId;
	}

	public static String getLat() {
		return lat;
	}

	public static void setLat(String lat) {
		ConstantParameters.lat = lat == null ? "" : lat;
	}

	public static String getLon() {
		return lon;
	}

	public static void setLon(String lon) {
		ConstantParameters.lon = lon == null ? "" : lon;
	}

	public static boolean isLogin() {
		return login;
	}

	public static void setLogin(boolean login) {
		ConstantParameters.login = login;
	}

	/** 未登录时跳转的登录入口类名 */
	public static String getClassname() {
		return classname;
	}

	public static void setClassname(String classname) {
		ConstantParameters.classname = classname == null ? "" : classname;
	}

	public static String getToken() {
		return token;
	}

	public static void setToken(String token) {
		ConstantParameters.token = token == null ? "" : token;
	}
}
