package cn.com.altara.client12580.widget;

/**
 * 百度坐标(BD-09)与国测局坐标(GCJ-02)互转。
 */
public class CoordTransf {
	private static final double X_PI = Math.PI * 3000.0 / 180.0;

	/** GCJ-02 转 BD-09 */
	public static Coord bd_encrypt(double lat, double lon) {
		double x = lon, y = lat;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
		return new Coord(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
	}

	/** BD-09 转 GCJ-02 */
	public static Coord bd_decrypt(double lat, double lon) {
		double x = lon - 0.0065, y = lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
		return new Coord(z * Math.sin(theta), z * Math.cos(theta));
	}
}
