package cn.com.altara.client12580.utils;

/**
 * 接口字段名与旅游（机票、酒店）页面地址。
 */
public class Fields {
	public static final String U_ID = "U_ID";
	public static final String SALE_ID = "SALE_ID";
	public static final String ISECKILL = "ISECKILL";
	public static final String USEFUL_NUM = "USEFUL_NUM";
	public static final String USELESS_NUM = "USELESS_NUM";
	public static final String DESC_CONSISTENT = "DESC_CONSISTENT";
	public static final String SERVICE_ATTITUDE = "SERVICE_ATTITUDE";
	public static final String LOGISTICS_SPEED = "LOGISTICS_SPEED";
	public static final String state = "state";

	/** 筛选条件已从服务端更新，筛选页需要重新读取 */
	public static boolean filterBack = false;

	private static final String TRAVEL_HOST = "http://m.travel.example/wap/";

	private Fields() {
	}

	private static String travelUrl(String page, String token, String areaCode) {
		return TRAVEL_HOST + page + "?jyms=" + Util.getEncodeUrl(token == null ? "" : token) + "&areacode="
				+ (areaCode == null ? "" : areaCode);
	}

	/** 机票预订 */
	public static String getAirportUrl(String token, String areaCode) {
		return travelUrl("airport.do", token, areaCode);
	}

	/** 酒店预订 */
	public static String getHotelUrl(String token, String areaCode) {
		return travelUrl("hotel.do", token, areaCode);
	}

	/** 我的机票订单 */
	public static String getMyAirportUrl(String token, String areaCode) {
		return travelUrl("myAirport.do", token, areaCode);
	}

	/** 我的酒店订单 */
	public static String getMyHotelUrl(String token, String areaCode) {
		return travelUrl("myHotel.do", token, areaCode);
	}
}
