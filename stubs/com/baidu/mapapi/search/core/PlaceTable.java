/*
 * Stand-in data for the Baidu search SDK (not a class of the SDK): the small place list that the
 * POI, geocode, suggestion, bus line and route stand-ins filter by each request. Places carry a name,
 * a kind (公交站, 地铁站, 自行车租赁点 ... which nearby searches match), province, city, district,
 * street and position; lines carry their stations in order.
 */
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;
import com.baidu.mapapi.model.LatLng;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PlaceTable {
	/** A place within this distance of a point gives that point its province, city and district. */
	public static final double REGION_METERS = 30000;

	public static final class Place {
		public final String uid, name, tag, province, city, district, street;
		public final LatLng location;
		public final PoiInfo.POITYPE type;

		Place(String uid, String name, String tag, String province, String city, String district, String street,
				double lat, double lng, PoiInfo.POITYPE type) {
			this.uid = uid;
			this.name = name;
			this.tag = tag;
			this.province = province;
			this.city = city;
			this.district = district;
			this.street = street;
			this.location = new LatLng(lat, lng);
			this.type = type;
		}
	}

	public static final class Line {
		public final String uid, name, city, startTime, endTime;
		public final PoiInfo.POITYPE type;
		public final List<Place> stations = new ArrayList<Place>();

		Line(String uid, String name, String city, PoiInfo.POITYPE type, String startTime, String endTime, String... stops) {
			this.uid = uid;
			this.name = name;
			this.city = city;
			this.type = type;
			this.startTime = startTime;
			this.endTime = endTime;
			for (String stop : stops) {
				stations.add(byName(stop));
			}
		}
	}

	private static final PoiInfo.POITYPE P = PoiInfo.POITYPE.POINT, B = PoiInfo.POITYPE.BUS_STATION,
			S = PoiInfo.POITYPE.SUBWAY_STATION;
	// 名称, 分类, 省, 市, 区, 街道, 纬度, 经度, 类型
	private static final Object[][] ROWS = {
			{ "新街口", "商圈", "江苏省", "南京市", "秦淮区", "中山路1号", 32.0415, 118.7840, P },
			{ "夫子庙", "景点", "江苏省", "南京市", "秦淮区", "贡院街152号", 32.0210, 118.7880, P },
			{ "南京站", "火车站", "江苏省", "南京市", "玄武区", "龙蟠路111号", 32.0880, 118.7970, P },
			{ "鼓楼广场", "广场", "江苏省", "南京市", "鼓楼区", "中山路", 32.0590, 118.7780, P },
			{ "南京南站", "火车站", "江苏省", "南京市", "雨花台区", "玉兰路98号", 31.9690, 118.7990, P },
			{ "龙蟠路站", "公交站", "江苏省", "南京市", "玄武区", "龙蟠路", 32.0870, 118.7960, B },
			{ "鼓楼站", "公交站", "江苏省", "南京市", "鼓楼区", "中山路", 32.0585, 118.7785, B },
			{ "新街口站", "公交站", "江苏省", "南京市", "秦淮区", "中山南路", 32.0420, 118.7845, B },
			{ "夫子庙站", "公交站", "江苏省", "南京市", "秦淮区", "平江府路", 32.0215, 118.7875, B },
			{ "南京站地铁站", "地铁站", "江苏省", "南京市", "玄武区", "龙蟠路", 32.0875, 118.7975, S },
			{ "新街口地铁站", "地铁站", "江苏省", "南京市", "秦淮区", "中山路", 32.0410, 118.7835, S },
			{ "南京南站地铁站", "地铁站", "江苏省", "南京市", "雨花台区", "玉兰路", 31.9695, 118.7985, S },
			{ "新街口自行车租赁点", "自行车租赁点", "江苏省", "南京市", "秦淮区", "汉中路", 32.0405, 118.7830, P },
			{ "鼓楼自行车租赁点", "自行车租赁点", "江苏省", "南京市", "鼓楼区", "北京西路", 32.0595, 118.7770, P },
			{ "观前街", "商圈", "江苏省", "苏州市", "姑苏区", "观前街", 31.3090, 120.6270, P },
			{ "拙政园", "景点", "江苏省", "苏州市", "姑苏区", "东北街178号", 31.3240, 120.6280, P },
			{ "苏州站", "火车站", "江苏省", "苏州市", "姑苏区", "北环西路", 31.3300, 120.6120, P },
			{ "苏州站南广场站", "公交站", "江苏省", "苏州市", "姑苏区", "北环西路", 31.3290, 120.6115, B },
			{ "拙政园站", "公交站", "江苏省", "苏州市", "姑苏区", "东北街", 31.3235, 120.6285, B },
			{ "观前街站", "公交站", "江苏省", "苏州市", "姑苏区", "人民路", 31.3095, 120.6265, B },
			{ "三香路", "公交站", "江苏省", "苏州市", "姑苏区", "三香路", 31.2995, 120.5860, B },
			{ "留园", "公交站", "江苏省", "苏州市", "姑苏区", "留园路", 31.3180, 120.5900, B },
			{ "虎丘", "公交站", "江苏省", "苏州市", "虎丘区", "山塘街", 31.3380, 120.5800, B },
			{ "观前街自行车租赁点", "自行车租赁点", "江苏省", "苏州市", "姑苏区", "宫巷", 31.3085, 120.6275, P } };

	private static final List<Place> PLACES = new ArrayList<Place>();
	private static final List<Line> LINES = new ArrayList<Line>();
	private static Handler main;

	static {
		for (int i = 0; i < ROWS.length; i++) {
			Object[] r = ROWS[i];
			PLACES.add(new Place("place" + i, (String) r[0], (String) r[1], (String) r[2], (String) r[3], (String) r[4],
					(String) r[5], (Double) r[6], (Double) r[7], (PoiInfo.POITYPE) r[8]));
		}
		LINES.add(new Line("line-nj-1", "1路", "南京市", PoiInfo.POITYPE.BUS_LINE, "06:00", "22:00", "龙蟠路站", "鼓楼站",
				"新街口站", "夫子庙站"));
		LINES.add(new Line("line-nj-m1", "地铁1号线", "南京市", PoiInfo.POITYPE.SUBWAY_LINE, "05:50", "23:00", "南京站地铁站",
				"新街口地铁站", "南京南站地铁站"));
		LINES.add(new Line("line-sz-y1", "游1路", "苏州市", PoiInfo.POITYPE.BUS_LINE, "06:30", "21:00", "苏州站南广场站",
				"拙政园站", "观前街站"));
		LINES.add(new Line("line-sz-10", "10路", "苏州市", PoiInfo.POITYPE.BUS_LINE, "06:10", "20:50", "三香路", "留园", "虎丘"));
	}

	private PlaceTable() {
	}

	/** Runs a search's answer on the main thread, after the caller's request returns. */
	public static synchronized void post(Runnable answer) {
		if (main == null) {
			main = new Handler(Looper.getMainLooper());
		}
		main.post(answer);
	}

	static Place byName(String name) {
		for (Place p : PLACES) {
			if (p.name.equals(name)) {
				return p;
			}
		}
		return null;
	}

	public static List<Line> lines() {
		return LINES;
	}

	public static Line line(String uid) {
		for (Line l : LINES) {
			if (l.uid.equals(uid)) {
				return l;
			}
		}
		return null;
	}

	/** A city given as "南京", "南京市" or empty ("中国" means anywhere). */
	public static boolean sameCity(String want, String city) {
		if (want == null || want.trim().length() == 0 || "中国".equals(want) || "全国".equals(want)) {
			return true;
		}
		String a = want.trim().replace("市", ""), b = city.replace("市", "");
		return a.contains(b) || b.contains(a);
	}

	private static boolean words(String keyword, String name) {
		return name.contains(keyword) || keyword.contains(name);
	}

	/** Places, then lines, of the city whose name or kind matches the keyword. */
	public static List<PoiInfo> search(String keyword, String city) {
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		if (keyword == null || keyword.trim().length() == 0) {
			return found;
		}
		String k = keyword.trim();
		for (Place p : PLACES) {
			if (sameCity(city, p.city) && (words(k, p.name) || p.tag.contains(k))) {
				found.add(poi(p));
			}
		}
		for (Line l : LINES) {
			if (sameCity(city, l.city) && words(k, l.name)) {
				found.add(poi(l));
			}
		}
		return found;
	}

	/** Matching places within radius metres of the centre, nearest first. */
	public static List<PoiInfo> nearby(String keyword, final LatLng centre, int radius) {
		List<Place> near = new ArrayList<Place>();
		if (keyword == null || centre == null) {
			return new ArrayList<PoiInfo>();
		}
		String k = keyword.trim();
		for (Place p : PLACES) {
			if ((words(k, p.name) || p.tag.contains(k)) && distance(centre, p.location) <= radius) {
				near.add(p);
			}
		}
		Collections.sort(near, new Comparator<Place>() {
			@Override
			public int compare(Place a, Place b) {
				return Double.compare(distance(centre, a.location), distance(centre, b.location));
			}
		});
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		for (Place p : near) {
			found.add(poi(p));
		}
		return found;
	}

	public static Place nearest(LatLng point, double maxMeters) {
		Place best = null;
		double bestDistance = maxMeters;
		for (Place p : PLACES) {
			double d = point == null ? Double.MAX_VALUE : distance(point, p.location);
			if (d <= bestDistance) {
				best = p;
				bestDistance = d;
			}
		}
		return best;
	}

	/** The place named in the city, by full name or part of it. */
	public static Place find(String city, String name) {
		if (name == null || name.trim().length() == 0) {
			return null;
		}
		String k = name.trim();
		for (Place p : PLACES) {
			if (sameCity(city, p.city) && p.name.equals(k)) {
				return p;
			}
		}
		for (Place p : PLACES) {
			if (sameCity(city, p.city) && (words(k, p.name) || words(k, p.province + p.city + p.district + p.street))) {
				return p;
			}
		}
		return null;
	}

	/** Great-circle distance in metres. */
	public static double distance(LatLng a, LatLng b) {
		double la1 = Math.toRadians(a.latitude), la2 = Math.toRadians(b.latitude);
		double dLat = la2 - la1, dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	public static PoiInfo poi(Place p) {
		PoiInfo info = new PoiInfo();
		info.uid = p.uid;
		info.name = p.name;
		info.city = p.city;
		info.location = p.location;
		info.type = p.type;
		StringBuilder lines = new StringBuilder();
		for (Line l : LINES) {
			if (l.stations.contains(p)) {
				lines.append(lines.length() == 0 ? "" : ";").append(l.name);
			}
		}
		// 公交站、地铁站的地址是经过的线路，用";"分开
		info.address = lines.length() > 0 ? lines.toString() : p.district + p.street;
		return info;
	}

	public static PoiInfo poi(Line l) {
		PoiInfo info = new PoiInfo();
		info.uid = l.uid;
		info.name = l.name;
		info.city = l.city;
		info.type = l.type;
		info.address = l.stations.get(0).name + "-" + l.stations.get(l.stations.size() - 1).name;
		return info;
	}
}
