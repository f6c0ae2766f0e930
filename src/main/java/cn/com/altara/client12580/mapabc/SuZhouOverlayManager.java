/*
 * Turns a list of nearby station models into map markers and opens the bus station screen when a
 * marker is tapped. Each marker icon is drawn from a SuZhouPoiLayout view. The three-argument
 * constructor stores the context, data and map, then initOverlayOptions builds one MarkerOptions
 * per station, registers this object as the map's marker click listener and adds the markers. Each
 * marker's title is its index in infos, which onMarkerClick parses back to find the station.
 */
package cn.com.altara.client12580.mapabc;

import android.content.Context;
import android.content.Intent;

import cn.com.altara.client12580.BusStationActivity;
import cn.com.altara.client12580.traffic.model.TrafficNearStationModel;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.SuZhouPoiLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidumap.overlayutil.OverlayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于管理地图上的覆盖物
 * 
 */
public class SuZhouOverlayManager extends OverlayManager {
	
	private final String TAG="SuZhouOverlayManager";

	/**
	 * 所有的覆盖物
	 */
	private List<TrafficNearStationModel> infos = new ArrayList<TrafficNearStationModel>();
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
	public SuZhouOverlayManager(Context context, BaiduMap baidumap, List<TrafficNearStationModel> infos) {
		super(baidumap);
		this.context = context;
		this.infos = infos;
		this.baiduMap = baidumap;
		// Runs last because it reads context, infos and baiduMap, which are assigned just above.
		initOverlayOptions();
	}

	/**
	 * 构造函数
	 * 
	 * @param baidumap
	 */
	public SuZhouOverlayManager(BaiduMap baidumap) {
		// Leaves infos and optionsList empty and context null, and registers no click listener, so
		// nothing is drawn from this constructor alone.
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
		// Replaces only the options; infos stays unchanged, so the indexes in the marker titles
		// must still match infos for a click to open the right station.
		this.optionsList = infos;
	}

	/**
	 * 初始化各个参数选项
	 */
	private void initOverlayOptions() {
		for (int i = 0; i < infos.size(); i++) {
			TrafficNearStationModel data = infos.get(i);
			LatLng latlng = new LatLng(data.getLat(), data.getLon());
			SuZhouPoiLayout layout = new SuZhouPoiLayout(context, data);
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(layout);
			// The title carries the list index as text, e.g. the third station gets "2"; anchor
			// (0, 1) pins the icon's bottom-left corner to the coordinate.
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
		// Markers without a title are ignored; returning true marks the click as handled in both
		// cases.
		if (Util.isNotEmpty(marker.getTitle())) {
			int i = Integer.parseInt(marker.getTitle());
			initShopView(i);
		}
		return true;
	}

	private void initShopView(int i) {
		// An index beyond the current infos, possible after setData replaced the options, is only
		// logged.
		if (i >= infos.size()) {
			LogUtil.e(TAG, "i====" + i);
			LogUtil.e(TAG, "infos====" + infos.size());
		} else {
			TrafficNearStationModel trafficNearStationModel = infos.get(i);
			String title = trafficNearStationModel.getName();
			String district=trafficNearStationModel.getRegionId();
			// Any region id that is not a substring of this list becomes "S"; e.g. "K" is kept,
			// while "Q1" becomes "S".
			if(!("S,S08,K,ZJG").contains(district)){
                district="S";
            }
			Intent mIntent = new Intent(context, BusStationActivity.class);
			mIntent.putExtra("BUS_STATION", title);
			LatLng latlng=new LatLng(trafficNearStationModel.getLat(),trafficNearStationModel.getLon());
			mIntent.putExtra("LATLNG",latlng);
			mIntent.putExtra("CITY","苏州市");
			mIntent.putExtra("DISTRICT",district);
			// If BusStationActivity is already in the task, CLEAR_TOP clears the activities above
			// it.
			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mIntent);
		}
	}

	@Override
	public boolean onPolylineClick(Polyline arg0) {
		// Polyline clicks are left unhandled.
		return false;
	}
}
