/*
 * Lets the user pick a home or work position on a Baidu map and saves it to a server and to local
 * preferences. A point reaches `saveLocationPosition` by one of four routes: a long press that is
 * reverse-geocoded and confirmed in a popup, a typed keyword whose suggestion is tapped, a typed
 * address that is geocoded and then reverse-geocoded, or the current location fix confirmed in a
 * dialog. Each route first sets the shared fields `otherPoint`, `addressStr` and `regionCity`,
 * which the save request and its success handler then read. On success the stored `PositionData`,
 * the map markers, the preferences and a "location.refresh" broadcast are all updated.
 */
package cn.com.altara.client12580;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.adapter.PositionSuggestionAdapter;
import cn.com.altara.client12580.fragment.NearNavigationFragment;
import cn.com.altara.client12580.location.BaiduLocationBackListener;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.PositionData;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.NoScrollListView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * 百度地图添加更改位置地图
 */
public class NearBaiduMapAddPositionActivity extends BaseActivity implements
		BaiduLocationBackListener, HttpTaskListener {
	
	private static final String LOG_TAG = "NearBaiduMapAddPositionActivity";

	// 设置家,公司位置
	private ImageView positionImage;
	private TextView positionTextView;
	private TextView positionAddress;
	private View viewList;
	private SuggestionSearch mSuggestionSearch;
	private TextView tvMap;
	private LinearLayout llMyAddress;
	private LinearLayout llEdit;
	private EditText etAddress;
	private TextView tvConfirm;
	private TextView tvCancel;

	private NoScrollListView lvSuggestion;
	private PositionSuggestionAdapter adapter;

	private MapView mMapView = null;
	private BaiduMap mBaiduMap;
	private BaiduMap.OnMapClickListener mMapListener = null;

	/**
	 * Latest location fix of the device; `addIcon` draws the user marker here whenever it is
	 * non-null.
	 */
	private LatLng myLatlog = null;
	/**
	 * Candidate or saved home/work point; it must be set before `saveLocationPosition` runs,
	 * because the request and `onSuccess` read its coordinates.
	 */
	private LatLng otherPoint = null;

	private GeoCoder mSearch = null;
	private GeoCoder searchLat;
	private boolean isMap = false;

	private String regionCity;
	// 标识是家还是公司
	private int changeType;
	/**
	 * Address text sent with the save request and written back to `positionData` and preferences
	 * on success.
	 */
	private String addressStr;

	public PositionData positionData = new PositionData();
	/**
	 * Request id handed to `HttpTask`, so `onSuccess` and `onException` can tell this save apart
	 * from other responses.
	 */
	private final int SAVEPOSITION = 0;

	/**
	 * Copies of the coordinates actually sent, set in `saveLocationPosition` and later written to
	 * preferences by `onSuccess`.
	 */
	private double saveLat;
	private double saveLon;

	/**
	 * Only one save request is kept; a new save cancels the previous one.
	 */
	private HttpTask taskSavePosition;

	/**
	 * Refreshed from the static `BaiduLocationService.bdLocation` in several places rather than
	 * kept in step with the callback.
	 */
	private BDLocation bdLocation;
	private boolean isRequestNow = false;// 是否请求中

	/**
	 * Backing list shared with the adapter, so an item index from the list view maps directly into
	 * it.
	 */
	private List<SuggestionInfo> suList;
	private InfoWindow infoWindow;
	private ImageView setLoc;
	private ProgressBar progressBar;
	private LayoutInflater inflater;
	private TextView PoiName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_baidumap_add_position);

		// Only the exact extra "home" selects home (1); any other value or a missing extra selects
		// work (2).
		String changeString = getIntent().getStringExtra("change");
		if ("home".equals(changeString)) {
			changeType = 1;
			showToast("长按地图上的点，选择家的位置");
		} else {
			changeType = 2;
			showToast("长按地图上的点，选择单位的位置");
		}

		positionImage = (ImageView) findViewById(R.id.imgIcon);
		positionTextView = (TextView) findViewById(R.id.position_text);
		positionAddress = (TextView) findViewById(R.id.positionAddress);
		viewList = findViewById(R.id.viewList);
		// The suggestion search is filled by the text watcher below and answered on
		// `mOnGetSuggestionResultListener`.
		mSuggestionSearch = SuggestionSearch.newInstance();
		mSuggestionSearch
				.setOnGetSuggestionResultListener(mOnGetSuggestionResultListener);
		tvMap = (TextView) findViewById(R.id.tv_map);
		llMyAddress = (LinearLayout) findViewById(R.id.llMyAddress);
		llEdit = (LinearLayout) findViewById(R.id.llEdit);
		etAddress = (EditText) findViewById(R.id.et_address);
		etAddress.addTextChangedListener(mWatcher);
		tvConfirm = (TextView) findViewById(R.id.tv_confirm);
		tvCancel = (TextView) findViewById(R.id.tv_cancel);

		lvSuggestion = (NoScrollListView) findViewById(R.id.lvSuggestion);
		suList = new ArrayList<>();
		adapter = new PositionSuggestionAdapter(suList,
				NearBaiduMapAddPositionActivity.this);
		lvSuggestion.setAdapter(adapter);

		lvSuggestion.setOnItemClickListener(itemClick);
		tvMap.setOnClickListener(this);
		tvConfirm.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		positionAddress.setOnClickListener(this);

		// 初始化地图控件
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// The map opens at zoom level 16 before any location is known.
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(16));
		mBaiduMap.setOnMapLongClickListener(setOnMapLongClickListener);
		// 开始定位
		startLocationService(this);

		// 获取传递过来的当前地址信息
		positionData = (PositionData) getIntent().getSerializableExtra(
				"PositionData");

		// 设置设置家和公司图标和地址文字
		if (changeType == 1) {
			positionImage.setImageResource(R.drawable.user_home_icon);
			positionTextView.setText("我的家");
		} else if (changeType == 2) {
			positionImage.setImageResource(R.drawable.user_company_icon);
			positionTextView.setText("我的单位");
		}

		// Runs before any location callback, so only a saved position from the intent can be drawn
		// at this point.
		addIcon();
		if (myLatlog != null) {
			mBaiduMap
					.animateMapStatus(MapStatusUpdateFactory.newLatLng(myLatlog));
		}
		// A tap anywhere closes the open popup; tapping a POI also recentres on it, and returning
		// false leaves the SDK's default POI handling in place.
		mMapListener = new BaiduMap.OnMapClickListener() {

			@Override
			public void onMapClick(LatLng latLng) {
				mBaiduMap.hideInfoWindow();

			}

			@Override
			public boolean onMapPoiClick(MapPoi mapPoiInfo) {
				mBaiduMap.hideInfoWindow();

				if (mapPoiInfo != null) {
					String mapName = mapPoiInfo.getName();
					mBaiduMap.animateMapStatus(MapStatusUpdateFactory
							.newLatLng(mapPoiInfo.getPosition()));
				}
				return false;
			}
		};
		mBaiduMap.setOnMapClickListener(mMapListener);

		// Geocoder for long presses and typed addresses; its results go to
		// `getGeoCoderResultListener`.
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(getGeoCoderResultListener);

		// Second geocoder whose reverse results save straight away, with no popup; suggestion taps
		// and the typed-address flow both end here.
		searchLat = GeoCoder.newInstance();
		searchLat
				.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

					@Override
					public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

					}

					@Override
					public void onGetReverseGeoCodeResult(
							ReverseGeoCodeResult result) {

						// A missing result, an error, or a missing address detail ends the flow
						// with a toast, because the city below is read from the address detail.
						if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR
								|| result.getAddressDetail() == null) {
							hideInfoProgressDialog();
							Util.showToast(NearBaiduMapAddPositionActivity.this, "未能找到地址信息，请重新输入");
							return;
						}
						regionCity = result.getAddressDetail().city;
						addressStr = result.getAddress();
						otherPoint = result.getLocation();
						// The reverse-geocoded location replaces the suggestion or geocode point,
						// so the saved coordinates match the returned address.
						saveLocationPosition();

					}
				});
	}

	/**
	 * Items reach `suList` only when they have a point, so `si.pt` is normally set; the null
	 * checks guard the lookup anyway.
	 */
	AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int index,
				long id) {
			SuggestionInfo si = suList.get(index);
			if (si != null) {
				LatLng ll = si.pt;
				if (ll != null) {
					searchLat.reverseGeoCode(new ReverseGeoCodeOption()
							.location(ll));
				}
			}
		}
	};

	/**
	 * Each keystroke with non-empty text sends a new suggestion request; clearing the field
	 * empties and hides the list without a request.
	 */
	TextWatcher mWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s.length() > 0) {
				String keyWord = s.toString();
				// The city comes from the service's latest fix, or else from the stored "city"
				// preference; an empty string is used when neither exists.
				bdLocation = BaiduLocationService.bdLocation;
				String city;
				if (bdLocation != null) {
					city = bdLocation.getCity();
				} else {
					city = PreferenceUtil.getValue(
							NearBaiduMapAddPositionActivity.this,
							"store_alliance", "city", "");
				}
				mSuggestionSearch
						.requestSuggestion((new SuggestionSearchOption())
								.city(city).keyWord(keyWord));
			} else {
				suList.clear();
				adapter.notifyDataSetChanged();
				lvSuggestion.setVisibility(View.GONE);
				viewList.setVisibility(View.GONE);
			}

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * Rebuilds `suList` from each response and shows the list only when at least one usable
	 * suggestion remains.
	 */
	OnGetSuggestionResultListener mOnGetSuggestionResultListener = new OnGetSuggestionResultListener() {
		@Override
		public void onGetSuggestionResult(SuggestionResult res) {
			suList.clear();
			if (res.getAllSuggestions() != null) {
				for (int i = 0; i < res.getAllSuggestions().size(); i++) {
					SuggestionInfo si = res.getAllSuggestions().get(i);
					// Suggestions without coordinates are dropped, because tapping one needs `pt`
					// to reverse-geocode.
					if (si != null && si.pt != null) {
						suList.add(si);
					}
				}
			}
			if (suList.size() > 0) {
				lvSuggestion.setVisibility(View.VISIBLE);
				viewList.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			} else {
				lvSuggestion.setVisibility(View.GONE);
				viewList.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * 添加位置图标
	 */
	private void addIcon() {

		// Every overlay is removed first, so each call redraws the user marker and the
		// saved-position marker from the current fields.
		mBaiduMap.clear();

		// Coordinates equal to `Double.MIN_VALUE` are treated as no fix and leave `myLatlog` as it
		// was.
		if (bdLocation != null
				&& bdLocation.getLongitude() != Double.MIN_VALUE
				&& bdLocation.getLatitude() != Double.MIN_VALUE) {
			LogUtil.d(LOG_TAG, "获取前一次定位结果成功");
			myLatlog = new LatLng(bdLocation.getLatitude(),
					bdLocation.getLongitude());

		}

		if (myLatlog != null) {
			addMyPosition();
		}

		// A saved position needs latitude, longitude and address all non-empty to be drawn;
		// otherwise the user is asked to set one through `showSaveDialog`.
		if (positionData != null) {

			// 有保存好的位置信息
			if (positionData != null
					&& !TextUtils.isEmpty(positionData.positionLatitude)
					&& !TextUtils.isEmpty(positionData.positionLongitude)
					&& !TextUtils.isEmpty(positionData.positionAddress)) {
				// The strings are parsed with `Double.valueOf`, so a non-numeric stored value
				// throws here.
				positionAddress.setText(positionData.positionAddress);
				otherPoint = new LatLng(Double
						.valueOf(positionData.positionLatitude),
						Double.valueOf(positionData.positionLongitude));
				addOtherPostion();
			} else {
				// 提示用户设置位置
				showSaveDialog();
			}

		}
	}

	/**
	 * The `MapView` lifecycle calls are forwarded from the activity, as the Baidu map SDK
	 * requires.
	 */
	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Fills the city for a later save when no geocode has set one; if `bdLocation` is null the
		// exception is swallowed and the city stays empty.
		mMapView.onResume();
		if (Util.isEmpty(regionCity)) {
			try {
				regionCity = bdLocation.getCity();
			} catch (Exception e) {

			}
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Each search object created in this activity is destroyed here, alongside the map view.
		if (mSuggestionSearch != null) {
			mSuggestionSearch.destroy();
		}
		if (mSearch != null) {
			mSearch.destroy();
		}
		if (searchLat != null) {
			searchLat.destroy();
		}
		mMapView.onDestroy();
		super.onDestroy();
	}

	/**
	 * 定位回调
	 */
	@Override
	public void baiduLocationBack(BDLocation location) {
		// Result of `startLocationService`, which is called from `onCreate`, from the relocate
		// button and from `showSaveDialog`.
		LogUtil.d(LOG_TAG, "baiduLocationBack");

		if (location == null) {
			return;
		}

		if (isFinishing()) {
			return;
		}

		// Closes the "locating" progress dialog that `showSaveDialog` or the relocate button
		// opened.
		hideInfoProgressDialog();

		try {
			myLatlog = new LatLng(location.getLatitude(), location.getLongitude());
			// With no saved point yet, the candidate defaults to the current fix.
			if (otherPoint == null) {
				otherPoint = myLatlog;
			}
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory
					.newLatLng(myLatlog));
			// Redrawing can reach `showSaveDialog` again when the saved position is incomplete.
			addIcon();
		} catch (Exception e) {
		}
	}

	/**
	 * Clicks on `tv_map`, the confirm and cancel buttons, and the address text come here; ids
	 * without a case go to `BaseActivity`.
	 */
	@Override
	public void onClick(View v) {

		// The network check is used only by the `tv_map` case.
		boolean isNetwork = Util
				.isNetworkAvailable(getApplicationContext());

		switch (v.getId()) {

		case R.id.btn_return:
			finish();
			break;
		// Cancel leaves edit mode and clears the field, which also empties the suggestion list
		// through the text watcher.
		case R.id.tv_cancel:
			llMyAddress.setVisibility(View.VISIBLE);
			llEdit.setVisibility(View.GONE);
			etAddress.setText("");
			break;
		// Relocation shows a progress dialog that `baiduLocationBack` hides when a fix arrives.
		case R.id.btnReLocation:
			showInfoProgressDialog(new String[] { "正在定位中..." });
			startLocationService(this);
			break;
		// Offers the current location as the position, after checking the network and any pending
		// request.
		case R.id.tv_map:
			if (!isNetwork) {
				showToast("无网络连接");
			} else {
				if (isRequestNow) {
					showToast("正在获取位置信息中，请稍候！");
					return;
				}
				isMap = false;
				showSaveDialog();
			}
			break;
		// Tapping the shown address swaps the address row for the edit field.
		case R.id.positionAddress:
			llMyAddress.setVisibility(View.GONE);
			llEdit.setVisibility(View.VISIBLE);
			etAddress.requestFocus();
			break;
		// A blank or whitespace-only entry is rejected; otherwise the progress dialog stays open
		// until a geocode result or a failure hides it.
		case R.id.tv_confirm:
			String add = etAddress.getText().toString().trim();
			if(StringUtils.isEmpty(add)){
				showToast("请输入正确地址");
			}else{
				showInfoProgressDialog();
				getLatlngByAddress();
			}
			break;

		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * 长按地图
	 */
	BaiduMap.OnMapLongClickListener setOnMapLongClickListener = new BaiduMap.OnMapLongClickListener() {

		// A long press starts a reverse geocode and at once shows a popup with a spinner;
		// `onGetReverseGeoCodeResult` then replaces it with the confirm popup.
		@Override
		public void onMapLongClick(LatLng point) {
			// 获取地址信息
			if (mSearch == null) {
				mSearch = GeoCoder.newInstance();
				mSearch.setOnGetGeoCodeResultListener(getGeoCoderResultListener);
			}
			// The geocoder is recreated if it is null, so a long press always has a listener to
			// answer.
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(point));
			LogUtil.i(LOG_TAG, "point.Lat = " + point.latitude + "   Long =  "
					+ point.longitude);

			mBaiduMap.hideInfoWindow();
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View popUpView = inflater.inflate(R.layout.pop_myloc, null);

			progressBar = (ProgressBar) popUpView
					.findViewById(R.id.map_rogress_bar);
			setLoc = (ImageView) popUpView.findViewById(R.id.ImageButtonRight);
			progressBar.setVisibility(View.VISIBLE);
			setLoc.setVisibility(View.GONE);

			// The -3 is the popup's vertical pixel offset from the pressed point.
			infoWindow = new InfoWindow(popUpView, point, -3);
			mBaiduMap.showInfoWindow(infoWindow);

		}
	};

	/**
	 * 显示保存位置对话框
	 */
	private void showSaveDialog() {
		// Uses the service's latest fix; a missing fix or address starts locating instead of
		// opening the dialog.
		try{
			bdLocation = BaiduLocationService.bdLocation;
			// 地图定位
			if (bdLocation == null 
					|| bdLocation.getLatitude() == Double.MIN_VALUE
					|| bdLocation.getLongitude() == Double.MIN_VALUE
					|| TextUtils.isEmpty(bdLocation.getAddrStr())) {
				// The user has to tap again after the fix arrives, because `baiduLocationBack`
				// does not reopen this dialog.
				showInfoProgressDialog(new String[] { "正在定位中..." });
				startLocationService(this);
			} else {
				// The fix's address text becomes the address to save if the user confirms.
				addressStr = bdLocation.getAddrStr();
				if (changeType == 1) {
					setMyLoc("设为我的家");
				} else {
					setMyLoc("设为我的单位");
				}
			}
		}catch(Exception e){
			LogUtil.e(LOG_TAG, "onException", e);
		}
		
	}

	/**
	 * 设置我的位置
	 */
	private void setMyLoc(String setAdress) {
		// The first listener saves the current fix as the home or work point, and the second only
		// closes the dialog.
		dialogShow(this, setAdress, "长按地图上选择", "", getString(R.string.quick_setting), "您的当前位置："
				+ bdLocation.getAddrStr(), null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialogDismis();

				// City and point are read from `bdLocation` when the button is tapped, not when
				// the dialog opened.
				regionCity = bdLocation.getCity();

				otherPoint = new LatLng(bdLocation.getLatitude(),
						bdLocation.getLongitude());
				saveLocationPosition();
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogDismis();
			}
		}, null, 0, R.drawable.btn_blue_selector,
				R.drawable.btn_blue_selector, R.drawable.btn_version_selector,
				R.color.white);
	}

	/**
	 * 添加家或公司地点标签
	 */
	private void addOtherPostion() {

		// The marker icon follows `changeType`: the home icon for 1 and the company icon for
		// anything else.
		BitmapDescriptor marker;
		// 设置不同的图标
		if (changeType == 1) {
			marker = BitmapDescriptorFactory
					.fromResource(R.drawable.icon_homeposition_normal);
		} else {
			marker = BitmapDescriptorFactory
					.fromResource(R.drawable.icon_companyposition_normal);
		}

		// Needs `otherPoint` to be non-null; `addIcon` sets it just before calling this.
		OverlayOptions homeOrComOptions = new MarkerOptions().icon(marker).position(
				otherPoint);
		mBaiduMap.addOverlay(homeOrComOptions);
	}

	/**
	 * 添加当前位置标签
	 */
	private void addMyPosition() {

		// Draws the user marker at `myLatlog`, which the caller has checked is non-null.
		BitmapDescriptor myBityMap = BitmapDescriptorFactory
				.fromResource(R.drawable.route_user_location_icon);
		OverlayOptions myOverlayOptions = new MarkerOptions().icon(myBityMap)
				.position(myLatlog);
		mBaiduMap.addOverlay(myOverlayOptions);
	}

	/**
	 * HTTP请求成功监听
	 */
	@Override
	public final void onSuccess(int id, JSONObject jsonObject) {

		// Responses that arrive after the activity starts finishing are ignored.
		if (isFinishing()) {
			return;
		}

		hideInfoProgressDialog();

		// Only the save request is handled; other ids just close the progress dialog.
		if (id == SAVEPOSITION) {
			boolean isSuccess = false;
			try {
				// The save counts as successful only when the response field "flag" equals
				// "00-00"; any other or missing value is a failure.
				if ("00-00".equals(jsonObject.optString("flag"))) {
					NearNavigationFragment.needUpdate = true;
					isSuccess = true;
				}
				if (isSuccess) {
					showToast("位置保存成功");

					// Without a `PositionData` from the intent, a new one is created so the next
					// `addIcon` can draw the saved marker.
					if (positionData == null) {
						positionData = new PositionData();
					}

					// The cached position is updated first, so the `addIcon` below draws the
					// marker at the newly saved point.
					positionData.city = regionCity;
					positionData.positionAddress = addressStr;
					positionData.positionLatitude = String.valueOf(otherPoint.latitude);
					positionData.positionLongitude = String.valueOf(otherPoint.longitude);
					positionAddress.setText(addressStr);

					addIcon();
					llMyAddress.setVisibility(View.VISIBLE);
					llEdit.setVisibility(View.GONE);
					etAddress.setText("");

					// Preference keys are the account's `mallUserId` followed by a home or work
					// suffix, so each account keeps its own home and work entries.
					if (changeType == 1) {

						PreferenceUtil.saveValue(
								NearBaiduMapAddPositionActivity.this,
								"store_alliance", AccountInfo.mallUserId
										+ "homeAddress", addressStr);
						PreferenceUtil
								.saveValue(NearBaiduMapAddPositionActivity.this,
										"store_alliance", AccountInfo.mallUserId
												+ "homeLat", "" + saveLat);
						PreferenceUtil
								.saveValue(NearBaiduMapAddPositionActivity.this,
										"store_alliance", AccountInfo.mallUserId
												+ "homeLon", "" + saveLon);
						PreferenceUtil
								.saveValue(
										NearBaiduMapAddPositionActivity.this,
										"store_alliance",
										AccountInfo.mallUserId + "homeCity",
										regionCity);
					} else {
						PreferenceUtil
								.saveValue(NearBaiduMapAddPositionActivity.this,
										"store_alliance", AccountInfo.mallUserId
												+ "workAddress", addressStr);
						PreferenceUtil
								.saveValue(NearBaiduMapAddPositionActivity.this,
										"store_alliance", AccountInfo.mallUserId
												+ "workLat", "" + saveLat);
						PreferenceUtil
								.saveValue(NearBaiduMapAddPositionActivity.this,
										"store_alliance", AccountInfo.mallUserId
												+ "workLon", "" + saveLon);
						PreferenceUtil
								.saveValue(
										NearBaiduMapAddPositionActivity.this,
										"store_alliance",
										AccountInfo.mallUserId + "workCity",
										regionCity);
					}

					// Tells other screens, through an implicit broadcast, that a saved location
					// has changed.
					Intent intent = new Intent("location.refresh");
					sendBroadcast(intent);

				} else {
					showToast("位置保存失败");
				}

			} catch (Exception e) {
				LogUtil.w(LOG_TAG, "onSuccess-SAVEPOSITION", e);
				showToast("位置保存失败");
			}
		}
	}

	/**
	 * HTTP请求失败监听
	 */
	@Override
	public final void onException(int id) {

		// A failed save gets a network-check toast; as in `onSuccess`, results after finishing are
		// ignored.
		if (isFinishing()) {
			return;
		}

		hideInfoProgressDialog();

		if (id == SAVEPOSITION) {
			showToast("位置保存失败，请检查网络！");
		}
	}

	/**
	 * Handles the typed-address geocode and the long-press reverse geocode, both issued on
	 * `mSearch`.
	 */
	OnGetGeoCoderResultListener getGeoCoderResultListener = new OnGetGeoCoderResultListener() {

		@Override
		public void onGetGeoCodeResult(GeoCodeResult result) {

			// A missing result or location ends the typed-address flow by hiding the progress
			// dialog and showing a toast.
			if (result == null || result.getLocation() == null) {
				hideInfoProgressDialog();
				Util.showToast(NearBaiduMapAddPositionActivity.this, "未能找到地址信息，请重新输入");
			} else {
				LogUtil.e(LOG_TAG, result.toString());
				// The found point is passed on to `searchLat`, whose reverse result supplies the
				// city and address and saves without asking.
				searchLat.reverseGeoCode(new ReverseGeoCodeOption()
						.location(result.getLocation()));
			}
		}

		@Override
		public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult result) {

			// Removes the spinner popup shown by the long press before showing the result.
			mBaiduMap.hideInfoWindow();

			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {

				Toast.makeText(NearBaiduMapAddPositionActivity.this, "抱歉，未能找到结果",
						Toast.LENGTH_LONG).show();
				return;
			}
			// City and address are stored now, but `otherPoint` is set only when the popup is
			// tapped, so a press that is not confirmed never replaces the point.
			regionCity = result.getAddressDetail().city;
			addressStr = result.getAddress();
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View popUpView = inflater.inflate(R.layout.pop_myloc_finish, null);
			PoiName = (TextView) popUpView.findViewById(R.id.PoiName);

			if (changeType == 1) {
				PoiName.setText("点击设为家的位置");
			} else {
				PoiName.setText("点击设为单位的位置");
			}
			// Shows the confirm popup at the geocoded location, which may differ slightly from
			// where the user pressed.
			infoWindow = new InfoWindow(popUpView, result.getLocation(), -3);
			mBaiduMap.showInfoWindow(infoWindow);

			// The final `result` is captured so the tap saves exactly the location shown in the
			// popup.
			popUpView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					LogUtil.d(LOG_TAG, "点击了popUpView");
					mBaiduMap.hideInfoWindow();
					otherPoint = result.getLocation();
					saveLocationPosition();
				}
			});
		}

	};

	/**
	 * 根据输入的地址查询经纬度
	 */
	private void getLatlngByAddress() {
		// The listener is set on every call, so a newly created geocoder also answers to
		// `getGeoCoderResultListener`.
		if (mSearch == null) {
			mSearch = GeoCoder.newInstance();
		}
		mSearch.setOnGetGeoCodeResultListener(getGeoCoderResultListener);
		String address = etAddress.getText().toString().trim();
		try {
			// The search passes a fixed city value instead of the located city, so the address is
			// looked up without narrowing to that city.
			mSearch.geocode(new GeoCodeOption().city("中国").address(address));
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "", e);
		}
	}

	/**
	 * 地址位置保存设服务器
	 */
	private void saveLocationPosition() {

		LogUtil.d(LOG_TAG, "saveLocationPosition");

		// A save already in flight is cancelled, so only the newest request can reach `onSuccess`.
		if (taskSavePosition != null) {
			taskSavePosition.cancel(true);
		}
		taskSavePosition = new HttpTask(SAVEPOSITION, this);

		JSONObject json = new JSONObject();

		try {

			json.put("VERSION", Util.getVersionName(this));

			// An existing position id is sent so the stored record is kept; with no id, org.json
			// drops a key set to null, so the request carries no "id" field.
			if (positionData != null && positionData.positionId != null
					&& !"".equals(positionData.positionId)) {

				json.put("id", positionData.positionId);

			} else {
				LogUtil.d(LOG_TAG, "2为空");
				json.put("id", null);
			}
			json.put("userId",
					AccountInfo.uid == null ? "" : AccountInfo.uid);

			// An empty address is left out of the request.
			if (!TextUtils.isEmpty(addressStr)) {
				json.put("address", addressStr);
			} else {
				System.out.println("address is null");
			}

			if (changeType == 1) {
				json.put("name", "我的家");
			} else {
				json.put("name", "我的公司");
			}

			// Coordinates are sent only when both are non-zero; otherwise `saveLat` and `saveLon`
			// keep their earlier values, which `onSuccess` writes to preferences.
			if (otherPoint != null && otherPoint.latitude != 0
					&& otherPoint.longitude != 0) {
				json.put("mapType", "baidu");
				json.put("mapDim", otherPoint.latitude);
				json.put("mapLong", otherPoint.longitude);
				saveLat = otherPoint.latitude;
				saveLon = otherPoint.longitude;
			}

			json.put("mobile",
					AccountInfo.terminalId == null ? "" : AccountInfo.terminalId);
			// The timestamp has 14 digits in year-month-day-hour-minute-second order and is
			// formatted in the default time zone.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
			Date curDate = new Date(System.currentTimeMillis());
			String str = formatter.format(curDate);
			if (str.length() >= 15) {
				str = str.substring(0, 14);
			}
			json.put("updateTime", str);

			// Executes with the endpoint URL, the JSON body, a verify string from `Util`, and the
			// session id stored under "SID" (empty if missing).
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID",
					"");
			taskSavePosition
					.execute(new String[] { "http://api.example:8080/client_new/v1/myLocation/saveMyLocation",
							json.toString(), kw, sid });
			
			// Opened after the task starts and closed in `onSuccess`, in `onException`, or in the
			// catch below.
			showInfoProgressDialog();
		} catch (Exception e) {

			hideInfoProgressDialog();
			LogUtil.w(LOG_TAG, "saveLocationPosition", e);
			showToast("位置保存失败");
		}
	}
}
