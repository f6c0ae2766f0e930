package cn.com.altara.client12580.util;

import android.content.Context;

import cn.com.altara.client12580.module.city.CityRepository;
import cn.com.altara.client12580.presentation.model.dto.LifeCityDto;
import cn.com.altara.client12580.presentation.view.application.AppState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 城市名称、编号与历史城市:城市取自程序的城市库(CityRepository)
 */
public class CityCodeUtil {

	private static final int MAX_HISTORY = 6;
	private static final List<String> LARGE_CITIES = Arrays.asList("北京", "上海", "天津", "重庆", "广州", "深圳");

	private CityCodeUtil() {
	}

	private static Context app() {
		return AppState.getApplication();
	}

	private static List<LifeCityDto> cities() {
		return app() == null ? new ArrayList<LifeCityDto>() : new CityRepository(app()).getAllCities();
	}

	private static String bare(String name) {
		return name == null ? "" : name.replaceAll("市$", "");
	}

	/** 城市编号对应的名称,找不到时为空串 */
	public static String getCityName(String cityId) {
		for (LifeCityDto c : cities()) {
			if (c.id != null && c.id.equals(cityId)) {
				return c.na;
			}
		}
		return "";
	}

	/** 城市名称(有无"市"字均可)对应的编号,找不到时为空串 */
	public static String getCityId(String cityName) {
		for (LifeCityDto c : cities()) {
			if (bare(c.na).equals(bare(cityName))) {
				return c.id;
			}
		}
		return "";
	}

	/** 名称是否是已知的城市 */
	public static boolean isValidCity(String cityName) {
		return cityName != null && getCityId(cityName).length() > 0;
	}

	public static String getCityCode(String cityName) {
		return getCityId(cityName);
	}

	/** 已是编号时原样返回,是名称时换成编号 */
	public static String toCityId(String cityNameOrId) {
		if (cityNameOrId != null && cityNameOrId.matches("\\d+")) {
			return cityNameOrId;
		}
		return getCityId(cityNameOrId);
	}

	/** 火车站所在城市的编号(站名去掉东南西北站等后缀) */
	public static String getTrainCityId(String station) {
		String id = getCityId(station);
		if (id.length() == 0 && station != null) {
			id = getCityId(station.replaceAll("[东南西北]?站$", ""));
		}
		return id;
	}

	public static boolean isLargeCityByName(String cityName) {
		return LARGE_CITIES.contains(bare(cityName));
	}

	public static boolean isLargeCityById(String cityId) {
		return isLargeCityByName(getCityName(cityId));
	}

	/** 两点间的距离(米) */
	public static double getDistance(double lat1, double lon1, double lat2, double lon2) {
		double r = 6378137;
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * r * Math.asin(Math.sqrt(a));
	}

	public static List<String> getHistoryCities() {
		return getHistoryCities("0");
	}

	/** 选过的城市,最近的在前;type 区分不同的城市选择页 */
	public static List<String> getHistoryCities(Object type) {
		List<String> list = new ArrayList<String>();
		if (app() == null) {
			return list;
		}
		String saved = AppPreferences.getInstance().getString(app(), "history_cities_" + type);
		for (String name : saved.split(",")) {
			if (name.length() > 0) {
				list.add(name);
			}
		}
		return list;
	}

	/** 把城市放到历史的最前面(重复的去掉,最多 6 个)并保存 */
	public static void saveHistoryCity(List<String> history, String cityName) {
		saveHistoryCity(history, cityName, "0");
	}

	public static void saveHistoryCity(List<String> history, String cityName, Object type) {
		history.remove(cityName);
		history.add(0, cityName);
		while (history.size() > MAX_HISTORY) {
			history.remove(history.size() - 1);
		}
		if (app() != null) {
			StringBuilder sb = new StringBuilder();
			for (String name : history) {
				sb.append(sb.length() == 0 ? "" : ",").append(name);
			}
			AppPreferences.getInstance().putString(app(), "history_cities_" + type, sb.toString());
		}
	}

	/** 地图上地点的默认标记图 */
	public static int getDefaultIcon() {
		return cn.com.altara.client12580.R.drawable.map_mark_icon;
	}

	/** 没有地点时地图的默认中心(北京) */
	public static com.baidu.mapapi.model.LatLng getDefaultPoint() {
		return new com.baidu.mapapi.model.LatLng(39.915, 116.404);
	}

	/** 商户转为地图上的地点:只取有经纬度的,type 为商户的种类(如酒店) */
	public static void toOverlayItems(java.util.List<cn.com.altara.client12580.presentation.model.dto.ShopListDto> shops,
			java.util.List<cn.com.altara.client12580.module.map.BusStationOverlayItem> items, String cityId, int type) {
		for (cn.com.altara.client12580.presentation.model.dto.ShopListDto shop : shops) {
			if (shop.getLat() == null || shop.getLat().length() == 0 || shop.getLon() == null
					|| shop.getLon().length() == 0) {
				continue;
			}
			cn.com.altara.client12580.module.map.BusStationOverlayItem item = new cn.com.altara.client12580.module.map.BusStationOverlayItem();
			item.setId(shop.getId());
			item.setShopId(shop.getId());
			item.setCityId(cityId);
			item.setName(shop.getName());
			item.setAddress(shop.getAddress());
			item.setPhone(shop.getPhone());
			item.setLatitude(shop.getLat());
			item.setLongitude(shop.getLon());
			item.setType(String.valueOf(type));
			items.add(item);
		}
	}

	public static void fillStations(java.util.List<cn.com.altara.client12580.presentation.model.dto.ShopListDto> shops,
			java.util.List<cn.com.altara.client12580.module.map.BusStationOverlayItem> items, String cityId, int type) {
		toOverlayItems(shops, items, cityId, type);
	}
}
