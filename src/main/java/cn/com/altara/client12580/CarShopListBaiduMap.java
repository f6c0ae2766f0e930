/*
 * Shows car-service shops as markers on a Baidu map and reloads them each time the user finishes
 * moving the map. At creation it reads a position from the intent, selects the first entry of the
 * static shopList for the detail panel, and draws the shop markers after a 500 ms delay. It then
 * either draws the device's located position or the position passed in the intent. Each finished
 * map move clears the overlays, reverse-geocodes the new centre to a city name and requests shops
 * near that centre; the response rebuilds shopList and the markers. Marker taps arrive through the
 * PopPoiBaidu callbacks and update the selected-shop fields that the detail and navigation buttons
 * read.
 */
package cn.com.altara.client12580;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dravevio.service.home.presenter.CarServicePresenter;
import cn.com.dravevio.service.home.presenter.impl.CarServicePresenterImpl;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.altara.client12580.mapabc.BaiduOverlayManagerUper;
import cn.com.altara.client12580.mapabc.PopPoiBaidu;
import cn.com.altara.client12580.model.Shop;
import cn.com.altara.client12580.model.entity.EnterpriseInfo;
import cn.com.altara.client12580.model.vo.RequestCarServiceListVo;
import cn.com.altara.client12580.model.vo.ResponseCarServiceListVo;
import cn.com.altara.client12580.push.CallInstallMap;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.List;

public class CarShopListBaiduMap extends BaseActivity implements PopPoiBaidu,View.OnClickListener,HttpTaskListener{
	private static final String LOG_TAG = "CarShopListBaiduMap";

	private static final int SHOPTASK = 1;
	private static final int TASK_GET_CATEGORY = 2;

	private MapView mMapView = null; // 初始化地图控件；
	private BaiduMap mBaiduMap; // 得到地图实例
	protected StoreAllianceApp app;
	private BaiduOverlayManagerUper baiduOverlayManager;
	private BitmapDescriptor myBitmap;
	private BitmapDescriptor shopBitmap;
	private BitmapDescriptor shopBitmapSelect;
	/**
	 * Zero means the device location is tracked and drawn; any other value means the marker is
	 * drawn from the latitude and longitude strings passed in the intent.
	 */
	private int showPostionType = 0;
	/**
	 * Name and coordinates of the selected shop, stored as strings for the navigation call. The
	 * g-prefixed pair comes from Shop.lat/lon and the b-prefixed pair from Shop.baidulat/baidulon.
	 */
	private String slshopnm;
	private String shopgdim;
	private String shopglon;
	private String shopbdim;
	private String shopblon;
	private String link = null;
	private TextView myLocation;
	private LocationClient mLocClient;
	private MyLocationListener myListener;
	private View popView;
	private View back_trans;
	private String positionAddress;
	private double myLatitude;
	private double myLongitude;
	/**
	 * Partial copy of the selected shop holding only id, name and area. The detail button reads
	 * area as the id passed to event 28.
	 */
	private Shop curShop;
	// 请求服务商参数
	CarServicePresenter carServicePresenter;
	
	/**
	 * Static, so the list outlives any one instance of this activity and is read as it stands when
	 * the activity is created. setListData clears and refills it in place.
	 */
	public static ArrayList<Shop> shopList = new ArrayList<Shop>();
	protected int pageNo = 1;
	/**
	 * Last centre sent to the shop request: latitude as y and longitude as x, both as strings.
	 */
	private String ucoordy = "0";
	private String ucoordx = "0";
	public int sort = 1;
	/**
	 * City name taken from the reverse-geocoded map centre and sent as the request's cityid.
	 */
	private String moveCity;
	
	/**
	 * Centre of the last finished map move, stored so the reverse-geocode callback can request
	 * shops around it.
	 */
	private LatLng moveCenterLatlng;
	
	private GeoCoder mSearch;
	
	private TextView tvName,tvAddress,tvDetail,tvDao;
	private LinearLayout llDetail;
	private boolean searchBol;
	private View popUpView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    // 在使用SDK各组件之前初始化context信息，传入ApplicationContext
	       SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_car_service_map);
		// initView ends by calling initData, so showPostionType, the intent coordinates and the
		// selected shop are set before initMapView reads them.
		initView();
		initMapView();
		
		// 延迟显示商铺标注
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {
		    @Override
		    public void run() {
		    	LogUtil.d("maptrace", "run,addShopListOverlay");
		    	addShopListOverlay();
		    }
		};
		handler.postDelayed(runnable, 500);
		
		// Two single-step zoom-outs are applied after initMapView's animated zoom to level 16.
		MapStatusUpdate mMapStatusOut = MapStatusUpdateFactory.zoomOut();
        mBaiduMap.setMapStatus(mMapStatusOut);
        MapStatusUpdate mMapStatusOutTwo = MapStatusUpdateFactory.zoomOut();
        mBaiduMap.setMapStatus(mMapStatusOutTwo);
        
		mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
	}
	
	private void initView() {
		myLocation = (TextView) findViewById(R.id.mylocation);
		back_trans = findViewById(R.id.back_trans);
		back_trans.setOnClickListener(this);

		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.btn_list).setOnClickListener(this);
		carServicePresenter = new CarServicePresenterImpl();
		
		llDetail= (LinearLayout) findViewById(R.id.llDetail);
		tvName = (TextView) findViewById(R.id.tvName);
		tvAddress = (TextView) findViewById(R.id.tvAddress);
		tvDetail = (TextView) findViewById(R.id.tvDetail);
		tvDao = (TextView) findViewById(R.id.tvDao);
		tvDetail.setOnClickListener(this);
		tvDao.setOnClickListener(this);
		
		initData();
	}

	/**
	 * Missing or unparsable latitude/longitude strings leave the coordinates at 0.0, because the
	 * exception is swallowed. The first shop in shopList becomes the selected shop, and the detail
	 * panel shows its address followed by the distance, for example "Some Road(1.2km)". If space
	 * is not numeric, only the address is shown.
	 */
	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			try {
				if (Util.isNotEmpty(intent.getStringExtra("latitude"))) {
					myLatitude = Double.valueOf(intent.getStringExtra("latitude"));
				}
				if (Util.isNotEmpty(intent.getStringExtra("longitude"))) {
					myLongitude = Double.valueOf(intent.getStringExtra("longitude"));
				}
				LogUtil.d(LOG_TAG, "POSITION:" + myLatitude + ","
						+ myLongitude);
			} catch (Exception e) {
			}
			showPostionType = intent.getIntExtra("showPostionType", 0);
			positionAddress = getIntent().getStringExtra("positionAddress");
		}

		 findViewById(R.id.btn_location).setVisibility(View.GONE);
		
		myLocation.setText(positionAddress);
		double min = 0;
        if (shopList != null && shopList.size() > 0) {
        	try {
    			min = Double.valueOf(shopList.get(0).space);
        	} catch (Exception e) {
        	}
		}
		int position = 0;
		
		LogUtil.d("maptrace", "position:" + position + ","  + min);
		
		 
		if (shopList != null && shopList.size() > 0) {
			Shop shop = shopList.get(position);
			LogUtil.d("maptrace", shop.address+ ",shop" + shop.area);
			curShop = new Shop();
			curShop.id = shop.id;
			curShop.name = shop.name;
			curShop.area = shop.area;
			slshopnm = shop.name;
			shopgdim = String.valueOf(shop.lat);
			shopglon = String.valueOf(shop.lon);
				shopbdim = String.valueOf(shop.baidulat);
				shopblon = String.valueOf(shop.baidulon);
			llDetail.setVisibility(View.VISIBLE);
			tvName.setText(shop.name);
			try {
				tvAddress.setText(shop.address+ "(" + Util.showMoreOneNumAfterPoint(Double.parseDouble(shop.space)) + "km)");
			} catch (Exception e) {
				tvAddress.setText(shop.address);
			}
		}
	}
	

	/**
	 * Location updates start here. On each fix, showMyLocationOnMap stops the client again, so
	 * only one marker is drawn per start. The map is centred on the first shop only when shopList
	 * already has entries at creation.
	 */
	private void initMapView() {
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		// 获取地图控制器
		MapStatusUpdate mapstatusupdate = MapStatusUpdateFactory.zoomTo(16);
		mBaiduMap.animateMapStatus(mapstatusupdate);
		mBaiduMap.setOnMapClickListener(setOnMapClickListener);
		mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(listener);
		mLocClient = new LocationClient(this);
		setLocOption(mLocClient);
		myListener = new MyLocationListener();
		mLocClient.registerLocationListener(myListener);
		mLocClient.start();
		// 商铺弹出框
		popView = getLayoutInflater().inflate(R.layout.map_shop_popview, null);

		// 注册控件事件
		findViewById(R.id.btn_list).setOnClickListener(this);// 列表
		findViewById(R.id.btn_location).setOnClickListener(this);
		findViewById(R.id.btn_location_err).setOnClickListener(this);
		// 放大缩小
		findViewById(R.id.btn_zoom_out).setOnClickListener(this);
		findViewById(R.id.btn_zoom_in).setOnClickListener(this);
		// 商铺点开后的功能button
		popView.findViewById(R.id.btn_shopdetail).setOnClickListener(this);// 查看商铺详细
		popView.findViewById(R.id.btn_route).setOnClickListener(this);// 导航至该商铺

		// 将地图中心移到第一个商铺
		if (shopList != null && shopList.size()>0) {
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(shopList.get(0).baidulat, shopList.get(0).baidulon)));
		}
		if (showPostionType != 0) {
			showMyLocationOnMap(new LatLng(myLatitude, myLongitude));
		}

	}

	/**
	 * 设置定位参数：打开GPS，返回地址信息，百度经纬度坐标，定位间隔。
	 */
	private void setLocOption(LocationClient mLocationClient) {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
		mLocationClient.setLocOption(option);
	}

	/**
	 * 实现定位结果回调
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (showPostionType == 0) {
				if (!Util.isLocationSuccess(location)) {
					myLocation.setText("获取位置信息失败");
					mLocClient.stop();
				} else {
					// Receive Location
					LogUtil.e("CarShopListBaiduMap", "location.getAddrStr() = " + location.getAddrStr());
					if (Util.isNotEmpty(location.getProvince())) {
						myLocation.setText(location.getProvince()
								+ location.getCity() + location.getDistrict()
								+ location.getStreet());
					} else {
						myLocation.setText("获取位置信息失败");
					}
					showMyLocationOnMap(new LatLng(location.getLatitude(),
							location.getLongitude()));
				}
			}
		}
	}

	@Override
	public void onSuccess(int requestId, Object object) {
		hideInfoProgressDialog();
		// Request id 0 is the id getShopsList passes to the presenter, so only shop-list responses
		// are handled here.
		switch (requestId) {
		case 0:
			ResponseCarServiceListVo vo = (ResponseCarServiceListVo) object;
			setListData(vo);
			break;
		}
	}

	/**
	 * 显示当前位置地图标记
	 * 
	 * @param latLng
	 */
	private void showMyLocationOnMap(LatLng latLng) {
		// The marker is added to the map's overlays, so the next map move, which calls
		// mBaiduMap.clear(), removes it along with the shop markers.
		if (latLng != null) {
			try {
				if (showPostionType == 0) {
					// 显示当前位置
					myBitmap = BitmapDescriptorFactory
							.fromResource(R.drawable.map_mypos_icon);
				} else if (showPostionType == 1) {
					myBitmap = BitmapDescriptorFactory
							.fromResource(R.drawable.map_mypos_icon);
				} else if (showPostionType == 2) {
					myBitmap = BitmapDescriptorFactory
							.fromResource(R.drawable.map_mypos_icon);
				}
				OverlayOptions option = new MarkerOptions().position(latLng)
						.icon(myBitmap);
				mBaiduMap.addOverlay(option);
				// Stopping after drawing turns the periodic location client into a single fix per
				// start() call.
				if (mLocClient != null && mLocClient.isStarted()) {
					mLocClient.stop();
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "showMyLocationOnMap", e);
			}
		}

	}

	/**
	 * 增加地图覆盖物
	 * 
	 */
	private void addShopListOverlay() {
		// The previous manager's markers are removed first so that repeated responses do not stack
		// duplicate markers. The activity is passed twice: once as context and once as the
		// PopPoiBaidu callback target.
		if (baiduOverlayManager != null) {
			baiduOverlayManager.removeFromMap();
		}
		shopBitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.dw);
		shopBitmapSelect = BitmapDescriptorFactory
				.fromResource(R.drawable.dw_select2);
		baiduOverlayManager = new BaiduOverlayManagerUper(slshopnm, this,
				mBaiduMap, shopList, shopBitmap, shopBitmapSelect, this);
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		hideInfoProgressDialog();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		LogUtil.d(LOG_TAG, "onDestroy");
		// The location client and the geocoder are released before the MapView is destroyed.
		if (mLocClient != null) {
			mLocClient.stop();
		}
		if (mSearch != null) {
			mSearch.destroy();
		}
		mMapView.onDestroy();
		super.onDestroy();
	}

	/**
	 * With id 0 the confirm button opens the system Wi-Fi settings screen by explicit component,
	 * with request code 50. With id 1 confirm only dismisses. Any other id gives a dialog with no
	 * buttons.
	 */
	protected void createDialog(String title, String msg, int id) {
		AlertDialog.Builder db = new AlertDialog.Builder(this);
		db.setIcon(android.R.drawable.ic_dialog_alert);
		db.setTitle(title);
		db.setMessage(msg);
		switch (id) {
		case 0:
			db.setPositiveButton(R.string.confirm,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Intent mIntent = new Intent();
							ComponentName comp = new ComponentName(
									"com.android.settings",
									"com.android.settings.wifi.WifiSettings");
							mIntent.setComponent(comp);
							mIntent.setAction("android.intent.action.VIEW");
							startActivityForResult(mIntent, 50);
						}
					})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
			break;
		case 1:
			db.setPositiveButton(R.string.confirm,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			break;
		default:
			break;
		}
		db.create().show();
	}

	/**
	 * Only the flag "00-00" counts as success; any other flag shows the server's msg as a toast.
	 * entpoint is parsed as "longitude,latitude". For example, "116.40,39.91" gives baidulon
	 * 116.40 and baidulat 39.91, and lat/lon receive the same values. The response's link is
	 * stored in area, and the detail button later uses it as an id.
	 */
	private void setListData(ResponseCarServiceListVo vo) {
		String flag = vo.flag;
		String msg = vo.msg;
		if ("00-00".equals(flag)) {
			if (vo.listMd != null && vo.listMd.size() > 0) {
				Shop shop;
				List<EnterpriseInfo> resultList = vo.listMd;
				shopList.clear();
				for (int i = 0; i < resultList.size(); i++) {
					shop = new Shop();
					shop.id = resultList.get(i).entid;
					shop.name = resultList.get(i).entname;
					shop.baidulon=Double.valueOf(resultList.get(i).entpoint.split(",")[0]);
					shop.baidulat=Double.valueOf(resultList.get(i).entpoint.split(",")[1]);
					shop.lat=shop.baidulat;
					shop.lon=shop.baidulon;
					shop.area = resultList.get(i).link;
					shop.address = resultList.get(i).entaddress;
					shop.space = resultList.get(i).entdistance;
					if (shop != null) {
						// Results are appended to the static shopList, which is emptied above
						// for each new response.
						shopList.add(shop);
					}
				}
				
				LogUtil.d("maptrace", "setListData,addShopListOverlay");
				addShopListOverlay();
			} else {
				// An empty result removes the old markers, so the map no longer shows shops from a
				// previous centre.
				if (baiduOverlayManager != null) {
					baiduOverlayManager.removeFromMap();
				}
				createDialog("您指定范围内没有折扣商户！", "您可以长按地图来选择您当前所在地。",
						1);
			}
		} else {
			UtilCommon.showSToast(this, msg);
		}
	}

	BaiduMap.OnMapClickListener setOnMapClickListener = new BaiduMap.OnMapClickListener() {
		@Override
		public boolean onMapPoiClick(MapPoi arg0) {
			// Returning false leaves POI taps unconsumed by this listener.
			return false;
		}

		@Override
		public void onMapClick(LatLng arg0) {// 弹出的“爆泡”
			mBaiduMap.hideInfoWindow();
		}
	};

	@Override
	public void dismissPopView() {
		mMapView.removeView(popView);
	}

	@Override
	public void showPopViewInPoi(LatLng point, Shop shop) {
		if (shop != null) {
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(point));
			curShop = new Shop();
			curShop.id = shop.id;
			curShop.name = shop.name;
			curShop.area = shop.area;
			slshopnm = shop.name;
			shopgdim = String.valueOf(shop.lat);
			shopglon = String.valueOf(shop.lon);
				shopbdim = String.valueOf(shop.baidulat);
				shopblon = String.valueOf(shop.baidulon);
			// popView上的商铺名
			TextView tx = (TextView) popView.findViewById(R.id.shopname);
			tx.setText(shop.name);
			
			llDetail.setVisibility(View.VISIBLE);
			tvName.setText(shop.name);
			try {
				tvAddress.setText(shop.address+ "(" + Util.showMoreOneNumAfterPoint(Double.parseDouble(shop.space)) + "km)");
			} catch (Exception e) {
				tvAddress.setText(shop.address);
			}
		}
	}

	private void showPopView() {
		mBaiduMap.hideInfoWindow();
		// Raises the zoom to 16 only when it is below 16; a closer zoom is kept.
		if (mBaiduMap.getMapStatus().zoom < 16) {
			// zoomTo sets the zoom level directly to 16.
			MapStatusUpdate mMapStatusIn = MapStatusUpdateFactory.zoomTo(16);
			mBaiduMap.setMapStatus(mMapStatusIn);
		}

		return;
	}

	@Override
	public void onClick(View v) {
		Intent mIntent = new Intent();
		switch (v.getId()) {
		case R.id.btn_return:
		// The list button finishes this screen, which returns to whatever launched it.
		case R.id.btn_list:
			finish();
			
			break;
		case R.id.back_trans:
			//您单击";10元洗车地图页蒙版"页面的";返回,按钮
			Util.uMengLog(this, "10元洗车地图页蒙版", "CarShopListBaiduMap");
			v.setVisibility(View.GONE);
			break;
		case R.id.tvDetail:
		case R.id.btn_shopdetail:
			//您单击";10元洗车地图页商户详情,按钮
			Util.uMengLog(this, "10元洗车地图页商户详情", "CarShopListBaiduMap");
			// curShop is set by initData or showPopViewInPoi. area holds the response's link,
			// which is passed on as the id for event 28.
			String id = curShop.area;
			getIntentByEventId(28, id);
			break;
		case R.id.tvDao:
		case R.id.btn_route:
			//您单击";10元洗车地图页导航,按钮
			Util.uMengLog(this, "10元洗车地图页导航", "CarShopListBaiduMap");
			// Navigation is offered only once a shop has been selected. The g-prefixed and
			// b-prefixed coordinates are each passed longitude first, then latitude.
			if (slshopnm != null) {
				if (shopbdim != null) {
					CallInstallMap.Locate(this, slshopnm, shopglon, shopgdim,
							shopblon, shopbdim);
				}
			}
			break;
		}

	}

	private void getIntentByEventId(int eventid, String id) {
		HandlerEventActivity.handlerEvent(this, eventid, id);
	}

	OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {

		@Override
		public void onGetGeoCodeResult(GeoCodeResult result) {
			// Toasts the forward-geocode location with a marker suffix whether or not the search
			// succeeded.
			if (result == null
					|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			}
			Toast.makeText(CarShopListBaiduMap.this,
					result.getLocation() + "LLL", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			if (result == null
					|| result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(CarShopListBaiduMap.this, "抱歉，未能找到结果",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(CarShopListBaiduMap.this, result.getAddress(),
						Toast.LENGTH_LONG).show();

			}
		}
	};

	/**
	 * Request id 0 routes the response to onSuccess case 0. The city comes from moveCity, so this
	 * should run after the reverse geocode has set it, which the map-move callback ensures by
	 * calling it from inside its result handler.
	 */
	private void getShopsList(LatLng latLng) {
		RequestCarServiceListVo vo = new RequestCarServiceListVo();
		vo.pageindex = pageNo;
		ucoordy = String.valueOf(latLng.latitude);
		ucoordx = String.valueOf(latLng.longitude);
		vo.ucoordy = ucoordy;
		vo.ucoordx = ucoordx;
		String curCityName = moveCity;
		vo.cityid = curCityName;
		vo.sort = sort;
		vo.keyword = "";
		carServicePresenter.requestCarShopList(0, vo, this);
	}

	@Override
	public void onException(int taskId) {
	}
	
	
	BaiduMap.OnMapStatusChangeListener mapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
		@Override
		public void onMapStatusChangeStart(MapStatus mapstatus) {}
		
		@Override
		public void onMapStatusChange(MapStatus mapstatus) {
			// 滑动地图时清除标注
			if (!isClick) {
				mBaiduMap.clear();
			}
		}

		@Override
		public void onMapStatusChangeFinish(MapStatus mapstatus) {
			// While isClick is true, one finished move is skipped and the flag is reset, so the
			// suppression covers a single move. Otherwise the old geocoder is destroyed and a
			// fresh one reverse-geocodes the new centre.
			if (!isClick) {
			//获取屏幕中心点经纬度坐标
			LatLng ll = mapstatus.target;
			moveCenterLatlng = ll;
			if (mSearch != null) {
				mSearch.destroy();
			}
			mSearch = GeoCoder.newInstance();
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
			mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener(){
				@Override
				public void onGetGeoCodeResult(GeoCodeResult arg0) {
				}

				@Override
				public void onGetReverseGeoCodeResult(
						ReverseGeoCodeResult result) {
					if (result == null
							|| result.error != SearchResult.ERRORNO.NO_ERROR) {
						Util.showToast(CarShopListBaiduMap.this," ");
					}else{
						//移动地图中心点获得城市名称
						String result_add = result.getAddress();
						// The city is cut from after "省" up to and including "市". For example,
						// "广东省深圳市南山区" gives indexP 3 and indexC 6, so the city is "深圳市". When "省"
						// is absent, indexP is 0, so "北京市…" gives "北京市". When only "省" is present,
						// indexC is 0, which is below indexP, so the structured city field is used
						// instead.
						int indexP = result_add.indexOf("省") + 1;
						int indexC = result_add.indexOf("市") + 1;
						if (indexC >= indexP) {
							moveCity = result_add.substring(indexP, indexC);
						} else {
							moveCity = result.getAddressDetail().city;
						}
						getShopsList(moveCenterLatlng);
					}
				}});
			
			LogUtil.d("maptrace", "isClick1:" + isClick);
			// The shop request is sent from the reverse geocode callback above, once it has
			// updated moveCity.
			mLocClient.start();
			// Redraws the own-position marker from the coordinates read from the intent. In
			// live-location mode the location listener redraws it instead.
			if (showPostionType != 0) {
				showMyLocationOnMap(new LatLng(myLatitude, myLongitude));
			}
			}else{
				LogUtil.d("maptrace", "isClick2:" + isClick);
				isClick = false;
			}
		}
	};
	/**
	 * One-shot flag read by the map-status listener. While true, the next finished move neither
	 * clears overlays nor reloads shops.
	 */
	public boolean isClick = false;
	
	
	
}
