package cn.com.altara.client12580.widget;

/**
 * 一个经纬度坐标。
 */
public class Coord {
	private double lat;
	private double lon;

	public Coord(double lat, double lon) {
		this.lat = lat;
		this.lon = lon;
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}
}
