package cn.com.altara.client12580.module.map;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 在地图上标出一组地点(公交站、商户):每个地点一个标记,点标记时在它上方显示名称与地址。地图页用不同的名字叫同样的几步:先 initOverlay(s),再放地点
 * (addBusLine / addStations / setItems / showItems),最后 showOverlay / updateMap 把地图移到地点上
 */
public class BusOverlayManager {

	private final Activity activity;
	private final MapView mapView;
	private final BaiduMap map;
	private final List<BusStationOverlayItem> items = new ArrayList<BusStationOverlayItem>();
	private final List<Overlay> markers = new ArrayList<Overlay>();
	private int iconRes;
	private float zoom = 13;
	private LatLng center;
	private MapEventListener listener;
	private boolean longPress;

	public BusOverlayManager(Activity activity, MapView mapView, boolean showPopup) {
		this.activity = activity;
		this.mapView = mapView;
		this.map = mapView.getMap();
		this.iconRes = cn.com.altara.client12580.util.CityCodeUtil.getDefaultIcon();
		map.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				int index = markers.indexOf(marker);
				if (index < 0 || index >= items.size()) {
					return false;
				}
				selectItem(index + 1);
				if (listener != null) {
					listener.onItemTap(items.get(index));
				}
				return true;
			}
		});
		map.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
			@Override
			public void onMapLongClick(LatLng point) {
				if (longPress && listener != null) {
					listener.onLongPress(String.valueOf(point.latitude), String.valueOf(point.longitude));
				}
			}
		});
	}

	/** 去掉已放的地点,准备重新放 */
	public void initOverlay() {
		clearItems();
		center = null;
	}

	public void initOverlays() {
		initOverlay();
	}

	public void clearItems() {
		for (Overlay marker : markers) {
			marker.remove();
		}
		markers.clear();
		items.clear();
		hidePopup();
	}

	public void clearOverlays() {
		clearItems();
		map.clear();
	}

	public void removeOverlay() {
		clearItems();
	}

	public void setDefaultIcon(int iconRes) {
		this.iconRes = iconRes;
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
		map.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
	}

	public void setCenter(LatLng center) {
		this.center = center;
		map.setMapStatus(MapStatusUpdateFactory.newLatLng(center));
	}

	public void enableLongPress() {
		longPress = true;
	}

	public void setMapEventListener(MapEventListener listener) {
		this.listener = listener;
	}

	private static LatLng pointOf(BusStationOverlayItem item) {
		try {
			return new LatLng(Double.parseDouble(item.getLatitude()), Double.parseDouble(item.getLongitude()));
		} catch (RuntimeException e) {
			return null;
		}
	}

	private void add(List<BusStationOverlayItem> list) {
		if (list == null) {
			return;
		}
		for (BusStationOverlayItem item : list) {
			LatLng point = pointOf(item);
			if (point == null) {
				continue;
			}
			Bundle extra = new Bundle();
			extra.putInt("index", items.size());
			markers.add(map.addOverlay(new MarkerOptions().position(point).title(item.getName())
					.icon(BitmapDescriptorFactory.fromResource(iconRes)).extraInfo(extra)));
			items.add(item);
		}
		if (center == null && !items.isEmpty()) {
			center = pointOf(items.get(0));
		}
	}

	/** 线路:各站按顺序标出;selected 为先选中的站(从 1 数,-1 为不选) */
	public void addBusLine(List<BusStationOverlayItem> stations, int selected) {
		add(stations);
		if (selected > 0) {
			selectItem(selected);
		}
	}

	/** 一组地点;selected 为先选中的(从 1 数),extra 为另加的一个地点(如所在的商户),可为 null */
	public void addStations(List<BusStationOverlayItem> list, int type, int selected, int mode,
			BusStationOverlayItem extra) {
		add(list);
		if (extra != null) {
			List<BusStationOverlayItem> one = new ArrayList<BusStationOverlayItem>();
			one.add(extra);
			add(one);
		}
		if (selected > 0) {
			selectItem(selected);
		}
	}

	public void showItems(List<BusStationOverlayItem> list, int type, int selected, int mode,
			BusStationOverlayItem extra) {
		addStations(list, type, selected, mode, extra);
	}

	public void setItems(List<BusStationOverlayItem> list, int type, int zoom, int mode, BusStationOverlayItem extra) {
		if (zoom > 0) {
			this.zoom = zoom;
		}
		addStations(list, type, -1, mode, extra);
	}

	/** 地图移到地点上(有选中的地点时以它为中心) */
	public void showOverlay(int mode) {
		if (center != null) {
			map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(center, zoom));
		}
		mapView.refresh();
	}

	public void updateMap(int mode) {
		showOverlay(mode);
	}

	/** 选中第 index 个地点(从 1 数):地图以它为中心,在它上方显示名称与地址 */
	public void selectItem(int index) {
		if (index < 1 || index > items.size()) {
			return;
		}
		BusStationOverlayItem item = items.get(index - 1);
		LatLng point = pointOf(item);
		if (point == null) {
			return;
		}
		center = point;
		TextView popup = new TextView(activity);
		popup.setBackgroundColor(0xEEFFFFFF);
		popup.setPadding(12, 8, 12, 8);
		popup.setText(item.getAddress() == null || item.getAddress().length() == 0 ? item.getName()
				: item.getName() + "\n" + item.getAddress());
		map.showInfoWindow(new InfoWindow(popup, point, -40));
		map.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
	}

	/** 路线按钮(到这里去):由地图页自己的"列表/导航"按钮承担,这里不另加 */
	public void showRouteButtons() {
	}

	/** 回到放地点之前的状态(纠错模式结束时) */
	public void restore() {
		clearItems();
		center = null;
	}

	public void hidePopup() {
		map.hideInfoWindow();
	}

	public List<BusStationOverlayItem> getItems() {
		return items;
	}
}
