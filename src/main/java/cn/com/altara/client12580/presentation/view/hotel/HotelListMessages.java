package cn.com.altara.client12580.presentation.view.hotel;

/**
 * 酒店列表页 handler 的消息(1、3、4 以外的)
 */
final class HotelListMessages {

	/** 定位还没有结果 */
	static final int ERROR_HOTEL_LOCATION_ABLE = 5;
	/** 一页酒店已到(或失败了):查询与地图按钮可以再用 */
	static final int ERROR_HOTEL_LOCATION_NOTIFY_CHANGE = 6;
	/** 附近没有酒店 */
	static final int ERROR_HOTEL_GET_NEAR_LIST = 7;
	/** 没有可在地图上标出的酒店 */
	static final int ERROR_HOTEL_MAP_EMPTY = 8;

	private HotelListMessages() {
	}
}
