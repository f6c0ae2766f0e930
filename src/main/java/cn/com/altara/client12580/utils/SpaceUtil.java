package cn.com.altara.client12580.utils;

import java.math.BigDecimal;

/**
 * 两点（经度、纬度）之间的球面距离。
 */
public class SpaceUtil {
	private static final double EARTH_RADIUS_KM = 6378.137;

	private SpaceUtil() {
	}

	/**
	 * @return 距离（公里），保留三位小数的字符串
	 */
	public static String calDistanceOfTwoPoints(double lon1, double lat1, double lon2, double lat2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(lon1) - Math.toRadians(lon2);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS_KM;
		return new BigDecimal(s).setScale(3, BigDecimal.ROUND_HALF_UP).toPlainString();
	}
}
