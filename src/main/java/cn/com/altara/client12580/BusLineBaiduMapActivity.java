package cn.com.altara.client12580;

import android.os.Bundle;

import cn.com.altara.client12580.utils.Util;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.List;

/**
 * 公交线路地图：调用方传 busLine（线路名）、city，可带 sname（首站名，作标题副题）。
 * 先查出线路 uid，再查线路站点，在地图上标出各站并移到首站。
 */
public class BusLineBaiduMapActivity extends BaseActivity {

	private MapView mMapView;

	private BaiduMap mBaiduMap;

	private PoiSearch poiSearch;

	private BusLineSearch busLineSearch;

	private String city;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_line_baidu_map);
		String busLine = getIntent().getStringExtra("busLine");
		city = getIntent().getStringExtra("city");
		setHeadTitle(busLine == null ? "线路地图" : busLine);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		if (Util.isNotEmpty(city) && Util.isNotEmpty(busLine)) {
			showInfoProgressDialog();
			poiSearch = PoiSearch.newInstance();
			poiSearch.setOnGetPoiSearchResultListener(lineNameListener);
			poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(busLine));
		}
	}

	private final OnGetPoiSearchResultListener lineNameListener = new OnGetPoiSearchResultListener() {
		@Override
		public void onGetPoiResult(PoiResult poiResult) {
			List<PoiInfo> result = poiResult == null ? null : poiResult.getAllPoi();
			if (result != null) {
				for (PoiInfo poiInfo : result) {
					if (poiInfo.type == PoiInfo.POITYPE.BUS_LINE) {
						busLineSearch = BusLineSearch.newInstance();
						busLineSearch.setOnGetBusLineSearchResultListener(busLineListener);
						busLineSearch.searchBusLine(new BusLineSearchOption().city(city).uid(poiInfo.uid));
						return;
					}
				}
			}
			hideInfoProgressDialog();
			showToast("暂未查到相关线路");
		}

		@Override
		public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
		}
	};

	private final OnGetBusLineSearchResultListener busLineListener = new OnGetBusLineSearchResultListener() {
		@Override
		public void onGetBusLineResult(BusLineResult busLineResult) {
			hideInfoProgressDialog();
			List<BusLineResult.BusStation> stations = busLineResult == null ? null : busLineResult.getStations();
			if (stations == null || stations.isEmpty()) {
				showToast("暂未查到相关线路");
				return;
			}
			for (BusLineResult.BusStation station : stations) {
				LatLng latLng = station.getLocation();
				if (latLng != null) {
					mBaiduMap.addOverlay(new MarkerOptions().position(latLng)
							.icon(BitmapDescriptorFactory.fromResource(R.drawable.traffic_poi_bus)));
				}
			}
			LatLng first = stations.get(0).getLocation();
			if (first != null) {
				MapStatus mapStatus = new MapStatus.Builder().target(first).zoom(14).build();
				mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		if (poiSearch != null) {
			poiSearch.destroy();
		}
		if (busLineSearch != null) {
			busLineSearch.destroy();
		}
		mMapView.onDestroy();
		super.onDestroy();
	}
}
