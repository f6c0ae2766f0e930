/*
 * Shows a map centred on the user's location and searches for bus stops, bike rental points or
 * subway stations nearby, listing them and marking them on the map. A grid of shortcuts opens bus
 * search, train tickets, coach tickets and, in some cities, public bikes. Control flows from
 * initView through the location service to baiduLocationBack, then to getPoi, which runs one
 * nearby search whose listener fills the result rows, count labels and markers. When a map drag
 * ends, getPoi runs again around the new centre. currentType is shared by the tabs, getPoi and
 * every listener, and decides which search runs and whether a result may still draw on the map.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.location.BaiduLocationBackListener;
import cn.com.altara.client12580.mapabc.TrafficOverlayManager;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.PoiLayout;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/****
 * 公共交通
 *
 */
public class HappyTravelActivity extends BaseActivity implements BaiduLocationBackListener {

	private static final String LOG_TAG = "HappyTravelActivity";
	private GridView gvHappyTravel;
	private SimpleAdapter gridAdapter;
	private List<Map<String, Object>> listGrid;
	private CheckBox cbNear;
	private LinearLayout llNearResult;
	private MapView mapViewHappyTravel;
	private TextView tvBicycleNum;
	private TextView tvBusNum;
	private TextView tvSubwayNum;
	private ImageView imgBike;
	private ImageView imgBus;
	private ImageView imgTrain;
	private BaiduMap baiduMap;
	private ImageView imgMyLocate;
	/**
	 * Last point passed to getPoi; every nearby search is centred on it.
	 */
	private LatLng latLng;
	private LatLng userLatlng; // 定位成功的latlng
	/**
	 * Built once, on the first getPoi call, as the first searched point at zoom 17; the locate
	 * button animates back to it.
	 */
	private MapStatusUpdate MSU;
	private LinearLayout llBusResult;
	private LinearLayout llSubwayResult;
	private String locCityAreaCode; // 定位所在城市的地域编码
	TrafficOverlayManager baiduOverlayManager;
	/**
	 * Set only when a map gesture finishes, so it stays null until the user first moves the map.
	 */
	private LatLng moveCenterLatlng;
	private PoiSearch busSearch;
	private PoiSearch subwaySearch;
	private PoiSearch bicycleSearch;

	private TextView tvStationFirst;
	private TextView tvStationSecond;
	public String city;
	private String moveCity;

	/**
	 * Up to three distinct bus stations from the latest bus result, in result order; indexes 0 and
	 * 1 back tvStationFirst and tvStationSecond.
	 */
	private List<PoiInfo> tempPoiInfoList = new ArrayList<PoiInfo>();
	/**
	 * 0 is bus, 1 is bike, 2 is subway; it picks which search getPoi runs and whether a listener
	 * may still draw on the map.
	 */
	private int currentType;
	/**
	 * Cleared by the first getPoi call, so the camera jumps to a searched point only once.
	 */
	private boolean isFirstLoc = true;
	private GeoCoder geoCoder;
	/**
	 * Holds the whole raw bus result, which can include entries of other types; it is handed on to
	 * the bus search and public bike screens.
	 */
	private ArrayList<PoiInfo> busTempList = new ArrayList<PoiInfo>();
	/**
	 * icon and iconName are parallel arrays of the same length, because setGridViewData reads
	 * iconName at each index of icon.
	 */
	private int[] icon = new int[] { R.drawable.bus, R.drawable.train, R.drawable.bus_ticket };
	private String[] iconName = new String[] { "查公交", "火车票", "汽车票" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_happy_travel);
		// The map, tabs and grid are all wired in initView before any location or search callback
		// can arrive.
		initView();
	}

	@Override
	protected void onPause() {
		// MapView must receive the activity's lifecycle calls so it can pause and resume its own
		// rendering.
		mapViewHappyTravel.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapViewHappyTravel.onResume();
		// Drops any saved city choice for traffic each time this screen comes back to the
		// foreground.
		PreferenceUtil.removeValue(this, "store_alliance", "traffic_choose_cityCode");
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Each search object is created lazily, so any of them may still be null here.
		if (busSearch != null) {
			busSearch.destroy();
		}
		if (subwaySearch != null) {
			subwaySearch.destroy();
		}
		if (bicycleSearch != null) {
			bicycleSearch.destroy();
		}
		if (geoCoder != null) {
			geoCoder.destroy();
		}
		// Turns off the location layer before the MapView is destroyed.
		baiduMap.setMyLocationEnabled(false);
		if (mapViewHappyTravel != null) {
			mapViewHappyTravel.onDestroy();
		}
		super.onDestroy();
	}

	private void initView() {
		// The screen opens on the bus tab.
		currentType = 0;
		tvStationFirst = (TextView) findViewById(R.id.tvStationFirst);
		tvStationSecond = (TextView) findViewById(R.id.tvStationSecond);
		tvStationFirst.setOnClickListener(this);
		tvStationSecond.setOnClickListener(this);
		cbNear = (CheckBox) findViewById(R.id.cbNear);
		gvHappyTravel = (GridView) findViewById(R.id.gvHappyTravel);
		llNearResult = (LinearLayout) findViewById(R.id.llNearResult);
		mapViewHappyTravel = (MapView) findViewById(R.id.mapViewHappyTravel);
		mapViewHappyTravel.showZoomControls(false);
		baiduMap = mapViewHappyTravel.getMap();
		// Returning false leaves marker clicks unconsumed, so the map's default handling still
		// runs.
		baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() { // 覆盖物点击

					@Override
					public boolean onMarkerClick(final Marker marker) {
						return false;
					}
				});
		llBusResult = (LinearLayout) findViewById(R.id.llBusResult);
		llSubwayResult = (LinearLayout) findViewById(R.id.llSubwayResult);
		tvBicycleNum = (TextView) findViewById(R.id.tvBicycleNum);
		tvBusNum = (TextView) findViewById(R.id.tvBusNum);
		tvSubwayNum = (TextView) findViewById(R.id.tvSubwayNum);

		imgBike = (ImageView) findViewById(R.id.imgBike);
		imgBus = (ImageView) findViewById(R.id.imgBus);
		imgTrain = (ImageView) findViewById(R.id.imgTrain);
		imgMyLocate = (ImageView) findViewById(R.id.imgMyLocate);

		imgBike.setOnClickListener(this);
		imgBus.setOnClickListener(this);
		imgTrain.setOnClickListener(this);
		imgMyLocate.setOnClickListener(this);
		setHeadTitle("公共交通");
		// The grid and its adapter must exist before location starts, because baiduLocationBack
		// calls gridAdapter.notifyDataSetChanged.
		setGridView();
		// Without a network no location service is started, so nothing is searched until the user
		// moves the map.
		if (!Util.isNetworkAvailable(HappyTravelActivity.this)) {
			Util.showToast(HappyTravelActivity.this, "您的当前网络不太给力，请稍后尝试");
		} else {
			setLocation();
		}
		baiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
	}

	BaiduMap.OnMapStatusChangeListener mapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {

		@Override
		public void onMapStatusChangeStart(MapStatus arg0) {
		}

		@Override
		public void onMapStatusChange(MapStatus arg0) {
			// Markers and overlays are removed on every movement tick; fresh ones come only from
			// the search run when the gesture finishes.
			baiduMap.clear();
		}

		@Override
		public void onMapStatusChangeFinish(MapStatus arg0) {
			LatLng ll = arg0.target;
			moveCenterLatlng = ll;
			// One GeoCoder is created on the first finished gesture and reused afterwards.
			if (geoCoder == null) {
				geoCoder = GeoCoder.newInstance();
			}

			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
			geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
				@Override
				public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
					if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
						String result2 = result.getAddress();
						// The city is the text after the first 省 up to and including the first 市,
						// e.g. 江苏省南京市鼓楼区 gives start 3, end 6 and the result 南京市; if 市 comes
						// before 省, end is below start and moveCity keeps its old value.
						int start = result2.indexOf("省") + 1;
						int end = result2.indexOf("市") + 1;
						if (end >= start) {
							moveCity = result2.substring(start, end);
						}
					} else {
						Util.showToast(HappyTravelActivity.this, " ");
					}
				}

				@Override
				public void onGetGeoCodeResult(GeoCodeResult arg0) {
				}
			});
			// The search starts at once without waiting for the reverse geocode, so moveCity may
			// still hold the previous city when results arrive.
			getPoi(moveCenterLatlng);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgMyLocate: // 定位
			// Returns the camera to the first searched point, then searches around the last
			// dragged centre; if the map was never dragged that centre is null and getPoi does
			// nothing.
			baiduMap.animateMapStatus(MSU);
			getPoi(moveCenterLatlng); // 根据移动的中心点重新搜索地理位置
			break;
		case R.id.tvStationFirst: // 公交站名称
			// The size check guards against an empty or failed bus result, where the label has no
			// station behind it.
			if (tempPoiInfoList != null && tempPoiInfoList.size() > 0) {
				PoiInfo poiInfo = tempPoiInfoList.get(0);
				String address = poiInfo.address;
				String name = poiInfo.name;
				Intent intent = new Intent(HappyTravelActivity.this, BusStationActivity.class);
				intent.putExtra("BUS_STATION", name);
				// This path passes the dragged city, while the rows built in setPoiResult pass the
				// located city.
				intent.putExtra("CITY", moveCity);
				intent.putExtra("BUS_ADDRESS", address);
				intent.putExtra("LATLNG", poiInfo.location);
				startActivity(intent);
			}
			break;
		case R.id.tvStationSecond: // 公交站名称
			if (tempPoiInfoList != null && tempPoiInfoList.size() > 1) {
				PoiInfo poiInfo2 = tempPoiInfoList.get(1);
				String address2 = poiInfo2.address;
				String name2 = poiInfo2.name;
				Intent intent2 = new Intent(HappyTravelActivity.this, BusStationActivity.class);
				intent2.putExtra("BUS_STATION", name2);
				intent2.putExtra("CITY", moveCity);
				intent2.putExtra("BUS_ADDRESS", address2);
				intent2.putExtra("LATLNG", poiInfo2.location);
				startActivity(intent2);
			}
			break;
		case R.id.imgBus: // 公交tab
			currentType = 0;
			// Clearing before the search removes the previous tab's markers; the new listener
			// draws only when its type is current.
			baiduMap.clear();
			getPoi(moveCenterLatlng); // 根据移动的中心点重新搜索地理位置
			imgBus.setImageResource(R.drawable.bus_highlight_icon); // 切换图标
			imgBike.setImageResource(R.drawable.bike_gray_icon);
			imgTrain.setImageResource(R.drawable.train_gray_icon);
			break;
		case R.id.imgBike: // 自行车tab
			currentType = 1;
			baiduMap.clear();
			getPoi(moveCenterLatlng); // 根据移动的中心点重新搜索地理位置
			imgBike.setImageResource(R.drawable.bike_highlight_icon);
			imgBus.setImageResource(R.drawable.bus_gray_icon);
			imgTrain.setImageResource(R.drawable.train_gray_icon);
			break;
		case R.id.imgTrain: // 地铁tab
			currentType = 2;
			baiduMap.clear();
			getPoi(moveCenterLatlng); // 根据移动的中心点重新搜索地理位置
			imgTrain.setImageResource(R.drawable.train_highlight_icon);
			imgBus.setImageResource(R.drawable.bus_gray_icon);
			imgBike.setImageResource(R.drawable.bike_gray_icon);
			break;
		default:
			// Other view ids go to BaseActivity's click handling.
			super.onClick(v);
			break;
		}
	}

	/***
	 * 判断你所在的城市是否有公共自行车
	 */
	private boolean isCityHasPublicBicycle() {
		// True only when baiduLocationBack has set a non-empty area code that matches one of the
		// nine listed codes; before the first fix it is false.
		return Util.isNotEmpty(locCityAreaCode)
				&& (locCityAreaCode.equals("320700") || locCityAreaCode.equals("321100")
						|| locCityAreaCode.equals("320500") || locCityAreaCode.equals("320400")
						|| locCityAreaCode.equals("320900") || locCityAreaCode.equals("320300")
						|| locCityAreaCode.equals("321200") || locCityAreaCode.equals("320800") || locCityAreaCode
						.equals("320200"));
	}

	/**
	 * The same list instance is refilled, so the adapter built in setGridView sees the new items
	 * once notifyDataSetChanged is called.
	 */
	private void setGridViewData() {
		if (listGrid == null) {
			listGrid = new ArrayList<Map<String, Object>>();
		} else {
			listGrid.clear();
		}
		for (int i = 0; i < icon.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("icon", icon[i]);
			map.put("iconName", iconName[i]);
			listGrid.add(map);
		}
	}

	private void setGridView() {
		// One column per icon keeps all shortcuts in a single row, three or four wide.
		gvHappyTravel.setNumColumns(icon.length);
		setGridViewData();
		String[] from = new String[] { "icon", "iconName" };
		int[] to = new int[] { R.id.imgGridView, R.id.tvGridView };
		gridAdapter = new SimpleAdapter(this, listGrid, R.layout.happy_travel_grid_item, from, to);
		gvHappyTravel.setAdapter(gridAdapter);
		// Checked shows the nearby panel and hides the station names; unchecked shows the names
		// again, but only on the bus tab.
		cbNear.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if (isChecked) {
					llNearResult.setVisibility(View.VISIBLE);
					tvStationFirst.setVisibility(View.GONE);
					tvStationSecond.setVisibility(View.GONE);
				} else {
					llNearResult.setVisibility(View.GONE);
					if (currentType == 0) {
						tvStationFirst.setVisibility(View.VISIBLE);
						tvStationSecond.setVisibility(View.VISIBLE);
					} else {
						tvStationFirst.setVisibility(View.GONE);
						tvStationSecond.setVisibility(View.GONE);
					}
				}
			}
		});
		gvHappyTravel.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position,
					final long id) {
				// Positions follow the icon array order; position 3 exists only after
				// baiduLocationBack swaps in the four-entry arrays.
				switch (position) {
				case 0: // 公交搜索
					Intent intent4 = new Intent(HappyTravelActivity.this, SearchBusActivity.class);
					// city and userLatlng stay null if no location has arrived yet.
					intent4.putExtra("CITY", city);
					intent4.putExtra("LATLNG", userLatlng);
					intent4.putParcelableArrayListExtra("busList", busTempList);
					startActivity(intent4);
					break;
				case 1: // 火车票
					// Train and coach tickets open through HandlerEventActivity with their event
					// codes rather than a local screen.
					HandlerEventActivity.handlerEvent(HappyTravelActivity.this, 33,
							"http://hi.travel.example/jsp/train/index.jsp?h=0&l=3&r=2");
					break;
				case 2: // 汽车票
					HandlerEventActivity.handlerEvent(HappyTravelActivity.this, 5);
					break;
				case 3: // 自行车
					toPublicBicycle();
					break;
				default:
					break;
				}
			}
		});
	}

	private void toPublicBicycle() {
		Intent intent3 = new Intent(HappyTravelActivity.this, PublicBicycleActivity.class);
		intent3.putExtra("CITY", city);
		intent3.putExtra("LATLNG", userLatlng);
		intent3.putParcelableArrayListExtra("busList", busTempList);
		startActivity(intent3);
	}

	private void setLocation() {
		// Registers this activity as the location listener; each fix arrives in baiduLocationBack.
		startLocationService(this);
	}

	@Override
	public void baiduLocationBack(BDLocation location) {
		if (location != null) {
			city = location.getCity(); // 获取当前城市
			CityDbAdapter cityDbAdapter = new CityDbAdapter(this);
			// 设置定位所在城市的地域编码
			if (!TextUtils.isEmpty(city)) {
				// The city is cut before 市 for the database lookup, e.g. 南京市 gives index 2 and 南京;
				// a name without 市 is used whole.
				int index = city.indexOf("市");
				String cityName = index >= 0 ? city.substring(0, index) : city;
				// 设置定位所在城市的地域编码
				locCityAreaCode = cityDbAdapter.getCityRegionCode(cityName);
				// The city code from the database is saved so other screens can read it under
				// traffic_loc_cityCode.
				PreferenceUtil.saveValue(HappyTravelActivity.this, "store_alliance",
						"traffic_loc_cityCode", cityDbAdapter.getCityCode(cityName));
			}
			// A matching city switches the grid to four entries, adds the bicycle shortcut and
			// widens the grid to four columns.
			if (isCityHasPublicBicycle()) {
				icon = new int[] { R.drawable.bus, R.drawable.train, R.drawable.bus_ticket,
						R.drawable.bicycle };
				iconName = new String[] { "查公交", "火车票", "汽车票", "自行车" };
				setGridViewData();
				gvHappyTravel.setNumColumns(icon.length);
				gridAdapter.notifyDataSetChanged();
			}
			LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
			// userLatlng keeps the first fix only; later fixes still move the location dot and run
			// a new search.
			if (userLatlng == null) {
				userLatlng = latLng;
				LogUtil.e(LOG_TAG, userLatlng.latitude + "--" + userLatlng.longitude);
			}
			// 开启定位图层
			baiduMap.setMyLocationEnabled(true);
			// The drawn accuracy circle uses a fixed radius of 50 rather than the fix's own
			// accuracy.
			MyLocationData locationData = new MyLocationData.Builder()
					.accuracy(50)
					.latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(locationData);
			// A new search runs around every fix the location service delivers.
			getPoi(latLng);
		}
	}

	private void getPoi(final LatLng lalg) {
		// A null point, such as the centre before any drag, is ignored without searching.
		if (lalg != null) {
			latLng = lalg;
			// If location gave no city, the saved main_locate_city is tried and then the saved
			// city; whatever results, even empty, is stored as traffic_city.
			if (Util.isEmpty(city))
				city = PreferenceUtil.getValue(HappyTravelActivity.this, "store_alliance",
						"main_locate_city", "");
			if (Util.isEmpty(city))
				city = PreferenceUtil.getValue(HappyTravelActivity.this, "store_alliance",
						"city", "");
			PreferenceUtil.saveValue(HappyTravelActivity.this, "store_alliance",
					"traffic_city", city);
			if (isFirstLoc) { // 初次定位
				isFirstLoc = false;
				MSU = MapStatusUpdateFactory.newLatLngZoom(latLng, 17);
				baiduMap.animateMapStatus(MSU);
			}

			// Each search type reuses one PoiSearch, created on first use. Bus searches 1000 m;
			// bike and subway search 500 m, nearest first, 10 per page.
			if (currentType == 0) {
				// On the bus tab the visibility of the two station names is left to busListener.
				findViewById(R.id.llBusMain).setVisibility(View.VISIBLE);
				findViewById(R.id.llBikeMain).setVisibility(View.GONE);
				findViewById(R.id.llTrainMain).setVisibility(View.GONE);
				if (busSearch == null) {
					busSearch = PoiSearch.newInstance();
					busSearch.setOnGetPoiSearchResultListener(busListener);
				}
				busSearch.searchNearby(new PoiNearbySearchOption().keyword("公交站").location(latLng).pageNum(0)
						.radius(1000).pageCapacity(10));
			} else if (currentType == 1) {
				// Station names belong only to the bus tab, so the other tabs hide them.
				tvStationFirst.setVisibility(View.GONE);
				tvStationSecond.setVisibility(View.GONE);
				findViewById(R.id.llBusMain).setVisibility(View.GONE);
				findViewById(R.id.llBikeMain).setVisibility(View.VISIBLE);
				findViewById(R.id.llTrainMain).setVisibility(View.GONE);
				if (bicycleSearch == null) {
					bicycleSearch = PoiSearch.newInstance();
					bicycleSearch.setOnGetPoiSearchResultListener(bicycleListener);
				}
				bicycleSearch.searchNearby(new PoiNearbySearchOption().keyword("自行车租赁点").location(latLng).pageNum(0)
						.radius(500).pageCapacity(10).sortType(PoiSortType.distance_from_near_to_far));
			} else if (currentType == 2) {
				tvStationFirst.setVisibility(View.GONE);
				tvStationSecond.setVisibility(View.GONE);
				findViewById(R.id.llBusMain).setVisibility(View.GONE);
				findViewById(R.id.llBikeMain).setVisibility(View.GONE);
				findViewById(R.id.llTrainMain).setVisibility(View.VISIBLE);
				if (subwaySearch == null) {
					subwaySearch = PoiSearch.newInstance();
					subwaySearch.setOnGetPoiSearchResultListener(subwayListener);
				}
				subwaySearch
						.searchNearby(new PoiNearbySearchOption().keyword("地铁").location(latLng).pageNum(0).radius(500)
								.pageCapacity(10).sortType(PoiSortType.distance_from_near_to_far));
			}
		}
	}

	OnGetPoiSearchResultListener busListener = new OnGetPoiSearchResultListener() {

		// 公交搜索结果
		@Override
		public void onGetPoiResult(final PoiResult result) {
			// A failed search zeroes the count, clears the rows and makes the station names
			// INVISIBLE, so they keep their space in the layout.
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				// 未找到结果
				tvBusNum.setText("0");
				llBusResult.removeAllViews();
				tvStationFirst.setVisibility(View.INVISIBLE);
				tvStationSecond.setVisibility(View.INVISIBLE);
				Util.showToast(HappyTravelActivity.this, "您的附近太空旷");
				return;
			} else {
				List<String> list = new ArrayList<String>();
				// 获取落地对象poi集合.
				List<PoiInfo> busList = result.getAllPoi();
				// The raw list is copied before filtering, so later screens receive every returned
				// entry.
				busTempList.clear();
				busTempList.addAll(busList);
				int resultSize = busList.size();
				llBusResult.removeAllViews();
				// Cleared so its indexes match this result and never a stale one.
				tempPoiInfoList.clear();
				for (int i = 0; i < resultSize; i++) {
					PoiInfo busInfo = busList.get(i);
					PoiInfo.POITYPE type = busInfo.type;
					// The scan stops at the first entry that is not a bus station; any bus
					// stations after it are ignored.
					if (type != PoiInfo.POITYPE.BUS_STATION) {
						break;
					}
					String name = busInfo.name;
					LogUtil.e(LOG_TAG, busInfo.name + " & " + busInfo.address + " & " + busInfo.city + " & " + busInfo.location);
					// Names are de-duplicated and capped at three, e.g. names A, A, B, C, D keep
					// A, B and C.
					if (!list.contains(name) && list.size() < 3) { // 3个公交站
						setPoiResult(busInfo, name, 1, llBusResult);
						list.add(name);
						tempPoiInfoList.add(busInfo);
					}
				}
				// The count shows the distinct stations kept, so it is at most 3.
				tvBusNum.setText(String.valueOf(list.size()));
				// Cleared so that a single result does not leave the previous second name on
				// screen.
				tvStationSecond.setText("");
				for (int i = 0; i < list.size(); i++) {
					if (i == 0) {
						tvStationFirst.setText(list.get(i));
					} else if (i == 1) {
						tvStationSecond.setText(list.get(i));
					} else {
						break;
					}
					// The names become visible only when at least one station was kept.
					tvStationFirst.setVisibility(View.VISIBLE);
					tvStationSecond.setVisibility(View.VISIBLE);
				}
				// A result may arrive after the user switched tabs, so the overlay is drawn only
				// on the bus tab; the old overlay is removed first, and the new one receives the
				// whole unfiltered list.
				if (currentType == 0) {
					if (baiduOverlayManager != null) {
						baiduOverlayManager.removeFromMap();
					}
					baiduOverlayManager = new TrafficOverlayManager(HappyTravelActivity.this, baiduMap, busList);
				}
			}
		}

		@Override
		public void onGetPoiDetailResult(final PoiDetailResult arg0) {
		}

	};
	OnGetPoiSearchResultListener bicycleListener = new OnGetPoiSearchResultListener() {

		// 公共自行车搜索结果
		@Override
		public void onGetPoiResult(final PoiResult result) {
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				// 未找到结果
				tvBicycleNum.setText("0");
				Util.showToast(HappyTravelActivity.this, "您的附近太空旷");
				return;
			} else {
				// 获取落地对象poi集合.
				List<PoiInfo> bicycleList = result.getAllPoi();
				int resultSize = bicycleList.size();
				for (int i = 0; i < resultSize; i++) {
					PoiInfo bicycleInfo = bicycleList.get(i);
					PoiInfo.POITYPE type = bicycleInfo.type;
					// The scan stops at the first entry that is not of type POINT.
					if (type != PoiInfo.POITYPE.POINT) {
						break;
					}
					// The label ends at the number of leading POINT entries, e.g. three of them
					// give 3; if the first entry is not a POINT the label keeps its earlier text.
					tvBicycleNum.setText(String.valueOf(i + 1));
					// Markers are drawn only while the bike tab is current, because the result may
					// arrive after a tab switch.
					if (currentType == 1) {
						setMarker(bicycleInfo);
					}
				}
			}
		}

		@Override
		public void onGetPoiDetailResult(final PoiDetailResult arg0) {
		}

	};
	OnGetPoiSearchResultListener subwayListener = new OnGetPoiSearchResultListener() {

		// 地铁搜索结果
		@Override
		public void onGetPoiResult(final PoiResult result) {
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				// 未找到结果
				tvSubwayNum.setText("0");
				llSubwayResult.removeAllViews();
				Util.showToast(HappyTravelActivity.this, "您的附近太空旷");
				return;
			} else {
				llSubwayResult.removeAllViews();
				// 获取落地对象poi集合.
				List<PoiInfo> subwayList = result.getAllPoi();
				int resultSize = result.getAllPoi().size();
				List<PoiInfo> poiList = new ArrayList<PoiInfo>();
				for (int i = 0; i < resultSize; i++) {
					PoiInfo subwayInfo = subwayList.get(i);
					PoiInfo.POITYPE type = subwayInfo.type;
					if (type == PoiInfo.POITYPE.SUBWAY_STATION) {
						// The limit counts positions in the whole result, so only subway stations
						// among its first three entries are used, e.g. types other, subway,
						// subway, subway keep two.
						if (i >= 3) {
							break;
						}
						String name = subwayList.get(i).name;
						setPoiResult(subwayInfo, name, 2, llSubwayResult);
						poiList.add(subwayInfo);
						if (currentType == 2) {
							setMarker(subwayInfo);
						}
					}
				}
				// The count is the number of stations actually listed, from 0 to 3.
				tvSubwayNum.setText(String.valueOf(poiList.size()));
			}
		}

		@Override
		public void onGetPoiDetailResult(final PoiDetailResult arg0) {
		}

	};

	private void setPoiResult(PoiInfo poiInfo, String name, int type, LinearLayout layout) {
		TextView textView = new TextView(HappyTravelActivity.this);
		// A weight of 1 makes the rows added to one layout share its space equally.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		textView.setLayoutParams(lp);
		// Names longer than five characters are cut, e.g. a seven-character name becomes its first
		// five followed by "...".
		if (name.length() > 5) {
			textView.setText(name.substring(0, 5) + "...");
		} else {
			textView.setText(name);
		}
		// Left, top and right padding come from px0 and bottom padding from px32, each passed
		// through Util.px2dip.
		textView.setPadding(Util.px2dip(HappyTravelActivity.this, getResources().getDimension(R.dimen.px0)),
				Util.px2dip(HappyTravelActivity.this, getResources().getDimension(R.dimen.px0)),
				Util.px2dip(HappyTravelActivity.this, getResources().getDimension(R.dimen.px0)),
				Util.px2dip(HappyTravelActivity.this, getResources().getDimension(R.dimen.px32)));
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setTextSize(Util.px2dip(HappyTravelActivity.this, getResources().getDimension(R.dimen.sp24)));
		// Type 1 is a bus row, drawn orange; every other type is grey.
		if (type == 1) {
			textView.setTextColor(Color.parseColor("#ff5b1a"));
		} else {
			textView.setTextColor(Color.parseColor("#555555"));
		}
		layout.addView(textView);
		// Only bus rows are clickable; the tag carries the row's PoiInfo so the listener reads its
		// own station from the clicked view.
		if (type == 1) {
			textView.setTag(poiInfo);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					try {
						PoiInfo poiinfo = (PoiInfo) v.getTag();
						String address = poiinfo.address;
						String name = poiinfo.name;
						Intent intent = new Intent(HappyTravelActivity.this, BusStationActivity.class);
						intent.putExtra("BUS_STATION", name);
						intent.putExtra("CITY", city);
						intent.putExtra("LATLNG", poiinfo.location);
						intent.putExtra("BUS_ADDRESS", address);
						startActivity(intent);
					} catch (Exception e) {
						// Any failure while opening the station screen is logged and the click is
						// dropped.
						LogUtil.e(LOG_TAG, "", e);
					}
				}
			});
		}
	}

	private void setMarker(final PoiInfo poiInfo) {
		LatLng poiLatLng = poiInfo.location;
		PoiLayout poiLayout = new PoiLayout(this, poiInfo);
		// The PoiLayout view is rendered into the marker bitmap; the marker stays until the next
		// baiduMap.clear from a map move or tab switch.
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(poiLayout);
		MarkerOptions option = new MarkerOptions().position(poiLatLng).icon(bitmap);
		baiduMap.addOverlay(option);
	}

	/**
	 * Returns the city parsed from the last reverse geocode, not the public city field filled by
	 * location.
	 */
	public String getCity() {
		return this.moveCity;
	}
}
