/*
 * Shows free Wi-Fi shops on a Baidu map, with one marker per shop, plus a marker for the user's
 * own position. The shop list arrives as the serializable "wifiShop" intent extra. 500 ms after
 * onCreate, addShopListOverlay draws the shops through NearWifiMapManager. Each marker's title
 * holds its list index. Tapping a marker turns that title back into an index, which showPopup
 * stores in position while it centers the map and opens the shared popup view. Tapping the popup's
 * detail area dispatches that shop's event through HandlerEventActivity. The location client draws
 * the own-position marker on its first fix and then stops.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.model.WifiShopBean;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidumap.overlayutil.OverlayManager;

import java.util.ArrayList;
import java.util.List;

public class NearWifiMapActivity extends BaseActivity implements View.OnClickListener {

	private final static String LOG_TAG = "NearWifiMapActivity";
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private BitmapDescriptor myBitmap;
	// 定位相关
	private LocationClient mLocClient;
	private MyLocationListener myListener;

	private List<WifiShopBean> wifiShopBeans = null;
	private BitmapDescriptor shopBitmap;
	private NearWifiMapManager baiduOverlayManager;
	/**
	 * getOverlayOptions appends to this list and returns it.
	 */
	private List<OverlayOptions> optionsList = new ArrayList<OverlayOptions>();
	/**
	 * Inflated once and reused for every InfoWindow; only the shop name text changes.
	 */
	private View popView;
	private LinearLayout show_shop_detail;
	private TextView shopName;
	private TextView near_wifi_sum;
	/**
	 * Index of the shop whose popup opened last; the detail click reads it.
	 */
	private int position;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_wifi);
		// Must run before initData, which writes near_wifi_sum.
		initView();
		initData();
		initMap();
		// addShopListOverlay runs on the UI thread 500 ms after onCreate returns.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				addShopListOverlay();
			}
		}, 500);
	}

	private void initMap() {
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(16.0f));
		mBaiduMap.setOnMapClickListener(setOnMapClickListener);

		// 定位
		mLocClient = new LocationClient(this);
		// The options are configured before start so that the first request uses them.
		setLocOption(mLocClient);
		// 注册监听函数
		myListener = new MyLocationListener();
		mLocClient.registerLocationListener(myListener);
		mLocClient.start();

	}

	private void setLocOption(LocationClient mLocationClient) {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setAddrType("all");// 返回的定位结果包含地址信息
		// bd09ll gives Baidu latitude and longitude, the same coordinates the map markers use.
		option.setCoorType("bd09ll"); // 设置坐标类型
		// The 1000 ms requests keep coming until showMyLocationOnMap stops the client after the
		// first fix.
		option.setScanSpan(1000); // 设置发起定位请求的间隔时间为1000ms

		mLocationClient.setLocOption(option);

	}

	private void initData() {
		wifiShopBeans = new ArrayList<WifiShopBean>();
		// The new ArrayList is discarded. A missing extra leaves the field null, and size() below
		// throws NullPointerException.
		wifiShopBeans = (List<WifiShopBean>) getIntent().getSerializableExtra("wifiShop");
		near_wifi_sum.setText("当前城市共发现"+wifiShopBeans.size()+"个免费热点");
	}

	private void initView() {
		near_wifi_sum = (TextView) findViewById(R.id.near_wifi_sum);
		findViewById(R.id.btn_return).setOnClickListener(this);
		
		popView = LayoutInflater.from(this).inflate(R.layout.near_wifi_pop, null);
		shopName = (TextView) popView.findViewById(R.id.shop_name);
		show_shop_detail = (LinearLayout) popView.findViewById(R.id.show_shop_detail);
		show_shop_detail.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.show_shop_detail:
			mBaiduMap.hideInfoWindow();
			// The shop's event id must be a decimal integer, or parseInt throws
			// NumberFormatException.
			HandlerEventActivity.handlerEvent(this, Integer.parseInt(wifiShopBeans.get(position).getEventId()),
					wifiShopBeans.get(position).getEventContent(), "");
			break;
		default:
			// Ids not handled here go to BaseActivity's click handling.
			super.onClick(v);
		}

	}

	/**
	 * 当前位置
	 */
	private void showMyLocationOnMap(LatLng myLocation) {
		try {
			if (myLocation != null) {
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(myLocation));

				myBitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_mypos_icon);
				OverlayOptions option = new MarkerOptions().position(myLocation).icon(myBitmap);
				mBaiduMap.addOverlay(option);
				// Stopping after the first non-null fix ends the repeating updates started in
				// initMap.
				if (mLocClient != null && mLocClient.isStarted()) {
					mLocClient.stop();
				}
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "showMyLocationOnMap", e);
		}
	}

	private void addShopListOverlay() {
		// Clears the previous manager's markers so repeated calls do not stack duplicates from
		// older managers.
		if (baiduOverlayManager != null) {
			baiduOverlayManager.removeFromMap();
		}
		// getOverlayOptions reads shopBitmap for each marker icon, so it is assigned before the
		// manager draws.
		shopBitmap = BitmapDescriptorFactory.fromResource(R.drawable.near_wifi_icon);
		baiduOverlayManager = new NearWifiMapManager(mBaiduMap);
		baiduOverlayManager.addToMap();
		baiduOverlayManager.zoomToSpan();
	}

	@Override
	protected void onPause() {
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
		// Stopping the location client first means no later fix can try to draw on the destroyed
		// map.
		if (mLocClient != null) {
			mLocClient.stop();
		}
		mMapView.onDestroy();
		super.onDestroy();
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			showMyLocationOnMap(new LatLng(location.getLatitude(), location.getLongitude()));
		}

	}

	/**
	 * i must be a valid index into wifiShopBeans; marker titles supply it.
	 */
	public void showPopup(int i) {
		position = i;
		WifiShopBean wifiShopBean = wifiShopBeans.get(i);
		mBaiduMap.hideInfoWindow();
		shopName.setText(wifiShopBean.getName());
		LatLng shopLatLng = new LatLng(wifiShopBean.getMapLat(), wifiShopBean.getMapLon());
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(shopLatLng));
		mBaiduMap.showInfoWindow(new InfoWindow(popView, shopLatLng, -47));

		// Raises the zoom to at least 16 and never lowers it: zoom 13 becomes 16, while zoom 18
		// stays at 18.
		float zoom = mBaiduMap.getMapStatus().zoom;
		if (zoom < 16) {
			// zoomTo sets the zoom level directly to 16.
			MapStatusUpdate mMapStatusIn = MapStatusUpdateFactory.zoomTo(16);
			mBaiduMap.setMapStatus(mMapStatusIn);
		}
	}

	private class NearWifiMapManager extends OverlayManager {
		private BaiduMap mBaiduMap;

		public NearWifiMapManager(BaiduMap baiduMap) {
			super(baiduMap);
			mBaiduMap = baiduMap;
			// Registering on the map replaces any earlier marker listener, so the newest manager
			// handles all marker taps.
			mBaiduMap.setOnMarkerClickListener(this);

		}

		@Override
		public boolean onMarkerClick(Marker marker) {
			// Only shop markers carry a title, so taps on the untitled own-position marker are
			// ignored.
			if (Util.isNotEmpty(marker.getTitle())) {
				int i = Integer.parseInt(marker.getTitle());
				showPopup(i);
			}
			return true;
		}

		@Override
		public List<OverlayOptions> getOverlayOptions() {
			// Builds one marker per shop, titled with its list index as text; the third shop gets
			// "2".
			for (int i = 0; i < wifiShopBeans.size(); i++) {
				LogUtil.e(LOG_TAG, "baidulat = " + wifiShopBeans.get(i).getMapLat() + ",baidulon = "
						+ wifiShopBeans.get(i).getMapLon());
				OverlayOptions option = new MarkerOptions()
						.position(new LatLng(wifiShopBeans.get(i).getMapLat(), wifiShopBeans.get(i).getMapLon()))
						.icon(shopBitmap).title(i + "");
				optionsList.add(option);
			}
			return optionsList;
		}

		@Override
		public boolean onPolylineClick(Polyline polyline) {
			return false;
		}

	}

	BaiduMap.OnMapClickListener setOnMapClickListener = new BaiduMap.OnMapClickListener() {

		@Override
		public boolean onMapPoiClick(MapPoi arg0) {
			return false;
		}

		@Override
		public void onMapClick(LatLng arg0) {
			// Tapping empty map closes any open shop popup.
			mBaiduMap.hideInfoWindow();

		}
	};

}
