/*
 * Shows nearby shops as markers on a Baidu map and lets the user narrow them by distance range,
 * category and sort order. The search centre comes either from intent extras (showPostionType
 * non-zero) or from the location client. In mode 0, filter changes go through requestData: it asks
 * for a fix, and the listener runs doShopSearch once searchBol is set. Shop replies are parsed by
 * onSuccess into the static shopList and drawn by a fresh BaiduOverlayManager, which gets this
 * activity as its PopPoiBaidu callback for opening a shop's info window. A second request fetches
 * the categories present within the chosen range and trims the category popup lists. Long-pressing
 * the map moves the search centre, and every way out returns the chosen category list positions
 * with result code 100.
 */
package cn.com.altara.client12580;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.adapter.FilterItemAdapter2;
import cn.com.altara.client12580.mapabc.BaiduOverlayManager;
import cn.com.altara.client12580.mapabc.PopPoiBaidu;
import cn.com.altara.client12580.model.FilterItem;
import cn.com.altara.client12580.model.Shop;
import cn.com.altara.client12580.push.CallInstallMap;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMapLongClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class NearShopListBaiduMap extends BaseActivity implements PopPoiBaidu,
		OnItemClickListener, HttpTaskListener, OnClickListener {

	private static final String LOG_TAG = "NearShopListBaiduMap";

	private MapView mMapView = null;

	private BaiduMap mBaiduMap;

	/**
	 * Draws shopList as markers; addShopListOverlay replaces it wholesale, first removing the
	 * previous manager's markers.
	 */
	private BaiduOverlayManager baiduOverlayManager;

	/**
	 * Reverse-geocodes a long-pressed point; the result is only shown as a toast through listener.
	 */
	private GeoCoder mSearch = null;

	/**
	 * 0 means the position comes from the live location client; any other value means a fixed
	 * position from the intent, where 1 and 2 only change the long-press prompt text. After each
	 * filter change this decides whether requestData or doShopSearch runs.
	 */
	private int showPostionType = 0;

	/**
	 * Current search centre, filled from intent extras, location fixes or a long-press, and sent
	 * as MAP_LONG and MAP_DIM.
	 */
	private double myLongitude;

	private double myLatitude;

	private LocationClient mLocClient;

	private BitmapDescriptor myBitmap;

	private MyLocationListener myListener;

	/**
	 * Stays false until requestData or an accepted long-press sets it; while false, a location fix
	 * only refreshes the category list instead of searching.
	 */
	private boolean searchBol;

	/**
	 * Server distance code "0" to "3" set by the range buttons, or null for the all option;
	 * doShopSearch sends "3" when it is null or empty.
	 */
	private String distance = null;

	/**
	 * Level-1 category names returned for the current range; when non-empty, secondary lists keep
	 * only entries containing one of them. Cleared when the all range restores the full list.
	 */
	private ArrayList<String> category = new ArrayList<String>();

	private String positionAddress;

	/**
	 * Map point of the shop whose info window is shown; showPopView anchors the window here.
	 */
	private LatLng selectedPoi = null;

	private Shop curShop;

	private TextView myLocation;

	/**
	 * Id of the last tapped shop, needed by the detail button; like the name and coordinate
	 * strings below, only showPopViewInPoi assigns it, so it stays set after the window closes.
	 */
	private String slcId = null;

	private String slshopnm;

	/**
	 * Text forms of the tapped shop's lat, lon, baidulat and baidulon, in field order, handed to
	 * CallInstallMap.Locate by the route button.
	 */
	private String shopgdim;

	private String shopglon;

	private String shopbdim;

	private String shopblon;
	
	/**
	 * Row indices in the caller's category lists, read from the intent and returned with result
	 * code 100; firstListPosition changes only once a secondary item is picked.
	 */
	private int firstListPosition = 0;
	
	private int secondListPosition = 0;

	private PopupWindow spaceFilter;

	/**
	 * Selected range: 0 to 3 for the four distance buttons, 4 for the all option, which onCreate
	 * also sets as the start value.
	 */
	private int spaceIndex;

	private PopupWindow categoryFilter;

	private PopupWindow sortFilter;

	/**
	 * Adapter position last tapped in the main category list; once the list is trimmed by range
	 * this can differ from the filter_top index.
	 */
	private int cateMainIndex;

	/**
	 * Sort row index; doShopSearch adds SCORE_ORDER for 1, COMMENT for 2 and nothing for 0.
	 */
	private int sortOrder;

	protected StoreAllianceApp app;

	private View popUpView;
	
	/**
	 * filter_top index of the main category last tapped, held until a secondary pick commits it to
	 * firstListPosition; -1 means none yet.
	 */
	private int tempPosition = -1;
	
	/**
	 * Filter id of the chosen secondary category, sent as SORT_ID and parsed back to preselect a
	 * row (hundreds part minus 9 gives the main index, remainder minus 9 the row).
	 */
	private String cateCode;

	/**
	 * Task ids passed to HttpTask and echoed back to onSuccess to tell the shop and category
	 * replies apart.
	 */
	private static final int SHOPTASK = 1;

	private static final int TASK_GET_CATEGORY = 2;

	private HttpTask shopTask;

	private LayoutInflater inflater;

	/**
	 * Dimming backdrop shown with the range and sort popups, hidden when they close or when it is
	 * tapped.
	 */
	private View back_trans;

	private FilterItemAdapter2 cateMainAdapter;

	private FilterItemAdapter2 cateSecAdapter;

	private FilterItemAdapter2 sortAdapter;

	private ListView cateMainList;

	private ListView cateSecList;

	private ListView sortList;

	/**
	 * Full main category items built from filter_top; the adapter's list is rebuilt from these
	 * whenever the range changes.
	 */
	private List<FilterItem> cateMainItem;

	private List<FilterItem> cateSecItem;

	private List<FilterItem> sortItem;

	/**
	 * Info window content for a tapped shop, inflated once and reused for every shop.
	 */
	private View popView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The map SDK must be initialised before inflating a layout that contains a MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.nearshoplistbaidumap);
		// Popups are built first because setSpaceRange below reads spaceFilter's content view and
		// cateMainAdapter; initView then runs initData, which sets showPostionType before it is
		// tested.
		initPopupWindow();
		initView();
		spaceIndex = 4;
		// With a fixed position no location fix will trigger the category refresh, so it is done
		// here without a search.
		if (showPostionType != 0) {
			setSpaceRange(false);
		}
		initMapView();
		// Half a second after creation, draws whatever the shared shopList holds at that moment,
		// once the map has been set up.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				addShopListOverlay();
			}
		}, 500);
	}

	private void initView() {
		myLocation = (TextView) findViewById(R.id.mylocation);
		back_trans = findViewById(R.id.back_trans);
		back_trans.setOnClickListener(this);
		findViewById(R.id.btn_space).setOnClickListener(this);
		findViewById(R.id.btn_category).setOnClickListener(this);
		findViewById(R.id.btn_sort).setOnClickListener(this);
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.btn_luopan).setOnClickListener(this);
		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			// Coordinates arrive as strings; if latitude fails to parse, the exception also skips
			// longitude, and both fields keep their earlier values (0 by default).
			try{
				if (Util.isNotEmpty(intent.getStringExtra("latitude"))){
					myLatitude = Double.valueOf(intent.getStringExtra("latitude"));
				}
				if (Util.isNotEmpty(intent.getStringExtra("longitude"))){
					myLongitude = Double.valueOf(intent.getStringExtra("longitude"));
				}
			}catch (Exception e){
				
			}
			
			showPostionType = intent.getIntExtra("showPostionType", 0);
			positionAddress = this.getIntent().getStringExtra("positionAddress");
			firstListPosition = this.getIntent().getIntExtra("firstListPosition", 0);
			secondListPosition = this.getIntent().getIntExtra("secondListPosition", 0);
		}
		// Hides the locate button; nothing in this class shows it again, though initMapView still
		// wires its click.
		findViewById(R.id.btn_location).setVisibility(View.GONE);
		myLocation.setText(positionAddress);
	}

	private void initMapView() {

		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(16f));
		mBaiduMap.setOnMapClickListener(setOnMapClickListener);
		mBaiduMap.setOnMapLongClickListener(setOnMapLongClickListener);
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(listener);
		// The client starts right away and its listener handles each fix; showMyLocationOnMap
		// stops it after drawing a marker, so requestData must restart it for later fixes.
		mLocClient = new LocationClient(this);
		setLocOption(mLocClient);
		myListener = new MyLocationListener();
		mLocClient.registerLocationListener(myListener);
		mLocClient.start();
		
		popView = getLayoutInflater().inflate(R.layout.map_shop_popview, null);

		findViewById(R.id.btn_list).setOnClickListener(this);
		findViewById(R.id.btn_location).setOnClickListener(this);
		findViewById(R.id.btn_location_err).setOnClickListener(this);
		findViewById(R.id.btn_zoom_out).setOnClickListener(this);
		findViewById(R.id.btn_zoom_in).setOnClickListener(this);
		popView.findViewById(R.id.btn_shopdetail).setOnClickListener(this);
		popView.findViewById(R.id.btn_route).setOnClickListener(this);
		// With a fixed position, the map is centred on it and its marker drawn immediately.
		if (showPostionType != 0) {
			LatLng ll = new LatLng(myLatitude, myLongitude);
			showMyLocationOnMap(ll);
		}

	}
	
	/**
	 * bd09ll coordinates are the map's own system, so fixes can be placed as LatLng directly; a
	 * 1000 ms scan span keeps fixes coming until the client is stopped.
	 */
	private void setLocOption(LocationClient mLocationClient) {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		mLocationClient.setLocOption(option);
	}

	/**
	 * Centres the map on ll and adds a position marker; a null point is ignored and any exception
	 * is only logged. Stopping the client here ends repeated scans once a position is shown.
	 */
	private void showMyLocationOnMap(LatLng ll) {
		if (ll != null) {
			try {
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(ll));
				// Types 0, 1 and 2 all use the same icon; any other type keeps the icon from an
				// earlier call.
				if (showPostionType == 0){
					myBitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_mypos_icon);
				}else if(showPostionType == 1){
					myBitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_mypos_icon);
				}else if(showPostionType == 2){
					myBitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_mypos_icon);
				}
				OverlayOptions option = new MarkerOptions().position(ll).icon(myBitmap);
				mBaiduMap.addOverlay(option);

				if (mLocClient != null && mLocClient.isStarted()) {
					mLocClient.stop();
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "showMyLocationOnMap", e);
			}
		}
	}

	/**
	 * Static, so every instance shares it and it outlives the activity; onSuccess clears and
	 * refills it.
	 */
	public static ArrayList<Shop> shopList = new ArrayList<Shop>();

	private BitmapDescriptor shopBitmap;

	/**
	 * Removing the old manager's markers first keeps repeated searches from stacking overlays.
	 */
	private void addShopListOverlay() {
		if (baiduOverlayManager != null){
			baiduOverlayManager.removeFromMap();
		}
		shopBitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.map_mark_icon);
		baiduOverlayManager = new BaiduOverlayManager(mBaiduMap, shopList, shopBitmap,
				this);
	}

	@Override
	protected void onPause() {
		// MapView must be told about pause, resume and destroy so it can suspend and restore its
		// rendering.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Hides any progress dialog a search left up so it does not outlast the visible screen.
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
		// Stops location updates and frees the geocoder, then destroys the map view.
		if (mLocClient != null){
			mLocClient.stop();
		}
		if (mSearch != null){
			mSearch.destroy();
		}
		mMapView.onDestroy();
		super.onDestroy();
	}

	/**
	 * Builds the range, category (two lists) and sort popups once; each fills the screen and takes
	 * focus, and a tap on its backdrop (range_selecter or pop_filter) closes all of them through
	 * onClick.
	 */
	private void initPopupWindow() {

		LayoutInflater inflater = getLayoutInflater();

		View filter = inflater.inflate(R.layout.range_selecter, null);
		filter.findViewById(R.id.range_selecter).setOnClickListener(this);
		filter.findViewById(R.id.range_500).setOnClickListener(this);
		filter.findViewById(R.id.range_1000).setOnClickListener(this);
		filter.findViewById(R.id.range_2000).setOnClickListener(this);
		filter.findViewById(R.id.range_3000).setOnClickListener(this);
		filter.findViewById(R.id.range_all).setOnClickListener(this);
		spaceFilter = new PopupWindow(filter, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		// A background drawable is needed for outside touches to dismiss the popup on older
		// platforms.
		spaceFilter.setBackgroundDrawable(new BitmapDrawable());
		spaceFilter.setOutsideTouchable(true);
		spaceFilter.setAnimationStyle(R.style.popupwindow_anim_left_style);

		filter = inflater.inflate(R.layout.pop_filter2, null);
		cateMainList = (ListView) filter.findViewById(R.id.list1);
		filter.findViewById(R.id.pop_filter).setOnClickListener(this);
		cateMainList.setSelector(new ColorDrawable(0));
		cateMainItem = new ArrayList<FilterItem>();
		// The main list starts with row 0 selected; the secondary list starts with just the fixed
		// all-entry label.
		fillItem(cateMainItem, true, 0, getResources().getStringArray(
				R.array.filter_top), new int[] { R.color.filter_main_bg,
				R.color.filter_main_text, R.color.filter_main_bg_selected,
				R.color.filter_main_text_selected });
		cateMainAdapter = new FilterItemAdapter2(cateMainItem, this);
		cateMainList.setAdapter(cateMainAdapter);
		cateMainList.setOnItemClickListener(this);

		cateSecList = (ListView) filter.findViewById(R.id.list2);
		cateSecItem = new ArrayList<FilterItem>();
		fillItem(cateSecItem, false, 0, new String[] { "全部分类" }, new int[] {
				R.color.filter_sec_bg, R.color.filter_sec_text,
				R.color.filter_sec_bg_selected, R.color.filter_sec_text_selected });
		cateSecAdapter = new FilterItemAdapter2(cateSecItem, this);
		cateSecList.setAdapter(cateSecAdapter);
		cateSecList.setOnItemClickListener(this);

		categoryFilter = new PopupWindow(filter, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		categoryFilter.setBackgroundDrawable(new BitmapDrawable());
		categoryFilter.setOutsideTouchable(true);
		categoryFilter
		.setAnimationStyle(R.style.popupwindow_anim_middle_style);

		filter = inflater.inflate(R.layout.pop_filter_simple, null);
		filter.findViewById(R.id.pop_filter).setOnClickListener(this);
		sortList = (ListView) filter.findViewById(R.id.list2);
		sortList.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		sortItem = new ArrayList<FilterItem>();
		fillItem(sortItem, false, 0, getResources().getStringArray(
				R.array.shop_sort), new int[] { R.color.filter_main_bg,
				R.color.filter_sec_text, R.color.filter_main_bg,
				R.color.filter_sec_text_selected });
		sortAdapter = new FilterItemAdapter2(sortItem, this);
		sortList.setAdapter(sortAdapter);
		sortList.setOnItemClickListener(this);

		sortFilter = new PopupWindow(filter, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		sortFilter.setBackgroundDrawable(new BitmapDrawable());
		sortFilter.setOutsideTouchable(true);
		sortFilter.setAnimationStyle(R.style.popupwindow_anim_right_style);

		// Each dismiss listener restores the arrow icon and title colour of the other two headers
		// that opening the popup greyed; the category popup neither shows nor hides back_trans.
		spaceFilter.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				back_trans.setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_right_near_two))
				.setImageResource(R.drawable.right_bottom_select);
				((TextView) findViewById(R.id.btn_category))
				.setTextColor(getResources().getColor(
						R.color.filter_title_selected));
				((ImageView) findViewById(R.id.img_right_near_three))
				.setImageResource(R.drawable.right_bottom_select);
				((TextView) findViewById(R.id.btn_sort))
				.setTextColor(getResources().getColor(
						R.color.filter_title_selected));
			}
		});
		categoryFilter.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				((ImageView) findViewById(R.id.img_right_near_one))
				.setImageResource(R.drawable.right_bottom_select);
				((TextView) findViewById(R.id.btn_space))
				.setTextColor(getResources().getColor(
						R.color.filter_title_selected));
				((ImageView) findViewById(R.id.img_right_near_three))
				.setImageResource(R.drawable.right_bottom_select);
				((TextView) findViewById(R.id.btn_sort))
				.setTextColor(getResources().getColor(
						R.color.filter_title_selected));
			}
		});
		sortFilter.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				back_trans.setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_right_near_one))
				.setImageResource(R.drawable.right_bottom_select);
				((TextView) findViewById(R.id.btn_space))
				.setTextColor(getResources().getColor(
						R.color.filter_title_selected));
				((ImageView) findViewById(R.id.img_right_near_two))
				.setImageResource(R.drawable.right_bottom_select);
				((TextView) findViewById(R.id.btn_category))
				.setTextColor(getResources().getColor(
						R.color.filter_title_selected));
			}
		});
	}

	/**
	 * Replaces the list contents with one item per string, selecting only the item at location, so
	 * -1 selects none. Example: location 2 over four strings marks only the third.
	 */
	private void fillItem(List<FilterItem> item, boolean isMain, int location,
			String[] array, int[] colors) {
		item.clear();
		for (int i = 0; i < array.length; i++) {
			FilterItem filterItem = new FilterItem(isMain, (i == location), 0,
					array[i], colors, true);
			item.add(filterItem);
		}
	}

	/**
	 * Marks the radio icon of the current spaceIndex, optionally reruns the search, then refreshes
	 * which main categories are offered: all of them for index 4, otherwise only those the server
	 * reports within that range.
	 */
	private void setSpaceRange(boolean doSearch) {
		View view = spaceFilter.getContentView();
		((TextView) view.findViewById(R.id.range_500))
		.setCompoundDrawablesWithIntrinsicBounds(
				0,
				spaceIndex == 0 ? R.drawable.rbtn_selected
						: R.drawable.rbtn_unselected, 0, 0);
		((TextView) view.findViewById(R.id.range_1000))
		.setCompoundDrawablesWithIntrinsicBounds(
				0,
				spaceIndex == 1 ? R.drawable.rbtn_selected
						: R.drawable.rbtn_unselected, 0, 0);
		((TextView) view.findViewById(R.id.range_2000))
		.setCompoundDrawablesWithIntrinsicBounds(
				0,
				spaceIndex == 2 ? R.drawable.rbtn_selected
						: R.drawable.rbtn_unselected, 0, 0);
		((TextView) view.findViewById(R.id.range_3000))
		.setCompoundDrawablesWithIntrinsicBounds(
				0,
				spaceIndex == 3 ? R.drawable.rbtn_selected
						: R.drawable.rbtn_unselected, 0, 0);
		((TextView) view.findViewById(R.id.range_all))
		.setCompoundDrawablesWithIntrinsicBounds(
				0,
				spaceIndex != 4 ? R.drawable.rbtn_unselected
						: R.drawable.rbtn_selected, 0, 0);
		// In live-location mode the search waits for a fresh fix via requestData; with a fixed
		// position it runs at once.
		if (doSearch) {
			if (showPostionType == 0) {
				requestData();
			} else {
				doShopSearch();
			}
		}

		// The all range needs no server filter, so the full main list is restored and secondary
		// filtering cleared.
		if (spaceIndex == 4) {
			setAllShow(true);
			cateMainAdapter.notifyDataSetChanged();
		} else {
			// The reply reaches onSuccess under TASK_GET_CATEGORY, which trims the main list and
			// fills category.
			HttpTask task = new HttpTask(TASK_GET_CATEGORY, this);
			JSONObject json = new JSONObject();
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID",
					"");

			try {
				json.put("VERSION", Util.getVersionName(this));
				json.put("AREA_CODE", setting.getString("areacode", "025"));
				json.put("MAP_TYPE", "baidu");
				json.put("MAP_LONG", String.valueOf(myLongitude));
				json.put("MAP_DIM", String.valueOf(myLatitude));
				json.put("TAG", "1");
				// DISTANCE here is the numeric index 0 to 3, not the distance string doShopSearch
				// sends.
				json.put("DISTANCE", spaceIndex);
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, e.toString());
			}
			task.execute(new String[] { "http://api.example:8080/client/category",
					json.toString(), sid, kw });
		}
	}

	private void doShopSearch() {
		boolean network = Util.isNetworkAvailable(getApplicationContext());
		// Without a network only the dialog with the Wi-Fi settings shortcut appears and no
		// request is made.
		if (!network) {
			createDialog("没有可用网络", "请开启GPRS或WIFF连接", 0);
		} else {
			// The previous shop request is asked to cancel before the new one starts.
			if (shopTask != null) {
				shopTask.cancel(true);
			}
			shopTask = new HttpTask(SHOPTASK, this);
			// onSuccess hides this dialog in its finally block.
			this.showInfoProgressDialog("数据读取中...");
			JSONObject json = new JSONObject();
			try {
				json.put("VERSION", Util.getVersionName(this));
				json.put("AREA_CODE", setting.getString("areacode", "025"));
				json.put("MAP_TYPE", "baidu");
				json.put("PAGE_NO", "1");
				if (sortOrder == 2) {
					json.put("COMMENT", "1");
				} else if (sortOrder == 1) {
					json.put("SCORE_ORDER", "1");
				}
				if (cateCode != null && cateCode.length() > 0) {
					json.put("SORT_ID", cateCode);
				}
				// Null or empty distance, as the all range leaves it, is sent as "3".
				json.put("DISTANCE", Util.isEmpty(distance) ? "3" : distance);
				
				if (!TextUtils.isEmpty(String.valueOf(myLatitude)) && !TextUtils.isEmpty(String.valueOf(myLongitude))){
					json.put("MAP_DIM", String.valueOf(myLatitude));
					json.put("MAP_LONG", String.valueOf(myLongitude));
				}
				String kw = Util.getVerifyString();
				String sid = PreferenceUtil.getValue(this, "store_alliance",
						"SID", "");
				shopTask.execute(new String[] {
						"http://api.example:8080/client/newsearchshop",
						json.toString(), kw, sid });
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, e.toString());
			}
		}
	}

	/**
	 * true restores every main category to the adapter and clears the secondary filter set; false
	 * removes every row but the first, ready for the server's list to be appended. With five rows,
	 * false removes indices 4, 3, 2 and 1, back to front so indices stay valid.
	 */
	private void setAllShow(boolean show) {
		if (show) {
			cateMainAdapter.items.clear();
			category.clear();
			for (FilterItem item : cateMainItem) {
				cateMainAdapter.items.add(item);
			}
		} else {
			int size = cateMainAdapter.items.size();
			for (int i = size - 1; i > 0; i--) {
				cateMainAdapter.items.remove(i);
			}
		}
	}

	/**
	 * id 0: confirm opens the system Wi-Fi settings (request code 50) and cancel just closes; id
	 * 1: a single confirm that closes; any other id: no buttons.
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
			}).setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			break;
		case 1:
			db.setPositiveButton(R.string.confirm,
					new DialogInterface.OnClickListener() {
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Handles taps from the three popup lists; any exception, such as an index past the list
		// end, is only logged.
		try {
			if (parent.equals(cateMainList)) {
				selectOne(cateMainAdapter.items, position);
				cateMainIndex = position;
				cateMainAdapter.notifyDataSetChanged();
				// The tapped label is matched by prefix against filter_top because the adapter
				// list may be trimmed; position then holds the full-list index used for CATESEC,
				// whose entries start at main row 1 since row 0 has no sublist.
				String mainNow = cateMainAdapter.items.get(position).filter;
				String[] mains = getResources()
						.getStringArray(R.array.filter_top);
				for (int i = 0; i < mains.length; i++) {
					if (mains[i].startsWith(mainNow)) {
						position = i;
						break;
					}
				}
				int select = -1;
				String[] strs;
				if (position == 0) {
					strs = new String[] { "全部分类" };
				} else {
					String[] sec = getResources().getStringArray(
							FilterItem.CATESEC[position - 1]);
					// With a server category set, only secondary labels containing one of its
					// names are kept, behind the fixed all-entry label. Example: category [A] and
					// sec [A1, B1, A2] give [label, A1, A2].
					if (category.size() > 0) {
						ArrayList<String> tmp = new ArrayList<String>();
						for (String string : sec) {
							for (String s : category) {
								if (string.contains(s)) {
									tmp.add(string);
									break;
								}
							}
						}
						strs = new String[tmp.size() + 1];
						strs[0] = "全部分类";
						for (int i = 0; i < tmp.size(); i++) {
							strs[i + 1] = tmp.get(i);
						}
					} else {
						strs = getResources().getStringArray(
								FilterItem.CATESEC[position - 1]);
						if (cateCode != null) {
							try {
								int code = Integer.parseInt(cateCode);
								int big = code / 100 - 9;
								int small = code % 100 - 9;
								if (big == cateMainIndex) {
									select = small;
								}
							} catch (Exception e) {
								LogUtil.w(LOG_TAG, e.toString());
							}
						}
					}
				}

				// Runs for every main row and so overrides any select set above: it marks the row
				// for the current cateCode when that code belongs to cateMainIndex. Example:
				// "1211" gives big 12 - 9 = 3 and small 11 - 9 = 2, so with cateMainIndex 3 the
				// third row is marked. A non-numeric code is logged and marks nothing.
				if (cateCode != null) {
					try {
						int code = Integer.parseInt(cateCode);
						int big = code / 100 - 9;
						int small = code % 100 - 9;
						if (big == cateMainIndex) {
							select = small;
						}
					} catch (Exception e) {
						LogUtil.w(LOG_TAG, e.toString());
					}
				}
				fillItem(cateSecItem, false, select, strs, new int[] {
						R.color.filter_sec_bg, R.color.filter_sec_text,
						R.color.filter_sec_bg_selected,
						R.color.filter_sec_text_selected });
				cateSecAdapter.items = cateSecItem;
				cateSecAdapter.notifyDataSetChanged();
				
				// Held back until a secondary item is chosen, so closing the popup after only a
				// main tap leaves firstListPosition unchanged.
				tempPosition = position;
				
			} else if (parent.equals(cateSecList)) {
				// The id is what the next search sends as SORT_ID.
				cateCode = cateSecItem.get(position).getFilterId();

				selectOne(cateSecAdapter.items, position);
				cateSecAdapter.notifyDataSetChanged();
				categoryFilter.dismiss();
				String filter = cateSecItem.get(position).filter;
				// A label starting with the same two characters as the fixed all-entry label,
				// other than that label itself, loses those two characters before going onto the
				// category button.
				if (filter.startsWith("全部") && !filter.equals("全部分类")) {
					filter = filter.substring(2);
				}
				((TextView) findViewById(R.id.btn_category)).setText(filter);
				if (showPostionType == 0) {
					requestData();
				} else {
					doShopSearch();
				}
				
				if (tempPosition != -1){
					firstListPosition = tempPosition;
				}
				secondListPosition = position;
				
			} else if (parent.equals(sortList)) {
				// Tapping the current sort only closes the popup; a change updates the button text
				// (row 0 uses a fixed label) and searches again.
				if (sortOrder != position) {
					sortOrder = position;
					selectOne(sortAdapter.items, position);
					sortAdapter.notifyDataSetChanged();
					if (position == 0) {
						((TextView)findViewById(R.id.btn_sort)).setText("推荐排序");
					} else {
						((TextView)findViewById(R.id.btn_sort)).setText(sortItem.get(position).filter);
					}
					if (showPostionType == 0) {
						requestData();
					} else {
						doShopSearch();
					}
				}
				sortFilter.dismiss();
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
	}

	/**
	 * Exclusive selection: clears every flag, then sets one; an out-of-range position throws after
	 * the flags are already cleared.
	 */
	private void selectOne(List<FilterItem> list, int position) {
		for (FilterItem item : list) {
			item.isSelected = false;
		}
		list.get(position).isSelected = true;
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		switch (id) {
		case SHOPTASK:
			try {
				// Cleared before parsing, so an empty or failed reply leaves no old shops in the
				// shared list.
				shopList.clear();
				JSONArray array = jsonObject.getJSONArray("DATA");
				int len = array.length();
				// An empty result removes the old markers and shows the single-button dialog.
				if (len == 0) {
					if (baiduOverlayManager != null) {
						baiduOverlayManager.removeFromMap();
					}
					createDialog("您指定范围内没有折扣商户！", "您可以长按地图来选择您当前所在地。", 1);
				} else {
					for (int i = 0; i < array.length(); i++) {
						JSONObject json = array.getJSONObject(i);
						Shop shop = ModelUtil.readShop(json);
						// Null results from ModelUtil.readShop are skipped.
						if (shop != null) {
							shopList.add(shop);
						}
					}
					addShopListOverlay();

				}
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, e.toString(), e);
				Toast.makeText(this, "读取解析数据失败", Toast.LENGTH_SHORT).show();
			} finally {
				this.hideInfoProgressDialog();
			}
			break;
		case TASK_GET_CATEGORY:
			try {
				// SORT_LEVEL 0 names decide which main categories stay; level 1 names go into
				// category to filter secondary lists; other levels are ignored.
				JSONArray array = jsonObject.getJSONArray("DATA");
				int size = array.length();
				// Trims the adapter to its first row; matching main items are then appended after
				// it in filter_top order.
				setAllShow(false);
				ArrayList<String> list = new ArrayList<String>();
				category.clear();
				for (int i = 0; i < size; i++) {
					JSONObject json = array.getJSONObject(i);
					switch (json.getInt("SORT_LEVEL")) {
					case 0:
						list.add(json.getString("NAME"));
						break;
					case 1:
						category.add(json.getString("NAME"));
						break;
					}
				}
				int size1 = cateMainItem.size();
				int length = list.size();
				for (int i = 0; i < size1; i++) {
					String filter = cateMainItem.get(i).filter;
					for (int j = 0; j < length; j++) {
						String name = list.get(j);
						// Exact label match, unlike the prefix match used when a main row is
						// tapped.
						if (filter.equals(name)) {
							cateMainAdapter.items.add(cateMainItem.get(i));
							break;
						}
					}
				}
				cateMainAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, e.toString());
			}
			break;
		}

	}

	@Override
	public void onException(int id) {

	}

	@Override
	public void dismissPopView() {
		// Removes popView from the MapView's child views; called before each live-location search
		// and after a long-press choice.
		mMapView.removeView(popView);
	}

	@Override
	public void showPopViewInPoi(LatLng point, Shop shop) {
		if (shop != null){
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(point));
			selectedPoi = point;
			curShop = new Shop();
			slcId = shop.id;
			slshopnm = shop.name;
			shopgdim = String.valueOf(shop.lat);
			shopglon = String.valueOf(shop.lon);
			shopbdim = String.valueOf(shop.baidulat);
			shopblon = String.valueOf(shop.baidulon);
			curShop.id = slcId;
			curShop.name = slshopnm;
			TextView tx = (TextView) popView.findViewById(R.id.shopname);
			tx.setText(shop.name);
			if (shopgdim != null && shopgdim.length() > 0)
				curShop.lat = Double.parseDouble(shopgdim);
			if (shopglon != null && shopglon.length() > 0)
				curShop.lon = Double.parseDouble(shopglon);
			if (shopbdim != null && shopbdim.length() > 0)
				curShop.baidulat = Double.parseDouble(shopbdim);
			if (shopblon != null && shopblon.length() > 0)
				curShop.baidulon = Double.parseDouble(shopblon);
			
			showPopView();
		}
	}

	private void showPopView() {
		// Keeps a single info window: any previous one is hidden before popView is shown at
		// selectedPoi with a y offset of -5, and the map zooms to level 16 if it is further out.
		mBaiduMap.hideInfoWindow();
		mBaiduMap.showInfoWindow(new InfoWindow(popView, selectedPoi, -5));
		if (mBaiduMap.getMapStatus().zoom < 16.0f){
			MapStatusUpdate mMapStatusIn = MapStatusUpdateFactory.zoomTo(16f);
			mBaiduMap.setMapStatus(mMapStatusIn);
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// Return and list both hand back the category list positions with result code 100 and
		// close.
		case R.id.btn_return:
			intent.putExtra("firstListPosition", firstListPosition);
			intent.putExtra("secondListPosition", secondListPosition);
			setResult(100, intent);
			finish();
			break;
		case R.id.back_trans:
			v.setVisibility(View.GONE);
			break;
		case R.id.btn_list:
			intent.putExtra("firstListPosition", firstListPosition);
			intent.putExtra("secondListPosition", secondListPosition);
			setResult(100, intent);
			finish();
			break;
		case R.id.btn_zoom_out:
			// btn_zoom_out steps the map one level in and btn_zoom_in one level out.
			MapStatusUpdate mMapStatusIn = MapStatusUpdateFactory.zoomIn();
			mBaiduMap.setMapStatus(mMapStatusIn);
			break;
		case R.id.btn_zoom_in:
			MapStatusUpdate mMapStatusOut = MapStatusUpdateFactory.zoomOut();
			mBaiduMap.setMapStatus(mMapStatusOut);
			break;
		case R.id.btn_location:
			// Requests a fix and search and shows the location-error panel, which btn_location_err
			// hides again.
			requestData();
			findViewById(R.id.loc_err).setVisibility(View.VISIBLE);
			break;
		case R.id.btn_location_err:
			findViewById(R.id.loc_err).setVisibility(View.INVISIBLE);
			break;
		case R.id.btn_space:
			// Tapping a header while its popup is open closes it; otherwise the popup drops below
			// the filter bar and the other headers are greyed.
			if (spaceFilter != null) {
				if (spaceFilter.isShowing()) {
					spaceFilter.dismiss();
					break;
				}
				back_trans.setVisibility(View.VISIBLE);
				spaceFilter.showAsDropDown(findViewById(R.id.shop_filter));
				((ImageView) findViewById(R.id.img_right_near_two))
				.setImageResource(R.drawable.right_bottom_unselect);
				((TextView) findViewById(R.id.btn_category))
				.setTextColor(getResources().getColor(
						R.color.filter_title_unselect));
				((ImageView) findViewById(R.id.img_right_near_three))
				.setImageResource(R.drawable.right_bottom_unselect);
				((TextView) findViewById(R.id.btn_sort))
				.setTextColor(getResources().getColor(
						R.color.filter_title_unselect));
			}
			break;
		case R.id.btn_category:
			FilterItem.filter_id = 2;
			if (categoryFilter != null) {
				if (categoryFilter.isShowing()) {
					categoryFilter.dismiss();
					break;
				}
				categoryFilter.showAsDropDown(findViewById(R.id.shop_filter));
				((ImageView) findViewById(R.id.img_right_near_one))
				.setImageResource(R.drawable.right_bottom_unselect);
				((TextView) findViewById(R.id.btn_space))
				.setTextColor(getResources().getColor(
						R.color.filter_title_unselect));
				((ImageView) findViewById(R.id.img_right_near_three))
				.setImageResource(R.drawable.right_bottom_unselect);
				((TextView) findViewById(R.id.btn_sort))
				.setTextColor(getResources().getColor(
						R.color.filter_title_unselect));
			}
			break;
		case R.id.btn_sort:
			FilterItem.filter_id = 3;
			if (sortFilter != null) {
				if (sortFilter.isShowing()) {
					sortFilter.dismiss();
					break;
				}
				back_trans.setVisibility(View.VISIBLE);
				sortFilter.showAsDropDown(findViewById(R.id.shop_filter));
				((ImageView) findViewById(R.id.img_right_near_one))
				.setImageResource(R.drawable.right_bottom_unselect);
				((TextView) findViewById(R.id.btn_space))
				.setTextColor(getResources().getColor(
						R.color.filter_title_unselect));
				((ImageView) findViewById(R.id.img_right_near_two))
				.setImageResource(R.drawable.right_bottom_unselect);
				((TextView) findViewById(R.id.btn_category))
				.setTextColor(getResources().getColor(
						R.color.filter_title_unselect));
			}
			break;
		case R.id.btn_route:
			// Route needs at least the name and the baidulat string; all four coordinate strings
			// go to CallInstallMap.Locate.
			if (slshopnm != null && shopbdim != null)
				CallInstallMap.Locate(this, slshopnm, shopglon, shopgdim,
						shopblon, shopbdim);
			break;
		case R.id.btn_shopdetail:
			// Opens the shop detail page for the tapped shop's id in WebViewActivity.
			if (slcId != null) {
				String shopDetailUrl = "live!d.do?r.detailId=" + slcId;
				Intent it = new Intent(this, WebViewActivity.class);
				it.putExtra("URL",Util.getXunQiUrl("http://m.example/wap5/indexr.do?v=", shopDetailUrl));
				startActivity(it);
			}
			break;
		case R.id.pop_filter:
		case R.id.range_selecter:
			// A tap on a popup's own backdrop closes whichever filter popups are showing.
			if (spaceFilter.isShowing()) {
				spaceFilter.dismiss();
			}
			if (categoryFilter.isShowing()) {
				categoryFilter.dismiss();
			}
			if (sortFilter.isShowing()) {
				sortFilter.dismiss();
			}
			break;
		case R.id.range_500:
			// Each range button acts only on a change: it stores the index and distance code,
			// redraws the radio icons, searches and sets the button text; the popup closes either
			// way.
			if (spaceIndex != 0) {
				spaceIndex = 0;
				distance = "0";
				setSpaceRange(true);
				((TextView)findViewById(R.id.btn_space)).setText("500m");
			}
			if (spaceFilter != null && spaceFilter.isShowing()) {
				spaceFilter.dismiss();
			}
			break;
		case R.id.range_1000:
			if (spaceIndex != 1) {
				spaceIndex = 1;
				distance = "1";
				setSpaceRange(true);
				((TextView)findViewById(R.id.btn_space)).setText("1000m");
			}
			if (spaceFilter != null && spaceFilter.isShowing()) {
				spaceFilter.dismiss();
			}
			break;
		case R.id.range_2000:
			if (spaceIndex != 2) {
				spaceIndex = 2;
				distance = "2";
				setSpaceRange(true);
				((TextView)findViewById(R.id.btn_space)).setText("2000m");
			}
			if (spaceFilter != null && spaceFilter.isShowing()) {
				spaceFilter.dismiss();
			}
			break;
		case R.id.range_3000:
			if (spaceIndex != 3) {
				spaceIndex = 3;
				distance = "3";
				setSpaceRange(true);
				((TextView)findViewById(R.id.btn_space)).setText("3000m");
			}
			if (spaceFilter != null && spaceFilter.isShowing()) {
				spaceFilter.dismiss();
			}
			break;
		case R.id.range_all:
			if (spaceIndex != 4) {
				spaceIndex = 4;
				distance = null;
				setSpaceRange(true);
				((TextView)findViewById(R.id.btn_space)).setText("全城");
			}
			if (spaceFilter != null && spaceFilter.isShowing()) {
				spaceFilter.dismiss();
			}
			break;

		}
	}

	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Fixes are handled only in live-location mode; in fixed modes they are ignored.
			if (showPostionType == 0) {
				// A failed fix stops the client and still falls through to the search or category
				// refresh below with the old coordinates.
				if (!Util.isLocationSuccess(location)) {
					myLocation.setText("获取位置信息失败");
					mLocClient.stop();
				} else {
					LogUtil.e(LOG_TAG, "location.getAddrStr() = "+location.getAddrStr());
					// The address line is built from province, city, district and street only when
					// a province is present.
					if (Util.isNotEmpty(location.getProvince())){
						myLocation.setText(location.getProvince()+location.getCity()+location.getDistrict()+location.getStreet());
					} else {
						myLocation.setText("获取位置信息失败");
					}
					myLatitude = location.getLatitude();
					myLongitude = location.getLongitude();
					LatLng ll = new LatLng(location.getLatitude(),
							location.getLongitude());
					showMyLocationOnMap(ll);
				}
				// Nothing in this class resets searchBol, so once set, every later fix runs a
				// search.
				if (searchBol) {
					doShopSearch();
				} else {
					setSpaceRange(false);
				}
			}
		}
	}

	OnMapClickListener setOnMapClickListener = new OnMapClickListener() {
		
		@Override
		public boolean onMapPoiClick(MapPoi arg0) {
			return false;
		}

		@Override
		public void onMapClick(LatLng arg0) {
			// Tapping empty map closes any open info window; POI taps are left unhandled.
			mBaiduMap.hideInfoWindow();
		}
	};

	OnMapLongClickListener setOnMapLongClickListener = new OnMapLongClickListener() {

		
		@Override
		public void onMapLongClick(final LatLng point) {
			// Long-press offers to move the search centre to the pressed point; the previous
			// prompt view is removed before a fresh one is inflated.
			if (popUpView != null) {
				mMapView.removeView(popUpView);
			}
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popUpView = inflater.inflate(R.layout.pop_myloc, null);
			
			TextView textView = (TextView) popUpView.findViewById(R.id.PoiName);
			// The prompt text depends on showPostionType; any type other than 1 or 2 uses the
			// default text.
			if(showPostionType==1){
				textView.setText("点击设为家的位置");
			}else if(showPostionType==2){
				textView.setText("点击设为公司的位置");
			}else {
				textView.setText("点击设为我的位置");
			}
			mBaiduMap.showInfoWindow(new InfoWindow(popUpView, point, -47));
			popUpView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Accepting moves the centre, draws a marker there, starts a reverse geocode
					// whose address is only toasted, and runs doShopSearch directly in every mode.
					mMapView.removeView(popUpView);
					myLatitude = point.latitude;
					myLongitude = point.longitude;
					showMyLocationOnMap(point);
					mSearch.reverseGeoCode(new ReverseGeoCodeOption()
							.location(point));
					showInfoProgressDialog();
					dismissPopView();
					searchBol = true;
					doShopSearch();
				}
			});
		}
	};

	OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
		// Only reverse geocoding is requested in this class.
		public void onGetGeoCodeResult(GeoCodeResult result) {
			if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {
			}
			Toast.makeText(NearShopListBaiduMap.this,
					result.getLocation() + "LLL", Toast.LENGTH_SHORT).show();
		}

		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(NearShopListBaiduMap.this, "抱歉，未能找到结果",
						Toast.LENGTH_LONG).show();
				return;
			}
			Toast.makeText(NearShopListBaiduMap.this, result.getAddress(),
					Toast.LENGTH_LONG).show();
		}
	};
	
	/**
	 * Builds a two-line summary: showCount, then the per-person grade or a fallback text, with
	 * three spaces between them when the first part is non-empty; the second line joins region and
	 * the first word of trade with " | ". Example: region R and trade "a b" give "R | a"; with
	 * empty region just "a".
	 */
	private String getContent(Shop shopTemp) {
		String resultStr = "";
		resultStr += shopTemp.showCount;

		String gradeTemp = "";
		if (Util.isEmpty(shopTemp.grade)) {
			gradeTemp = "人均: " + "未知";
		} else {
			gradeTemp = "人均: " + shopTemp.grade;

		} 
		if (Util.isEmpty(resultStr)) {
			resultStr += gradeTemp;
		} else {
			resultStr += ("   " + gradeTemp);
		}

		resultStr += "\n";

		String tradeTemp = "";
		if (shopTemp.trade != null && shopTemp.trade.trim().length() > 0) {
			String[] trades = shopTemp.trade.split(" ");
			if (trades.length < 2) {
				tradeTemp = shopTemp.trade;
			} else {
				tradeTemp = trades[0];
			}
		}
		if (Util.isEmpty(shopTemp.region)) {
			resultStr += tradeTemp;
		} else {
			if (Util.isEmpty(tradeTemp)) {
				resultStr += shopTemp.region;
			} else {
				resultStr += shopTemp.region;
				resultStr += " | ";
				resultStr += tradeTemp;
			}
		}

		return resultStr;
	}
	
	private void requestData() {
		// Live-location route to a search: sets searchBol and asks for a fix, and the listener
		// then calls doShopSearch. The progress dialog is shown only when a network is available.
		boolean network = Util.isNetworkAvailable(getApplicationContext());
		if (network) {
			this.showInfoProgressDialog();
		}
		dismissPopView();
		searchBol = true;
		// Restarts the client if showMyLocationOnMap or a failed fix stopped it.
		if (!mLocClient.isStarted()) {
			mLocClient.start();
		}
		mLocClient.requestLocation();
	}
	
	/**
	 * Rebuilds the secondary list like the main-list branch of onItemClick, but uses position
	 * directly as the CATESEC index and widens short codes. For row 0, a code equal to
	 * cateMainIndex marks the first row.
	 */
	private void clickMainCate(int position) {
		selectOne(cateMainAdapter.items, position);
		cateMainIndex = position;
		cateMainAdapter.notifyDataSetChanged();
		String[] strs;
		int select = -1;
		if (position == 0) {
			strs = new String[] { "全部分类" };
			try {
				int code = Integer.parseInt(this.cateCode);
				if (code == cateMainIndex) {
					select = 0;
				}
			} catch (Exception ex) {
				LogUtil.w(LOG_TAG, ex);
			}
		} else {
			String[] sec = getResources().getStringArray(
					FilterItem.CATESEC[position - 1]);
			if (category.size() > 0) {
				ArrayList<String> tmp = new ArrayList<String>();
				for (String string : sec) {
					for (String s : category) {
						if (string.contains(s)) {
							tmp.add(string);
							break;
						}
					}
				}
				strs = new String[tmp.size() + 1];
				strs[0] = "全部分类";
				for (int i = 0; i < tmp.size(); i++) {
					strs[i + 1] = tmp.get(i);
				}
			} else {
				strs = getResources().getStringArray(
						FilterItem.CATESEC[position - 1]);
				if (this.cateCode != null) {
					try {
						int code = Integer.parseInt(this.cateCode);
						// Short nonzero codes are widened before splitting. Example: 12 becomes
						// 1209, giving big 12 - 9 = 3 and small 9 - 9 = 0.
						if (code < 100 && code != 0) {
							code = code * 100 + 9;
						}
						int big = code / 100 - 9;
						int small = code % 100 - 9;
						if (big == this.cateMainIndex) {
							select = small;
						}
					} catch (Exception e) {
						LogUtil.w(LOG_TAG, e.toString());
					}
				}
			}
		}
		
		// Runs for every position, so its result overrides any select chosen above.
		if (this.cateCode != null) {
			try {
				int code = Integer.parseInt(this.cateCode);
				if (code < 100 && code != 0) {
					code = code * 100 + 9;
				}
				int big = code / 100 - 9;
				int small = code % 100 - 9;
				if (big == this.cateMainIndex) {
					select = small;
				}
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, e.toString());
			}
		}
		fillItem(cateSecItem, false, select, strs, new int[] {
				R.color.filter_sec_bg, R.color.filter_sec_text,
				R.color.filter_sec_bg_selected,
				R.color.filter_sec_text_selected });
		cateSecAdapter.items = cateSecItem;
		cateSecAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets the same result as the return button and leaves closing the screen to the
		// default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent();
			intent.putExtra("firstListPosition", firstListPosition);
			intent.putExtra("secondListPosition", secondListPosition);
			setResult(100, intent);
		}
		return super.onKeyDown(keyCode, event);
	}
	

}
