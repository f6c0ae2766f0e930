/*
 * Drives a bus screen with two tabs: one plans a trip from a start place to an end place, the
 * other looks up a bus line. Text fields are filled by child screens (search, map picker, saved
 * addresses), and each screen reports back through onActivityResult by request code. A location
 * fix started in onCreate fills the start or end field. The station query checks each field
 * against the names of known places (current location, map pick, saved address, shop passed in) to
 * attach coordinates before opening the result list. A single onClick handles every button,
 * including the popup's.
 */
package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.databases.DatabaseType;
import cn.com.altara.client12580.module.location.CityManager;
import cn.com.altara.client12580.module.location.LocationInfo;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.logic.traffic.CollectSender;
import cn.com.altara.client12580.presentation.model.dto.BusLineDto;
import cn.com.altara.client12580.presentation.model.dto.NewBusLineDto;
import cn.com.altara.client12580.presentation.model.dto.TrafficListAndDetailDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.map.MapBusStationActivity;
import cn.com.altara.client12580.presentation.view.activities.member.MemberLoginActivity;
import cn.com.altara.client12580.presentation.view.application.AppState;
import cn.com.altara.client12580.util.AccountUtil;
import cn.com.altara.client12580.util.CityCodeUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.NetworkUtil;
import cn.com.altara.client12580.util.ThemeManager;

import java.util.ArrayList;
import java.util.Observer;

@SuppressWarnings("unused")
public class TrafficMainActivity extends BaseActivity {
	/**
	 * Tag for this class's LogUtil.info calls, such as the location result and the observer
	 * removal in onDestroy.
	 */
	public static final String logTag = LogUtil.makeTag(TrafficMainActivity.class,
			true);

	/**
	 * The integer values of the two DatabaseType kinds; searchType holds one of them and it is
	 * sent to the search screen and to search history.
	 */
	public static final int busStationType = DatabaseType.BUS_STATION.getValue();
	public static final int busLineType = DatabaseType.BUS_LINE.getValue();
	/**
	 * Shared instance from CityManager.getInstance; kept so onDestroy can remove the observer that
	 * startLocating registered.
	 */
	private CityManager locationManager;
	LocationInfo locationInfo;
	int totalPage;

	private Button trafficSearchButton;
	private Button routeSearchButton;
	private Button shiftButton;
	private Button routeQueryButton;
	private Button stationQueryButton;
	private Button trafficFavButton;
	Button currentPositionButton;
	Button circumButton;
	TextView fromEditText;
	TextView toEditText;
	private TextView busEditText;
	private TextView cityNameView;

	private ImageButton startOptionButton;
	private ImageButton endOptionButton;
	private RelativeLayout topLayout;
	private RelativeLayout trafficView;
	private RelativeLayout routeView;
	private LinearLayout insideLayout;
	private RelativeLayout popupView;
	private PopupWindow popupWindow;
	private CollectSender searchHistory;

	/**
	 * Starts as the station kind to match the switchTab(11) call in onCreate; switchTab is the
	 * only method that changes it.
	 */
	private int searchType = busStationType;
	Context context = this;
	String cityId;
	private ImageButton lineFavButton;

	// 是否由外部跳转进入标记
	private boolean fromShopDetail = false;

	/**
	 * Place name and coordinates taken from the launching intent when fromShopDetail is set; the
	 * station query sends them when a field's text equals shopName.
	 */
	private String shopName = "";
	private String shopLat = "";
	private String shopLon = "";
	/**
	 * Display names of places whose text may sit in a field; the station query compares field text
	 * against them to attach coordinates. endName comes from the map picker (request 4) and has no
	 * coordinates; favName, favLat and favLon come from the saved address list (request 5).
	 */
	String currentLocationName = "";
	private String endName = "";
	private String favName = "";
	private String favLat = "";
	private String favLon = "";

	/**
	 * Which field the popup acts on: 1 for start, 2 for end. It is set by the start and end option
	 * buttons and read when the location, map or saved-address result comes back.
	 */
	private int selectingField = 1;
	/**
	 * While true, a location fix is aimed at the start field. The current-position button clears
	 * it so the fix goes to the field named by selectingField instead.
	 */
	boolean useLocation = true;
	/**
	 * Set while a fix is awaited for that field; the swap button does nothing while either is set.
	 */
	boolean startLocatePending = false;
	boolean endLocatePending = false;
	boolean hasLocation = false;
	/**
	 * Scratch copies of both field texts, used so the swap button can exchange them.
	 */
	private String tempStartText;
	private String swapEndText;
	ProgressDialog progressDialog;

	private int tabBackgroundRes;
	private int tabTextColor;

	private ArrayList<BusLineDto> busLines = null;
	private NewBusLineDto busDetail = null;

	/**
	 * Observer registered with locationManager, and a handler that receives the location result
	 * codes posted by handleLocateResult.
	 */
	Observer locationObserver = new LocationObserver(this);
	private Handler messageHandler = new TrafficMainHandler(this);

	/**
	 * The theme colours are chosen before findViews because findViews paints the first tab with
	 * tabTextColor. The city comes from the "my_city" setting unless a shop-detail intent supplies
	 * its own cityId, and the shop name is copied into the end field.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, or Android throws when the content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_main_layout);
		if (ThemeManager.getInstance().getThemeId(context) == R.style.AppTheme_rose) {
			tabBackgroundRes = R.drawable.btn_common_new_tab_pressed_rose;
			tabTextColor = getResources().getColor(R.color.tab_rose);
		} else {
			tabBackgroundRes = R.drawable.btn_common_new_tab_pressed_red;
			tabTextColor = getResources().getColor(R.color.red);
		}

		searchHistory = new CollectSender(this, null);

		findViews();
		bindClickListeners();
		// Opens on the station tab so the tab buttons and searchType agree from the start.
		switchTab(11);
		cityId = ThemeManager.getInstance().getString(getApplicationContext(), "my_city");
		cityId = CityCodeUtil.toCityId(cityId);
		Intent intent = this.getIntent();
		// Only the exact extra value "from_shop_detail" counts. A missing or other value keeps the
		// stored city and leaves the shop fields empty.
		if (intent != null && intent.getStringExtra("from_shop_detail") != null
				&& intent.getStringExtra("from_shop_detail").equals("from_shop_detail")) {
			fromShopDetail = true;
			shopLat = intent.getStringExtra("shop_lat");
			shopLon = intent.getStringExtra("shop_lon");
			shopName = intent.getStringExtra("shop_name");
			cityId = intent.getStringExtra("cityId");
			toEditText.setText(shopName);
		}

		// The city label is set after the possible cityId override, so it names the city the
		// searches will use.
		cityNameView.setText(getResources().getString(R.string.traffic_fav_list_city, CityCodeUtil.getCityName(cityId)));

		startLocating();

		initProgressDialog();
	}

	/**
	 * Builds a dialog that the user cannot cancel. The line query shows it before its request
	 * starts.
	 */
	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(this.getResources().getString(R.string.is_retrieving_data));
		progressDialog.setCancelable(false);
	}

	/**
	 * Registers the observer, then asks for a fix, then marks a field as pending and shows a
	 * "locating" hint in it. With useLocation true, the start field is always the one marked.
	 * Otherwise selectingField picks it: 1 marks start, 2 marks end, and any other value marks
	 * neither.
	 */
	private void startLocating() {
		locationManager = CityManager.getInstance(context);
		locationManager.addObserver(locationObserver);
		locationManager.startLocation(true);

		if (useLocation) {
			startLocatePending = true;
			fromEditText.setHint(R.string.lbs_request_ing);
		} else {
			if (selectingField == 1) {
				startLocatePending = true;
				fromEditText.setHint(R.string.lbs_request_ing);
			} else if (selectingField == 2) {
				endLocatePending = true;
				toEditText.setHint(R.string.lbs_request_ing);
			}
		}
	}

	/**
	 * Reads the latest LocationInfo from AppState and turns its status into a handler message.
	 * Status 1 posts 111111. Status 2 (failed) and 3 (no network) both post 222222. Any other
	 * status, or a null LocationInfo, posts nothing. Keeping the UI work in messageHandler keeps
	 * it out of the observer callback.
	 */
	final void handleLocateResult() {

		locationInfo = AppState.getInstance(context).getLocationInfo();

		if (locationInfo != null) {
			switch (locationInfo.status) {
			case 1:
				LogUtil.info(logTag, "LBS_REQUEST_SUCCESS");
				messageHandler.sendEmptyMessage(111111);
				break;
			case 2:
				LogUtil.info(logTag, "LBS_REQUEST_FAIL");
				messageHandler.sendEmptyMessage(222222);
				break;
			case 3:
				LogUtil.info(logTag, "LBS_REQUEST_FAIL_NO_NET");
				messageHandler.sendEmptyMessage(222222);
				break;
			default:
				break;
			}
		}
	}

	// 11: 公交站点查询, 22: 公交线路查询
	@SuppressWarnings("deprecation")
	private void switchTab(int funcCode) {
		// The selected tab is the disabled button, coloured with the theme colour, while the other
		// is grey and clickable. 11 picks stations, 22 picks lines, and any other code changes
		// nothing.
		switch (funcCode) {
		case 11:
			trafficSearchButton.setEnabled(false);
			routeSearchButton.setEnabled(true);
			trafficSearchButton.setTextColor(tabTextColor);
			routeSearchButton.setTextColor(getResources().getColor(R.color.window_grey));
			searchType = busStationType;
			break;
		case 22:
			trafficSearchButton.setEnabled(true);
			routeSearchButton.setEnabled(false);
			trafficSearchButton.setTextColor(getResources().getColor(R.color.window_grey));
			routeSearchButton.setTextColor(tabTextColor);
			searchType = busLineType;
			break;
		default:
			break;
		}
	}

	/**
	 * Each view passed to bindClickListeners, including the popup's, lands here and is told apart
	 * by id. The child screens are opened with fixed request codes: 1 start search, 2 end search,
	 * 3 line search, 4 map picker, 5 saved addresses, 7 login. onActivityResult matches on these,
	 * so the two must stay in step.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 公交站点查询
		case R.id.from_edittext:
			Intent intent = new Intent(this, TrafficSearchActivity.class);
			intent.putExtra("searchType", searchType);
			intent.putExtra("key_search_edittext_hint", this.getResources().getString(R.string.enter_start));
			intent.putExtra("key_search_string", fromEditText.getText().toString());
			intent.putExtra("city_id", cityId);
			// The start search returns under code 1 and is written into fromEditText.
			startActivityForResult(intent, 1);
			break;

		case R.id.to_edittext:
			intent = new Intent(this, TrafficSearchActivity.class);
			intent.putExtra("searchType", searchType);
			intent.putExtra("key_search_string", toEditText.getText().toString());
			intent.putExtra("key_search_edittext_hint", this.getResources().getString(R.string.enter_end));
			intent.putExtra("city_id", cityId);
			startActivityForResult(intent, 2);
			break;

		case R.id.btn_station_query:
			Analytics.onEvent("FCX", this.getClass().getName());
			// Both texts are trimmed before checking, so a field holding only spaces counts as
			// empty and shows the matching error toast.
			String startStr = fromEditText.getText().toString().trim();
			String endStr = toEditText.getText().toString().trim();
			// 验证输入的内容
			if ("".equals(startStr)) {
				Toast.makeText(this, this.getResources().getString(R.string.traffic_empty_error1), Toast.LENGTH_SHORT)
						.show();
			} else if ("".equals(endStr)) {
				Toast.makeText(this, this.getResources().getString(R.string.traffic_empty_error2), Toast.LENGTH_SHORT)
						.show();
			} else {
				// History is saved before the coordinates are resolved, so the early returns below
				// still leave a history entry.
				searchHistory.saveSearchHistory(this, startStr, endStr, "", searchType, cityId);
				intent = new Intent(this, TrafficListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("city_id", cityId);

				// Becomes true when either end resolves to the shop, and picks the
				// "from_shop_detail" extra below. In this first branch, start-side matches other
				// than the shop reset it, but end-side matches other than the shop leave it alone.
				// So a start equal to shopName and an end equal to favName still sends the flag.
				boolean is_from_shop_detail = false;
				if (fromShopDetail) {
					// A fix has named the current place, so the current location is also a
					// candidate. For the start, the names are tested in order: current location,
					// map pick, saved address, shop. The first match wins; if favName and shopName
					// were both "Park", a start of "Park" would take the saved address's
					// coordinates. The fields were checked as non-empty, so a name still at ""
					// never matches.
					if (!"".equals(currentLocationName)) {
						// ---------------------------start-------------------------------
						if (fromEditText.getText().toString().trim().equals(currentLocationName)) {
							// Without a LocationInfo the search stops here with no toast, even
							// though the name matched.
							if (locationInfo == null) {
								return;
							}
							// The shop path sends the located address as the name, while the plain
							// path below sends currentLocationName itself.
							intent.putExtra("startname", locationInfo.address);
							intent.putExtra("startlat", String.valueOf(locationInfo.latitude));
							intent.putExtra("startlon", String.valueOf(locationInfo.longitude));
							is_from_shop_detail = false;
						} else if (fromEditText.getText().toString().trim().equals(endName)) {
							intent.putExtra("startname", endName);
							intent.putExtra("startlat", "");
							intent.putExtra("startlon", "");
							is_from_shop_detail = false;
						} else if (fromEditText.getText().toString().trim().equals(favName)) {
							intent.putExtra("startname", favName);
							intent.putExtra("startlat", favLat);
							intent.putExtra("startlon", favLon);
							is_from_shop_detail = false;
						} else if (fromEditText.getText().toString().trim().equals(shopName)) {
							intent.putExtra("startname", shopName);
							intent.putExtra("startlat", shopLat);
							intent.putExtra("startlon", shopLon);
							is_from_shop_detail = true;
						} else {
							intent.putExtra("startname", fromEditText.getText().toString().trim());
							intent.putExtra("startlat", "");
							intent.putExtra("startlon", "");
							is_from_shop_detail = false;
						}
						// ---------------------------end-------------------------------

						if (toEditText.getText().toString().trim().equals(shopName)) {
							intent.putExtra("endname", shopName);
							intent.putExtra("endlat", shopLat);
							intent.putExtra("endlon", shopLon);
							is_from_shop_detail = true;
						} else if (toEditText.getText().toString().trim().equals(favName)) {
							intent.putExtra("endname", favName);
							intent.putExtra("endlat", favLat);
							intent.putExtra("endlon", favLon);
						} else if (toEditText.getText().toString().trim().equals(endName)) {
							intent.putExtra("endname", endName);
							intent.putExtra("endlat", "");
							intent.putExtra("endlon", "");
						} else if (toEditText.getText().toString().trim().equals(currentLocationName)) {
							if (locationInfo == null) {
								return;
							}
							intent.putExtra("endname", locationInfo.address);
							intent.putExtra("endlat", String.valueOf(locationInfo.latitude));
							intent.putExtra("endlon", String.valueOf(locationInfo.longitude));
						} else {
							intent.putExtra("endname", toEditText.getText().toString().trim());
							intent.putExtra("endlat", "");
							intent.putExtra("endlon", "");
						}
					} else {
						if (fromEditText.getText().toString().trim().equals(favName)) {
							intent.putExtra("startname", favName);
							intent.putExtra("startlat", favLat);
							intent.putExtra("startlon", favLon);
						} else if (fromEditText.getText().toString().trim().equals(shopName)) {
							intent.putExtra("startname", shopName);
							intent.putExtra("startlat", shopLat);
							intent.putExtra("startlon", shopLon);
							is_from_shop_detail = true;
						} else {
							intent.putExtra("startname", fromEditText.getText().toString().trim());
							intent.putExtra("startlat", "");
							intent.putExtra("startlon", "");
						}

						if (toEditText.getText().toString().trim().equals(shopName)) {
							intent.putExtra("endname", shopName);
							intent.putExtra("endlat", shopLat);
							intent.putExtra("endlon", shopLon);
							is_from_shop_detail = true;
						} else if (toEditText.getText().toString().trim().equals(favName)) {
							intent.putExtra("endname", favName);
							intent.putExtra("endlat", favLat);
							intent.putExtra("endlon", favLon);
						} else {
							intent.putExtra("endname", toEditText.getText().toString().trim());
							intent.putExtra("endlat", "");
							intent.putExtra("endlon", "");
						}
					}
					if (is_from_shop_detail) {
						intent.putExtra("from_shop_detail", "from_shop_detail");
					} else {
						intent.putExtra("from_shop_detail", "");
					}
					startActivity(intent);
					// This break leaves the switch, so the plain path below runs only when the
					// screen was not opened from a shop.
					break;
				}
				// Plain path, with the same start order as above minus the shop: current location,
				// map pick, saved address. The extra always says not-from-shop.
				if (!"".equals(currentLocationName)) {
					if (fromEditText.getText().toString().trim().equals(currentLocationName)) {
						if (locationInfo == null) {
							return;
						}
						intent.putExtra("startname", currentLocationName);
						intent.putExtra("startlat", String.valueOf(locationInfo.latitude));
						intent.putExtra("startlon", String.valueOf(locationInfo.longitude));
					} else if (fromEditText.getText().toString().trim().equals(endName)) {
						intent.putExtra("startname", endName);
						intent.putExtra("startlat", "");
						intent.putExtra("startlon", "");
					} else if (fromEditText.getText().toString().trim().equals(favName)) {
						intent.putExtra("startname", favName);
						intent.putExtra("startlat", favLat);
						intent.putExtra("startlon", favLon);
					} else {
						intent.putExtra("startname", fromEditText.getText().toString().trim());
						intent.putExtra("startlat", "");
						intent.putExtra("startlon", "");
					}

					if (toEditText.getText().toString().trim().equals(favName)) {
						intent.putExtra("endname", favName);
						intent.putExtra("endlat", favLat);
						intent.putExtra("endlon", favLon);
					} else if (toEditText.getText().toString().trim().equals(endName)) {
						intent.putExtra("endname", endName);
						intent.putExtra("endlat", "");
						intent.putExtra("endlon", "");
					} else if (toEditText.getText().toString().trim().equals(currentLocationName)) {
						if (locationInfo == null) {
							return;
						}
						intent.putExtra("endname", currentLocationName);
						intent.putExtra("endlat", String.valueOf(locationInfo.latitude));
						intent.putExtra("endlon", String.valueOf(locationInfo.longitude));
					} else {
						intent.putExtra("endname", toEditText.getText().toString().trim());
						intent.putExtra("endlat", "");
						intent.putExtra("endlon", "");
					}
				} else {
					if (fromEditText.getText().toString().trim().equals(favName)) {
						intent.putExtra("startname", favName);
						intent.putExtra("startlat", favLat);
						intent.putExtra("startlon", favLon);
					} else {
						intent.putExtra("startname", fromEditText.getText().toString().trim());
						intent.putExtra("startlat", "");
						intent.putExtra("startlon", "");
					}

					if (toEditText.getText().toString().trim().equals(favName)) {
						intent.putExtra("endname", favName);
						intent.putExtra("endlat", favLat);
						intent.putExtra("endlon", favLon);
					} else {
						intent.putExtra("endname", toEditText.getText().toString().trim());
						intent.putExtra("endlat", "");
						intent.putExtra("endlon", "");
					}
				}
				intent.putExtra("from_shop_detail", "");
				startActivity(intent);
			}
			break;

		case R.id.traffic_search_btn:
			Analytics.onEvent("FGJ01", this.getClass().getName());
			trafficView.setVisibility(View.VISIBLE);
			routeView.setVisibility(View.GONE);
			switchTab(11);
			break;

		case R.id.route_search_btn:
			Analytics.onEvent("FGJ02", this.getClass().getName());
			trafficView.setVisibility(View.GONE);
			routeView.setVisibility(View.VISIBLE);
			switchTab(22);
			break;

		case R.id.btn_start_option:
			selectingField = 1;
			// The popup is built on first use and again after each dismissPopup, which drops it.
			if (popupWindow == null) {
				createPopup();
			}

			// Both location-based choices are enabled only when a fix has been recorded and the
			// network is up; the check runs each time the popup opens.
			if (hasLocation && NetworkUtil.isNetworkAvailable(this)) {
				currentPositionButton.setEnabled(true);
				circumButton.setEnabled(true);
			} else {
				currentPositionButton.setEnabled(false);
				circumButton.setEnabled(false);
			}

			if (!popupWindow.isShowing()) {
				// 在底部弹出
				popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
			break;

		case R.id.btn_end_option:
			selectingField = 2;
			if (popupWindow == null) {
				createPopup();
			}

			if (hasLocation && NetworkUtil.isNetworkAvailable(this)) {
				currentPositionButton.setEnabled(true);
				circumButton.setEnabled(true);
			} else {
				currentPositionButton.setEnabled(false);
				circumButton.setEnabled(false);
			}

			if (!popupWindow.isShowing()) {
				popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
			break;

		case R.id.shift:
			Analytics.onEvent("FQZ", this.getClass().getName());
			// Swapping is refused while a fix is pending, so a late fix cannot write into a field
			// that has just been swapped.
			if (startLocatePending || endLocatePending) {
				return;
			}
			tempStartText = fromEditText.getText().toString().trim();
			swapEndText = toEditText.getText().toString().trim();
			fromEditText.setText(swapEndText);
			toEditText.setText(tempStartText);

			break;

		case R.id.bus_edittext:
			intent = new Intent(this, TrafficSearchActivity.class);
			intent.putExtra("searchType", searchType);
			intent.putExtra("key_search_string", busEditText.getText().toString());
			// Unlike the start and end searches, the hint is taken from the field itself.
			intent.putExtra("key_search_edittext_hint", busEditText.getHint().toString());
			intent.putExtra("city_id", cityId);
			startActivityForResult(intent, 3);
			break;

		// 打开常用线路页面
		case R.id.btn_line_fav_list:
			// When AccountUtil reports blocked, the click does nothing. A user who is not logged
			// in goes to login first, and a successful login (code 7) opens the list from
			// onActivityResult.
			if (!AccountUtil.isBlocked()) {
				boolean isLogin = InputValidator.isLoggedIn(context);
				if (!isLogin) {
					intent = new Intent(context, MemberLoginActivity.class);
					startActivityForResult(intent, 7);
					return;
				}
				openFavLineList();
				return;
			}
			break;

		case R.id.btn_route_query:
			String lineStr = busEditText.getText().toString().trim();
			if ("".equals(lineStr)) {
				Toast.makeText(this, this.getResources().getString(R.string.traffic_main_error2), Toast.LENGTH_SHORT)
						.show();
			} else {
				// Only the line text goes to history; the start and end slots are blank. The
				// dialog stays up until the request's callback.
				searchHistory.saveSearchHistory(this, "", "", lineStr, searchType, cityId);
				progressDialog.show();
				// Asks for page 1 of the matching lines in the current city; BusQueryCallback
				// receives the reply.
				this.startRequest(ActiveService.queryBusLine(new BusQueryCallback(this), lineStr, cityId, 1, "2"));
			}
			break;

		case R.id.layout_outside:
			if (popupWindow.isShowing()) {
				dismissPopup();
			}
			break;

		case R.id.btn_current_position:
			// Clearing useLocation makes startLocating aim the fix at the field chosen by
			// selectingField. That field is emptied first so the "locating" hint shows.
			useLocation = false;
			if (selectingField == 1) {
				fromEditText.setText("");
			} else if (selectingField == 2) {
				toEditText.setText("");
			}
			startLocating();
			if (popupWindow.isShowing()) {
				dismissPopup();
			}
			break;

		case R.id.btn_circum:
			if (popupWindow.isShowing()) {
				dismissPopup();
			}
			// 进入地图页面选取一个地址
			if (locationInfo != null) {
				intent = new Intent(this, MapBusStationActivity.class);
				intent.putExtra("location_lat", String.valueOf(locationInfo.latitude));
				intent.putExtra("location_lon", String.valueOf(locationInfo.longitude));
				intent.putExtra("cityId", cityId);
				startActivityForResult(intent, 4);
			}
			break;

		case R.id.btn_traffic_fav_list:
			intent = new Intent(this, TrafficFavAddressListActivity.class);
			intent.putExtra("cityId", cityId);
			// The chosen saved address comes back under code 5 with its name and coordinates.
			startActivityForResult(intent, 5);
			if (popupWindow.isShowing()) {
				dismissPopup();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Opened from the line-favourites button once logged in, or after a successful login returns
	 * code 7.
	 */
	public void openFavLineList() {
		Intent intent = new Intent(this, TrafficFavLineListActivity.class);
		intent.putExtra("cityId", cityId);
		startActivity(intent);
	}

	/**
	 * The popup's content is inflated here with no parent, and its buttons are found inside it.
	 * This gives them views even before the PopupWindow exists.
	 */
	protected void findViews() {
		trafficView = (RelativeLayout) findViewById(R.id.traffic_view);
		routeView = (RelativeLayout) findViewById(R.id.route_view);

		trafficSearchButton = (Button) findViewById(R.id.traffic_search_btn);
		// Relies on onCreate having set tabTextColor already.
		trafficSearchButton.setTextColor(tabTextColor);
		routeSearchButton = (Button) findViewById(R.id.route_search_btn);

		fromEditText = (TextView) findViewById(R.id.from_edittext);
		toEditText = (TextView) findViewById(R.id.to_edittext);

		shiftButton = (Button) findViewById(R.id.shift);
		routeQueryButton = (Button) findViewById(R.id.btn_route_query);
		stationQueryButton = (Button) findViewById(R.id.btn_station_query);

		busEditText = (TextView) findViewById(R.id.bus_edittext);
		topLayout = (RelativeLayout) findViewById(R.id.traffic_main_top);

		popupView = (RelativeLayout) getLayoutInflater().inflate(R.layout.traffic_main_pop_layout, null);
		insideLayout = (LinearLayout) popupView.findViewById(R.id.layout_inside);
		currentPositionButton = (Button) popupView.findViewById(R.id.btn_current_position);
		trafficFavButton = (Button) popupView.findViewById(R.id.btn_traffic_fav_list);
		circumButton = (Button) popupView.findViewById(R.id.btn_circum);

		startOptionButton = (ImageButton) findViewById(R.id.btn_start_option);
		endOptionButton = (ImageButton) findViewById(R.id.btn_end_option);

		cityNameView = (TextView) findViewById(R.id.tv_cityName);

		lineFavButton = (ImageButton) findViewById(R.id.btn_line_fav_list);
	}

	/**
	 * Each listener is the activity itself, so every tap is routed through onClick. The two popup
	 * containers are included so a tap outside the inner panel reaches the layout_outside case.
	 */
	protected void bindClickListeners() {
		trafficSearchButton.setOnClickListener(this);
		routeSearchButton.setOnClickListener(this);

		shiftButton.setOnClickListener(this);
		stationQueryButton.setOnClickListener(this);
		routeQueryButton.setOnClickListener(this);

		fromEditText.setOnClickListener(this);
		toEditText.setOnClickListener(this);

		busEditText.setOnClickListener(this);

		trafficFavButton.setOnClickListener(this);
		circumButton.setOnClickListener(this);

		startOptionButton.setOnClickListener(this);
		endOptionButton.setOnClickListener(this);

		currentPositionButton.setOnClickListener(this);

		insideLayout.setOnClickListener(this);
		popupView.setOnClickListener(this);

		lineFavButton.setOnClickListener(this);
	}

	/**
	 * Cancelled or failed results are ignored. Each code writes its result into a field or into
	 * the remembered place names, then shows the matching tab. Codes 4 and 5 write into the start
	 * field only when selectingField is 1; any other value writes into the end field.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				String returnString = data.getStringExtra("return_string");
				fromEditText.setText(returnString);
				trafficView.setVisibility(View.VISIBLE);
				routeView.setVisibility(View.GONE);
				switchTab(11);
			} else if (requestCode == 2) {
				String returnString = data.getStringExtra("return_string");
				toEditText.setText(returnString);
				trafficView.setVisibility(View.VISIBLE);
				routeView.setVisibility(View.GONE);
				switchTab(11);
			} else if (requestCode == 3) {
				String returnString = data.getStringExtra("return_string");
				busEditText.setText(returnString);
				trafficView.setVisibility(View.GONE);
				routeView.setVisibility(View.VISIBLE);
				switchTab(22);
				// The line search can return a result object and a page count, and both are passed
				// on to showBusResult.
				TrafficListAndDetailDto dto = (TrafficListAndDetailDto) data.getSerializableExtra("object");
				totalPage = data.getIntExtra("total", 0);
				showBusResult(dto);
			} else if (requestCode == 4) {
				// Stored as well as shown, so the station query can later recognise this text as
				// the map pick.
				endName = data.getStringExtra("endname");
				if (selectingField == 1) {
					fromEditText.setText(endName);
				} else {
					toEditText.setText(endName);
				}
				trafficView.setVisibility(View.VISIBLE);
				routeView.setVisibility(View.GONE);
				switchTab(11);
			} else if (requestCode == 5) {
				// The saved address's name and coordinates are kept so a field showing favName is
				// sent with favLat and favLon.
				favName = data.getStringExtra("fav_name");
				favLat = data.getStringExtra("fav_lat");
				favLon = data.getStringExtra("fav_Lon");
				if (selectingField == 1) {
					fromEditText.setText(favName);
				} else {
					toEditText.setText(favName);
				}
				trafficView.setVisibility(View.VISIBLE);
				routeView.setVisibility(View.GONE);
				switchTab(11);
			} else if (requestCode == 7) {
				openFavLineList();
			}
		}
	}

	/**
	 * A "list" result opens the line list with the page count from the last code 3 result. A
	 * "detail" result opens one line's detail. Both carry the city and the line field's text. A
	 * null result or a null type opens nothing.
	 */
	public void showBusResult(TrafficListAndDetailDto result) {
		if (result != null) {
			Intent intent = new Intent();
			String type = result.getType();
			if (type != null) {
				if (type.equals("list")) {
					busLines = result.getList();
					intent.setClass(this, TrafficBusListActivity.class);
					intent.putExtra("list_data", busLines);
					intent.putExtra("from_main", 1);
					intent.putExtra("total_page", totalPage);
					intent.putExtra("city_id", cityId);
				} else if (type.equals("detail")) {
					busDetail = result.getDetails();
					intent.setClass(this, TrafficBusDetailActivity.class);
					intent.putExtra("detail_data", busDetail);
					intent.putExtra("from_main", 1);
					intent.putExtra("city_id", cityId);
				}
				intent.putExtra("line_name", busEditText.getText().toString());
				startActivity(intent);
			}
		}
	}

	private void createPopup() {
		// 设置背景图片，可以使在任意位置点击消息框，框都会消失（点击没有焦点的控件同）
		popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_pop));
	}

	/**
	 * Dropping the reference makes the next option tap build a new popup.
	 */
	private void dismissPopup() {
		popupWindow.dismiss();
		popupWindow = null;
	}

	/**
	 * The observer is removed so the shared CityManager stops calling back into this activity once
	 * it is gone.
	 */
	@Override
	protected void onDestroy() {
		if (locationManager != null) {
			locationManager.deleteObserver(locationObserver);
			LogUtil.info(logTag, "onDestroy取消定位监听");
		}
		super.onDestroy();
	}

}
