package cn.com.altara.client12580;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

/**
 * 换乘方案的地图：调用方传 start、stop（起终点坐标）及方案的 index、type，
 * 在地图上标出起点和终点，视图居中于两点之间。
 */
public class BusTraceLineActivity extends BaseActivity {

	private MapView mMapView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_trace_line);
		setHeadTitle("线路地图");
		mMapView = (MapView) findViewById(R.id.bmapView);
		BaiduMap baiduMap = mMapView.getMap();
		LatLng start = getIntent().getParcelableExtra("start");
		LatLng stop = getIntent().getParcelableExtra("stop");
		if (start != null) {
			baiduMap.addOverlay(new MarkerOptions().position(start).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_st)));
		}
		if (stop != null) {
			baiduMap.addOverlay(new MarkerOptions().position(stop).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_en)));
		}
		LatLng center = start == null ? stop : stop == null ? start
				: new LatLng((start.latitude + stop.latitude) / 2, (start.longitude + stop.longitude) / 2);
		if (center != null) {
			baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(center).zoom(13).build()));
		}
	}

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
		mMapView.onDestroy();
		super.onDestroy();
	}
}
