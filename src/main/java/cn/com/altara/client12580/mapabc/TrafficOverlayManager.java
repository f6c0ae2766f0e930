/*
 * Shows Baidu POI search results as map markers and opens the bus station screen with the tapped
 * POI's name, city, address and location. Each marker icon is drawn from a PoiLayout view. The
 * three-argument constructor stores its inputs, then initOverlayOptions creates one MarkerOptions
 * per POI, makes this object the map's marker click listener and adds the markers. A marker's
 * title holds its index in infos, which the click handler parses to find the POI.
 */
package cn.com.altara.client12580.mapabc;

import android.content.Context;
import android.content.Intent;

import cn.com.altara.client12580.BusStationActivity;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.PoiLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidumap.overlayutil.OverlayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于管理地图上的覆盖物
 * 
 */
public class TrafficOverlayManager extends OverlayManager {
	
	private final String TAG="TrafficOverlayManager";

	/**
	 * 所有的覆盖物
	 */
	private List<PoiInfo> infos = new ArrayList<PoiInfo>();
	/**
	 * 覆盖物参数对象集合
	 */
	private List<OverlayOptions> optionsList = new ArrayList<OverlayOptions>();
	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 百度地图API的核心类
	 */
	private BaiduMap baiduMap;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param baidumap
	 * @param infos
	 */
	public TrafficOverlayManager(Context context, BaiduMap baidumap, List<PoiInfo> infos) {
		super(baidumap);
		this.context = context;
		this.infos = infos;
		this.baiduMap = baidumap;
		// Must follow the assignments above, because it reads context, infos and baiduMap.
		initOverlayOptions();
	}

	/**
	 * 构造函数
	 * 
	 * @param baidumap
	 */
	public TrafficOverlayManager(BaiduMap baidumap) {
		// Builds an empty manager with no context, no POIs and no click listener.
		super(baidumap);
	}

	/**
	 * 接口方法，获取覆盖物参数选项集合
	 */
	@Override
	public List<OverlayOptions> getOverlayOptions() {
		return optionsList;
	}

	/**
	 * 设置覆盖物数据
	 */
	public void setData(List<OverlayOptions> infos) {
		// Swaps the options without touching infos, so the title indexes must still line up with
		// infos.
		this.optionsList = infos;
	}

	/**
	 * 初始化各个参数选项
	 */
	private void initOverlayOptions() {
		for (int i = 0; i < infos.size(); i++) {
			LatLng latlng = infos.get(i).location;
			PoiLayout layout = new PoiLayout(context, infos.get(i));
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(layout);
			// E.g. the first POI gets the title "0"; anchor (0, 1) places the icon's bottom-left
			// corner on the location.
			MarkerOptions option = new MarkerOptions().position(latlng).icon(bitmap).title(i + "").anchor(0, 1);
			optionsList.add(option);
		}
		baiduMap.setOnMarkerClickListener(this);
		// 将所有的覆盖物添加到地图上
		addToMap();
	}

	/**
	 * 定义Marker覆盖物的点击事件
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Markers without a title do nothing; true is returned either way, so the map treats the
		// click as consumed.
		if (Util.isNotEmpty(marker.getTitle())) {
			int i = Integer.parseInt(marker.getTitle());
			initShopView(i);
		}
		return true;
	}

	private void initShopView(int i) {
		// Out-of-range indexes are logged and ignored.
		if (i >= infos.size()) {
			LogUtil.e(TAG, "i====" + i);
			LogUtil.e(TAG, "infos====" + infos.size());
		} else {
			PoiInfo info = infos.get(i);
			String address = info.address;
			String title = info.name;
			Intent mIntent = new Intent(context, BusStationActivity.class);
			mIntent.putExtra("BUS_STATION", title);
			mIntent.putExtra("CITY", info.city);
			mIntent.putExtra("BUS_ADDRESS", address);
			mIntent.putExtra("LATLNG", info.location);
			// CLEAR_TOP clears any activities above an existing BusStationActivity in the task.
			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(mIntent);
		}
	}

	@Override
	public boolean onPolylineClick(Polyline arg0) {
		return false;
	}
}
