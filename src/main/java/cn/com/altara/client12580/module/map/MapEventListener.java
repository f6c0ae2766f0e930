package cn.com.altara.client12580.module.map;

/**
 * 地图上的操作:长按某处(允许长按时),或点了某个地点的标记
 */
public interface MapEventListener {

	void onLongPress(String latitude, String longitude);

	void onItemTap(BusStationOverlayItem item);
}
