/*
 * Shows one bus station on a Baidu map. onCreate reads the station name from the intent and sets
 * an initial zoom. It then calls getStation, which searches that name in the city given by the
 * "CITY" extra. searchListener keeps bus-station results whose name equals stationName exactly and
 * hands each location to initLatLng, which draws a marker and centers the map. The progress dialog
 * opened in onCreate is hidden on every ending path. initOverlay and resetOverlay instead place a
 * marker from the "LATLNG" extra, and only that marker is faded by the seek bar.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.altara.client12580.utils.Util;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.List;

public class BusStationBaiduMapActivity extends BaseActivity {

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private InfoWindow mInfoWindow;
	private Marker mMarkerA;
	private SeekBar alphaSeekBar = null;
	private CheckBox animationBox = null;
	private String stationName;
	private LatLng stationLatLng;

	/**
	 * Created only when getStation has both a city and a name, so it can stay null; onDestroy
	 * checks for that before destroying it.
	 */
	private PoiSearch poiSearch;

	/**
	 * Decoded when the activity is constructed and recycled in onDestroy after the map view is
	 * torn down.
	 */
	BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.bus_station_locate_icon);

	OnGetPoiSearchResultListener searchListener = new OnGetPoiSearchResultListener() {

		@Override
		public void onGetPoiResult(PoiResult result) {
			// A null result or any error code takes the same path as no match: a toast, then the
			// dialog is hidden.
			if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
				List<PoiInfo> infos = result.getAllPoi();
				int size = infos.size();
				boolean found = false;
				// Every entry is checked, not just the first match: each exact-name bus station
				// with a location gets its own marker, and the camera ends on the last one.
				for (int i = 0; i < size; i++) {
					PoiInfo poiInfo = infos.get(i);
					// equals is exact, so a result whose name has extra characters, such as a
					// suffix, is not treated as the station.
					if (poiInfo.type == PoiInfo.POITYPE.BUS_STATION && poiInfo.name.equals(stationName)) {
						stationLatLng = poiInfo.location;
						if (stationLatLng != null) {
							initLatLng(stationLatLng);
							found = true;
						}
					}
				}
				// found stays false when nothing matched or every match had a null location.
				if (!found) {
					Util.showToast(BusStationBaiduMapActivity.this, "暂未查到相关站点");
					hideInfoProgressDialog();
				}
			} else {
				Util.showToast(BusStationBaiduMapActivity.this, "暂未查到相关站点");
				hideInfoProgressDialog();
			}
		}

		@Override
		public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_overlay);

		// Hidden later by initLatLng or by a failure branch in searchListener or getStation.
		showInfoProgressDialog();
		stationName = getIntent().getStringExtra("name");
		setHeadTitle(stationName);
		alphaSeekBar = (SeekBar) findViewById(R.id.alphaBar);
		alphaSeekBar.setOnSeekBarChangeListener(new SeekBarListener());
		animationBox = (CheckBox) findViewById(R.id.animation);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();

		// Zoom 14 is only the starting view; initLatLng moves to zoom 17 around the station once
		// it is found.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
		mBaiduMap.setMapStatus(msu);
		mMapView.showZoomControls(false);

		// Results arrive through searchListener rather than as a return value, so nothing after
		// this line can rely on stationLatLng being set.
		getStation(stationName);

		// Returning true marks the click as handled, so tapping a marker does nothing further.
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(Marker marker) {
				return true;
			}
		});
	}

	/**
	 * 初始化坐标点
	 * 
	 * @param latlng
	 */
	private void initLatLng(LatLng latlng) {

		// Inflated without a parent because it is only rendered into the marker icon bitmap, never
		// attached to the screen.
		View viewPaoPao = LayoutInflater.from(BusStationBaiduMapActivity.this).inflate(R.layout.layout_poi, null);

		ImageView imgPoiType = (ImageView) viewPaoPao.findViewById(R.id.imgPoiType);
		TextView tvPoiName = (TextView) viewPaoPao.findViewById(R.id.tvPoiName);
		LinearLayout llPoiName = (LinearLayout) viewPaoPao.findViewById(R.id.llPoiName);
		llPoiName.setVisibility(View.VISIBLE);
		imgPoiType.setImageResource(R.drawable.traffic_poi_bus);
		tvPoiName.setText(stationName);

		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(viewPaoPao);
		// The overlay returned by addOverlay is not kept, so the seek bar, which acts on mMarkerA,
		// leaves this marker unchanged.
		MarkerOptions ooA = new MarkerOptions().position(latlng).icon(bitmapDescriptor);

		// 在地图上添加 marker，并使用marker更新地图位置
		mBaiduMap.addOverlay(ooA);

		MapStatus mMapStatus = new MapStatus.Builder().target(latlng).zoom(17).build();
		// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		// 改变地图状态
		mBaiduMap.setMapStatus(mMapStatusUpdate);

		hideInfoProgressDialog();
	}

	/**
	 * 对 Marker 进行某些操作
	 */
	public void initOverlay() {
		Intent intent = getIntent();

		// Reads the position from the "LATLNG" parcelable extra; this path does not use the city
		// search.
		LatLng latlng = (LatLng) intent.getParcelableExtra("LATLNG");

		LatLng llA = new LatLng(latlng.latitude, latlng.longitude);

		View viewPaoPao = LayoutInflater.from(BusStationBaiduMapActivity.this).inflate(R.layout.layout_poi, null);

		ImageView imgPoiType = (ImageView) viewPaoPao.findViewById(R.id.imgPoiType);
		TextView tvPoiName = (TextView) viewPaoPao.findViewById(R.id.tvPoiName);
		LinearLayout llPoiName = (LinearLayout) viewPaoPao.findViewById(R.id.llPoiName);
		llPoiName.setVisibility(View.VISIBLE);
		imgPoiType.setImageResource(R.drawable.traffic_poi_bus);
		tvPoiName.setText(stationName);

		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(viewPaoPao);
		MarkerOptions ooA = new MarkerOptions().position(llA).icon(bitmapDescriptor);

		if (animationBox.isChecked()) {
		}
		// 在地图上添加 marker，并使用marker更新地图位置
		mMarkerA = (Marker) (mBaiduMap.addOverlay(ooA));

		MapStatus mMapStatus = new MapStatus.Builder().target(latlng).zoom(17).build();
		// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		// 改变地图状态
		mBaiduMap.setMapStatus(mMapStatusUpdate);

		mBaiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {

			@Override
			public void onMarkerDragStart(Marker marker) {
			}

			@Override
			public void onMarkerDragEnd(Marker marker) {
			}

			@Override
			public void onMarkerDrag(Marker marker) {
			}
		});
	}

	/**
	 * 清除所有Overlay
	 * 
	 * @param view
	 */
	public void clearOverlay(View view) {
		// Removes every overlay, including markers from initLatLng; mMarkerA is nulled so the seek
		// bar no longer acts on a removed marker.
		mBaiduMap.clear();
		mMarkerA = null;
	}

	/**
	 * 重新添加Overlay
	 * 
	 * @param view
	 */
	public void resetOverlay(View view) {
		// Clearing first keeps repeated resets from stacking markers.
		clearOverlay(null);
		initOverlay();
	}

	@Override
	protected void onPause() {
		// The MapView must receive the activity's pause, resume and destroy calls to manage its
		// own rendering.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (poiSearch != null)
			poiSearch.destroy();
		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mMapView.onDestroy();
		super.onDestroy();
		// 回收 bitmap 资源
		bdA.recycle();
	}

	/**
	 * SeekBar监听器
	 */
	private class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
		/** 拖动条停止拖动的时候调用 */
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		/** 拖动条开始拖动的时候调用 */
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		/** 拖动条进度改变的时候调用 */
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Progress divided by 10 gives the alpha, for example progress 7 yields 0.7; it is
			// applied only while mMarkerA exists.
			float toAlpha = ((float) seekBar.getProgress()) / 10;
			if (mMarkerA != null) {
				// 设置透明度
				mMarkerA.setAlpha(toAlpha);
			}
		}
	}

	private void getStation(String name) {
		String city = getIntent().getStringExtra("CITY");
		// Both the "CITY" extra and the name must be non-empty; otherwise no search runs and the
		// dialog is hidden at once.
		if (Util.isNotEmpty(city) && Util.isNotEmpty(name)) {
			poiSearch = PoiSearch.newInstance();
			poiSearch.setOnGetPoiSearchResultListener(searchListener);
			// Only one page of up to 50 results is requested, so a matching station outside that
			// page is reported as not found.
			poiSearch.searchInCity(new PoiCitySearchOption().keyword(name).city(city).pageCapacity(50));
		} else {
			Util.showToast(BusStationBaiduMapActivity.this, "定位失败,请检查是否开启定位权限");
			hideInfoProgressDialog();
		}
	}
}
