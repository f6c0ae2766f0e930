/*
 * Shows a paged list of hotels, either for a city named in the launching intent or near the
 * device's current location. onCreate binds the views and list listeners, then reads the intent
 * extras. City mode resolves a city id and loads at once. Nearby mode registers locationObserver
 * and loads only after handleLbsResult sees a location with status 1. Every load goes through
 * loadHotels, which disables the search and map buttons and starts the city or nearby request with
 * the shared page number, page size and filter fields. The static hotels list feeds both the
 * adapter and the detail screen.
 */
package cn.com.altara.client12580.presentation.view.hotel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.ActivityRegistry;
import cn.com.altara.client12580.util.CityCodeUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.StringUtil;
import cn.com.altara.client12580.module.location.AppModuleManager;
import cn.com.altara.client12580.module.location.CityManager;
import cn.com.altara.client12580.module.location.LocationInfo;
import cn.com.altara.client12580.module.statistics.ActionLogger;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.module.request.RequestState;
import cn.com.altara.client12580.module.request.RequestTask;
import cn.com.altara.client12580.presentation.application.AppContainer;
import cn.com.altara.client12580.presentation.model.dto.HotelDto;
import cn.com.altara.client12580.presentation.model.dto.HotelListQuest;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.SearchActivity;
import cn.com.altara.client12580.presentation.view.adapter.MallGoodsAdapter;
import cn.com.altara.client12580.presentation.view.activities.map.MapListActivity;
import cn.com.altara.client12580.presentation.view.widgets.FilterDialog;
import cn.com.altara.client12580.presentation.view.widgets.FilterListener;
import cn.com.altara.client12580.presentation.view.widgets.FilterPopup;
import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Most search and paging state lives in instance fields read by several callbacks, while the
 * result list, page totals and pending requests are static so that other classes in the package
 * can reach them.
 */
public class HotelListActivity extends BaseActivity {
	private TextView catalogTitleView;
	TextView errorSubText;
	private LinearLayout catalogLayout;
	private LinearLayout privilegeLayout;
	private LinearLayout distanceLayout;
	private RelativeLayout lbsLayout;
	LinearLayout selectLayout;
	LinearLayout errorLayout;
	private LinearLayout lbsErrorLayout;
	TextView errorText;
	TextView catalogView;
	TextView orderView;
	Button refreshButton;
	TextView distanceView;
	private Button searchButton;

	ImageView errorImage;
	ResultsListView listView;

	FilterPopup popupMenu;

	/**
	 * Compared with pageNumber in onResume to decide whether the list should stop offering more
	 * pages.
	 */
	public static int totalPages;
	public static int resultCount;
	String order = "";
	String price = "";

	String startPlace = "";

	private String cityName = "";
	private String trade = "";
	private String startDate = "";
	private String endDate = "";
	String district;

	boolean adEnabled = true;
	/**
	 * One-based page index sent with every request; reset to 1 before a fresh search and
	 * incremented by the load-more listener.
	 */
	int pageNumber = 1;
	private int pageSize = 10;
	/**
	 * Once set by a search result it stays true, so every later onResume resets pageNumber to 1.
	 */
	boolean searchChanged = false;

	boolean hasMoreData;
	private Button mapButton;
	/**
	 * Replaced with a new empty list in each onCreate; the adapter, the item click handler and the
	 * error handling all read this same list.
	 */
	public static List<HotelDto> hotels;
	/**
	 * Kept between loads so that a still-running request can be cancelled before a new one is
	 * started.
	 */
	public static RequestTask allHotelsRequest;
	public static RequestTask nearHotelsRequest;
	private static final String logTag = LogUtil.makeTag(HotelListActivity.class,
			true);
	public static Map<Integer, Boolean> selectionStates = new HashMap<Integer, Boolean>();
	public static HashMap<String, String> extraParams = new HashMap<String, String>();

	private CityManager locator;

	Context context;

	private LocationInfo lastLocation;

	private Intent intent;

	LayoutInflater inflater;

	boolean isCitySearch;
	String cityId = "";

	private String keyword = "";
	private TextView lbsTextView;

	static final String PARAM_HOTEL_LIST_LABEL = "hotel_list_label";
	static final String PARAM_HOTEL_DETAILS = "hotel_details";
	/**
	 * Group ids under which requests are created, letting onDestroy cancel every task of each kind
	 * by id.
	 */
	private static final String HOTEL_ALL_REQUEST_ID = "hotels_list_all";// 上次查询全部请求任务ID
	private static final String HOTEL_NEAR_REQUEST_ID = "hotels_list_near";// 上次查询附近请求任务ID

	/**
	 * The order matters. initViews must run before bindListeners and setupListView because both
	 * use the found views. loadIntentExtras runs last because it may start a load that touches
	 * those views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_list);
		context = this;
		intent = getIntent();
		hotels = new ArrayList<HotelDto>();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		adEnabled = ActivityRegistry.isAdEnabled();

		initViews();

		bindListeners();

		setupListView();

		loadIntentExtras();
		LogUtil.log(logTag, "onCreate" + cityId);

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Only logs the city id stored by onSaveInstanceState; nothing is restored into the fields
		// here.
		LogUtil.log(logTag,
				"onRestoreInstanceState"
						+ savedInstanceState.get("123"));
		super.onRestoreInstanceState(savedInstanceState);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The city id is the only value saved, under the key "123".
		outState.putString("123", cityId);
		LogUtil.log(logTag, "onSaveInstanceState");

		super.onSaveInstanceState(outState);
	}

	protected void initViews() {
		listView = (ResultsListView) findViewById(R.id.hotel_listView);
		mapButton = (Button) findViewById(R.id.hotel_map_button);
		searchButton = (Button) findViewById(R.id.hotel_main_search_button);
		errorLayout = (LinearLayout) findViewById(R.id.hotel_list_error_include);
		lbsErrorLayout = (LinearLayout) findViewById(R.id.hotel_lbs_error_include);
		// The location status text and its container are looked up inside the location include,
		// not in the root layout.
		lbsTextView = (TextView) lbsErrorLayout
				.findViewById(cn.com.altara.client12580.R.id.resultmainLbsTextView);
		lbsLayout = (RelativeLayout) lbsErrorLayout
				.findViewById(cn.com.altara.client12580.R.id.lbsRelativeLayout);
		refreshButton = (Button) errorLayout.findViewById(R.id.refresh_btn);
		errorText = (TextView) errorLayout.findViewById(R.id.textview);
		errorSubText = (TextView) errorLayout.findViewById(R.id.textview1);
		errorImage = (ImageView) errorLayout.findViewById(R.id.imageView1);
		// Both panels start hidden. The error panel is shown by the handler on failures, and the
		// location panel by startLocating.
		errorLayout.setVisibility(View.GONE);
		lbsLayout.setVisibility(View.GONE);

		selectLayout = (LinearLayout) findViewById(R.id.hotel_list_selectLinearLayout);
		distanceLayout = (LinearLayout) findViewById(R.id.hotel_list_distanceLinearLayout);
		catalogLayout = (LinearLayout) findViewById(R.id.hotel_list_catalogViewLinearLayout);
		privilegeLayout = (LinearLayout) findViewById(R.id.hotel_list_privilegeLinearLayout);
		catalogTitleView = (TextView) findViewById(R.id.hotel_main_catalogTileTextView);
		distanceView = (TextView) findViewById(R.id.hotel_list__dis_textView);
		catalogView = (TextView) findViewById(R.id.hotel_list__catalogTextView);
		orderView = (TextView) findViewById(R.id.hotel_list__orderTextView);
	}

	protected void bindListeners() {

		mapButton.setOnClickListener(this);
		distanceLayout.setOnClickListener(this);
		catalogLayout.setOnClickListener(this);
		privilegeLayout.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);

	}

	/**
	 * When the shared list holds more items than the current page count implies, pageNumber is
	 * rebuilt from the list size by rounding up. For example, 25 hotels with pageSize 10 and
	 * pageNumber 1 give 25/10 = 2, then 3 because 25 != 20. If 3 reaches totalPages, load-more is
	 * switched off.
	 */
	@Override
	protected void onResume() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			if (hotels != null && hotels.size() > pageNumber * pageSize) {
				pageNumber = hotels.size() / pageSize;
				if (hotels.size() != pageNumber * pageSize) {
					pageNumber = pageNumber + 1;
				}
				if (pageNumber >= totalPages) {
					listView.setNoMoreData();
				}
			}

		}
		if (searchChanged) {
			pageNumber = 1;
		}
		LogUtil.log(logTag, "onCreate");
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (locator != null) {
			// Detaching the observer stops later location updates from calling handleLbsResult on
			// a destroyed activity.
			locator.deleteObserver(locationObserver);
			LogUtil.d(logTag, "");
		}
		super.onDestroy();
		// Cancels any request still running under either id, so no callback arrives after the
		// activity is gone.
		RequestTask.cancelTasks(HOTEL_ALL_REQUEST_ID);
		RequestTask.cancelTasks(HOTEL_NEAR_REQUEST_ID);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Result from the search screen started in onClick. The returned keyword replaces the
			// current one and the list reloads from page 1.
			case 135:
				keyword = data
						.getStringExtra("key_search_string");
				applyKeyword(keyword);
				pageNumber = 1;
				searchChanged = true;
				loadHotels();
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Opens the search screen with the current keyword, asking it to return a result under
		// request code 135.
		case R.id.hotel_main_search_button: {
			ActionLogger.log("", this.getClass().getName());
			Intent intent = new Intent(this, SearchActivity.class);
			intent.putExtra("key_search_edittext_hint",
					getString(R.string.HOTEL_KEYWORD_HIT));
			intent.putExtra("key_start_for_result", true);
			intent.putExtra("key_search_string", keyword);
			startActivityForResult(intent, 135);
		}
			break;
		case R.id.refresh_btn:
			refresh();
			break;
		// Copies every current filter, the page position and, in nearby mode, the last coordinates
		// into a HotelListQuest, so the map screen can repeat the same query.
		case R.id.hotel_map_button: {
			ActionLogger.log("", this.getClass().getName());
			Intent intent = new Intent(this, MapListActivity.class);
			HotelListQuest hotelQuest = new HotelListQuest();
			hotelQuest.mCityId = cityId;
			hotelQuest.mDis = district;
			hotelQuest.mEndDay = endDate;
			hotelQuest.mKeyWord = keyword;
			hotelQuest.mLabel = isCitySearch;
			hotelQuest.mOrder = order;
			hotelQuest.mPrice = price;
			hotelQuest.mStartDay = startDate;
			hotelQuest.mStart = startPlace;
			hotelQuest.traString = trade;
			if (!isCitySearch) {
				hotelQuest.lat = lastLocation.latitude + "";
				hotelQuest.lon = lastLocation.longitude + "";
			}
			intent.putExtra("hotel_or_hotel", 2);
			hotelQuest.pn = pageNumber;
			hotelQuest.ps = pageSize;
			intent.putExtra("hotel_map_list", hotelQuest);
			startActivity(intent);

		}
			break;
		// Each filter popup passes the text currently shown as the selection and a property code.
		// The code comes back to filterCallback to tell which field to update.
		case R.id.hotel_list_distanceLinearLayout:
			popupMenu = new FilterPopup(view);
			FilterDialog dialog = new FilterDialog(this,
					4, distanceView.getText().toString(),
					"", filterCallback, StringUtil.getPriceOptions(context));
			popupMenu.show(dialog.createView());

			break;
		case R.id.hotel_list_catalogViewLinearLayout:
			// In city mode this slot filters by star options (code 5); in nearby mode it filters
			// by distance options (code 6).
			if (isCitySearch) {
				popupMenu = new FilterPopup(view);
				FilterDialog dialog2 = new FilterDialog(this,
						5,
						catalogView.getText().toString(), "", filterCallback,
						StringUtil.getStarOptions(context));
				popupMenu.show(dialog2.createView());
			} else {
				popupMenu = new FilterPopup(view);
				FilterDialog dialog2 = new FilterDialog(this,
						6, catalogView.getText().toString(),
						"", filterCallback, StringUtil.getDistanceOptions(context));
				popupMenu.show(dialog2.createView());
			}

			break;
		case R.id.hotel_list_privilegeLinearLayout:
			popupMenu = new FilterPopup(view);
			// The order options differ only by the flag passed to getOrderOptions: 1 in city mode,
			// 0 in nearby mode.
			if (isCitySearch) {

				FilterDialog dialog3 = new FilterDialog(this,
						7, orderView.getText().toString(),
						"", filterCallback,
						StringUtil.getOrderOptions(context, 1));
				popupMenu.show(dialog3.createView());
			} else {
				FilterDialog dialog3 = new FilterDialog(this,
						7, orderView.getText().toString(),
						"", filterCallback,
						StringUtil.getOrderOptions(context, 0));
				popupMenu.show(dialog3.createView());
			}

			break;

		default:
			break;
		}
		super.onClick(view);
	}

	/**
	 * Search and map stay disabled until a load finishes. hotel_main_label defaults to true, so
	 * city mode is used when the extra is absent.
	 */
	private void loadIntentExtras() {
		setSearchEnabled(false);
		disableMapButton();
		startDate = intent.getStringExtra("hotel_main_start_date");
		endDate = intent.getStringExtra("hotel_main_end_date");
		isCitySearch = intent.getBooleanExtra("hotel_main_label", true);
		price = intent.getStringExtra("hotel_main_price");
		startPlace = intent.getStringExtra("hotel_main_start");
		keyword = intent.getStringExtra("hotel_main_keyword");
		distanceView.setText(intent.getStringExtra("hotel_main_price_text"));

		if (isCitySearch) {
			cityName = intent.getStringExtra("hotel_main_cityname");
			trade = intent.getStringExtra("hotel_main_trade");
			catalogView.setText(intent.getStringExtra("hotel_main_start_text"));
			cityId = CityCodeUtil.getCityId(cityName);
			// An unknown city name sends message 3, which shows the no-data error, and returns
			// before any request is made.
			if (cityId == null) {
				handler.sendEmptyMessage(3);
				return;
			}
			loadHotels();
		} else {
			district = intent.getStringExtra("hotel_main_dis");
			catalogView.setText(intent.getStringExtra("hotel_main_dis_text"));
			startLocating();
		}
		applyKeyword(keyword);
	}

	private void applyKeyword(String keyword) {

	}

	/**
	 * The location panel stays visible while locating. Results arrive asynchronously through
	 * locationObserver rather than as a return value.
	 */
	private void startLocating() {
		locator = AppModuleManager.getInstance(this);
		lbsLayout.setVisibility(View.VISIBLE);

		locator.addObserver(locationObserver);
		locator.requestLocation(true);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The single menu entry has id 0, which onOptionsItemSelected maps to refresh.
		menu.addSubMenu(0, 0, 0, context.getString(R.string.refresh));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			refresh();
			break;
		}
		return true;
	}

	Observer locationObserver = new Observer() {
		@Override
		public void update(Observable observable, Object data) {
			handleLbsResult();

		}
	};

	/**
	 * Price changes always reload. Order, star and district changes reload only in city mode or
	 * after a successful location (status 1), because a nearby request needs coordinates.
	 */
	private FilterListener filterCallback = new FilterListener() {
		@Override
		public void onItemSelect(int property, String name, String key) {
			boolean isChanged = false;
			switch (property) {
			case 7:
				order = key;
				isChanged = isCitySearch
						|| (lastLocation != null && lastLocation.status == 1);
				orderView.setText(name);
				break;
			case 4:
				price = key;
				isChanged = true;
				distanceView.setText(name);
				break;
			case 5:
			case 6:
				isChanged = isCitySearch
						|| (lastLocation != null && lastLocation.status == 1);
				// Code 5 or 6 writes to startPlace in city mode and to district in nearby mode,
				// matching the option list that onClick showed.
				if (isCitySearch) {
					startPlace = key;
				} else {
					district = key;
				}
				catalogView.setText(name);
				break;
			}

			if (isChanged) {
				pageNumber = 1;
				loadHotels();
			}

		}
	};
	/**
	 * Shows the outcome of locating or loading on the UI thread. Messages 1 and 3 swap the list
	 * for the centred error panel only when no hotels are loaded yet. Otherwise message 1 just
	 * changes the error text and message 3 shows a toast.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 4:
				Toast.makeText(context,
						getString(R.string.GEO_LOCATION_UNABLE_HINT),
						Toast.LENGTH_LONG).show();
				lbsErrorLayout.setVisibility(View.GONE);
				break;
			case HotelListMessages.ERROR_HOTEL_LOCATION_ABLE:
				Toast.makeText(context,
						getString(R.string.LOCATING_WARNING_TEXT),
						Toast.LENGTH_LONG).show();
				lbsErrorLayout.setVisibility(View.GONE);
				break;
			case HotelListMessages.ERROR_HOTEL_LOCATION_NOTIFY_CHANGE:
				setSearchEnabled(true);
				enableMapButton();
				break;
			case HotelListMessages.ERROR_HOTEL_GET_NEAR_LIST:
				Toast.makeText(context,
						getResources().getString(R.string.dis_no_list),
						Toast.LENGTH_LONG).show();
				lbsErrorLayout.setVisibility(View.GONE);
				break;
			case 1:
				if (hotels.size() == 0) {
					listView.setVisibility(View.GONE);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) errorLayout
							.getLayoutParams();
					int screenHeight = getResources()
							.getDisplayMetrics().heightPixels;
					// Centres the panel by taking half of the screen height minus 150 and
					// subtracting BaseActivity.divH. For a 1280-pixel screen that is (1280 - 150)
					// / 2 = 565, minus divH.
					params.topMargin = (screenHeight - 150) / 2 - BaseActivity.divH;
					errorLayout.setVisibility(View.VISIBLE);
				}
				errorText.setText(getString(R.string.error_hotel_near));
				errorImage.setBackgroundResource(R.drawable.hotel_error_no_net);
				lbsErrorLayout.setVisibility(View.GONE);
				break;
			case 3:
				if (hotels.size() == 0) {
					listView.setVisibility(View.GONE);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) errorLayout
							.getLayoutParams();
					int screenHeight = getResources()
							.getDisplayMetrics().heightPixels;
					params.topMargin = (screenHeight - 150) / 2 - BaseActivity.divH;

					errorLayout.setVisibility(View.VISIBLE);
					errorText
							.setText(getString(R.string.error_get_hotel_list_all));
					errorImage
							.setBackgroundResource(R.drawable.hotel_error_no_data);
				} else {
					Toast.makeText(context,
							getString(R.string.error_hotel_list),
							Toast.LENGTH_LONG).show();
				}
				break;
			case HotelListMessages.ERROR_HOTEL_MAP_EMPTY:
				if (hotels.size() == 0) {
					Toast.makeText(context,
							getString(R.string.no_map_data_hint),
							Toast.LENGTH_LONG).show();
				}
				break;
			}

		};
	};

	/**
	 * Reads the latest location from AppContainer and acts on its status. Status 1 resolves the
	 * city and loads, 2 and 3 post failure messages 4 and 1, and 0 shows the in-progress text. It
	 * returns true once a load has started or the city is unknown, and false for a missing
	 * location or any other status.
	 */
	final Boolean handleLbsResult() {
		boolean isChange = false;
		lastLocation = AppContainer.getInstance(context).getLocation();
		if (lastLocation == null) {
			return false;
		}
		switch (lastLocation.status) {
		case 1: {
			cityId = CityCodeUtil.getCityId(lastLocation.cityName);
			lbsTextView.setText("" + lastLocation.address);
			if (cityId == null) {
				handler.sendEmptyMessage(3);
				return true;
			}
			loadHotels();
			isChange = true;
			break;
		}
		case 2:
			lbsTextView.setText(getResources().getString(
					cn.com.altara.client12580.R.string.lbs_request_fail));
			handler.sendEmptyMessage(4);
			break;

		case 3:
			lbsTextView
					.setText(getResources().getString(
							cn.com.altara.client12580.R.string.lbs_request_fail_no_net));
			handler.sendEmptyMessage(1);
			break;
		case 0:
			lbsTextView.setText(getResources().getString(
					cn.com.altara.client12580.R.string.lbs_request_ing));
			break;
		}
		return isChange;
	}

	/**
	 * Load-more moves to the next page and pull-to-refresh restarts from page 1. Both go through
	 * loadHotels, so the same filters are reused.
	 */
	private void setupListView() {
		listView.setmGetMoreDataListener(new ResultsListView.OnMoreDataListener() {
			public void onMoreData() {
				pageNumber+=1;
				loadHotels();
			}
		});
		listView.setonRefreshListener(new ResultsListView.OnRefreshListener() {
			public void onRefresh() {
				refresh();
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ActionLogger.log("",
						HotelListActivity.this.getClass().getName());
				Intent intent = new Intent(context, HotelDetailActivity.class);
				intent.putExtra(PARAM_HOTEL_LIST_LABEL, isCitySearch);
				// The clicked position is shifted down by one, so list position 1 opens hotels
				// index 0.
				intent.putExtra(PARAM_HOTEL_DETAILS, hotels.get(position - 1));
				intent.putExtra("cityId", cityId);
				intent.putExtra("hotelId", hotels.get(position - 1).getHotelId());
				startActivity(intent);
			}
		});
		listView.setAdapter(adapter);
	}

	/**
	 * City mode reloads directly. Nearby mode asks for a fresh location instead, and the observer
	 * reloads once handleLbsResult sees status 1.
	 */
	final void refresh() {
		listView.resetState();
		pageNumber = 1;
		if (isCitySearch) {
			loadHotels();
		} else {
			lbsTextView.setText(cn.com.altara.client12580.R.string.lbs_request_ing);
			locator.requestLocation(true);
		}
	}

	final void loadHotels() {
		setSearchEnabled(false);
		disableMapButton();
		// Only a first-page load clears the error panel and scrolls back to the top; appending
		// later pages keeps the current scroll position.
		if (pageNumber == 1) {
			errorLayout.setVisibility(View.GONE);
			listView.resetState();
			listView.setSelection(0);
		}
		if (isCitySearch) {
			loadAllHotels();
		} else {
			loadNearHotels();
		}

	}

	private void loadAllHotels() {
		// A previous city request that has not finished is cancelled before a new one is made, so
		// at most one is pending.
		if (allHotelsRequest != null && allHotelsRequest.getState() != RequestState.FINISHED) {
			allHotelsRequest.cancel(true);
		}
		allHotelsRequest = RequestFactory.createHotelListTask(
				new HotelListCallback(this), cityId, startDate, endDate,
				"", order, keyword, price, startPlace, trade, pageSize,
				pageNumber, HOTEL_ALL_REQUEST_ID);

		addPendingReport(allHotelsRequest);
	}

	private void loadNearHotels() {
		if(nearHotelsRequest != null && nearHotelsRequest.getState() != RequestState.FINISHED) {
			nearHotelsRequest.cancel(true);
		}
		// Uses the coordinates from lastLocation, which handleLbsResult sets before any nearby
		// load.
		nearHotelsRequest = RequestFactory.createNearbyHotelListTask(
				new HotelListCallback(this), cityId, startDate, endDate,
				"", order, keyword, price, startPlace, district, lastLocation.longitude
						+ "", lastLocation.latitude + "", pageSize, pageNumber, HOTEL_NEAR_REQUEST_ID);
		addPendingReport(nearHotelsRequest);
	}

	MallGoodsAdapter adapter = new MallGoodsAdapter() {

		// In city mode the city id is recomputed from cityName on every call before it is
		// returned.
		public String getIntentDate() {
			if (isCitySearch) {
				cityId = CityCodeUtil.getCityId(cityName);
			}

			return cityId;
		}

		public View getCellView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.hotel_list_item, null);
				holder = new ViewHolder();
				holder.hotelImageView = (ImageView) convertView
						.findViewById(R.id.hotel_list_imageview);
				holder.priceLayout = (LinearLayout) convertView
						.findViewById(R.id.list_price_linearLayout);
				holder.nameTextView = (TextView) convertView
						.findViewById(R.id.hotel_list_item_nameTextView);
				holder.cityTextView = (TextView) convertView
						.findViewById(R.id.hotel_list_item_cityTextView);
				holder.priceTextView = (TextView) convertView
						.findViewById(R.id.hotel_list_item_priceTextView);
				holder.disView = (TextView) convertView
						.findViewById(R.id.hotel_list_disView);
				holder.onsell = (TextView) convertView
						.findViewById(R.id.hotel_list_item_onsell);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// On the first page, position 0 only gets the fixed heading text and skips the hotel
			// binding. Views are recycled, so fields from an earlier binding may remain.
			if (pageNumber == 1 && position == 0) {
				holder.nameTextView.setText("在售酒店");
			} else {
				HotelDto goods = (HotelDto) getItem(position);
				holder.onsell.setVisibility(View.VISIBLE);
				holder.priceLayout.setVisibility(View.VISIBLE);
				holder.nameTextView.setText(goods.mNameCn + "");
				// An empty or missing price hides the price row instead of showing a bare unit.
				if (goods.mPrice == null
						|| "".equalsIgnoreCase(goods.mPrice)) {
					holder.priceLayout.setVisibility(View.GONE);
				} else {
					holder.priceTextView.setText(goods.mPrice + "元起");
				}

				if (goods.mImg == null
						|| "".equalsIgnoreCase(goods.mImg)) {
					goods.mImg = "";
				}
				
				if (!isCitySearch) {
					holder.disView.setText("" + goods.mDis + "km");
				}

				holder.cityTextView.setText(getString(R.string.city_hit)
						+ goods.mDistrict);
				// Uses the hotel's image bytes when present and the placeholder drawable
				// otherwise.
				byte[] data = goods.getBpic();
				if (data == null) {
					holder.hotelImageView
							.setImageResource(R.drawable.list_plant);
				} else {
					Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0,
							data.length);
					holder.hotelImageView.setImageBitmap(bitmap);
				}
			}

			convertView.setTag(holder);
			return convertView;
		}

		class ViewHolder {
			ImageView hotelImageView;
			TextView onsell, cityTextView, nameTextView, priceTextView,disView;
			LinearLayout priceLayout;
		}

		// Nearby mode restarts from page 1 before loading, and the ad is requested alongside the
		// hotel list.
		public void loadDataHandler(final Handler handler) {
			if (!isCitySearch) {
				pageNumber = 1;
			}
			loadHotels();
			loadAd(adapter);
		}

		public void loadAdHandler(final Handler handler) {
			// When ads are disabled, no ad request is made.
			if (!adEnabled) {
				return;
			}

			CallRunnable adCallback = new CallRunnable(handler) {
				@Override
				protected void onDataLoaded(Parser<?> parser) {
					AdResInfo adInfo = ((AdParser) parser).getAdResInfo();
					// Passes the ad image bytes to the supplied handler as message 1.
					sendMessage(1, adInfo.getImgBuf());
				}
			};

			addPendingReport(RequestFactory.createAdTask(adCallback,
					"hotel_list_activity"));
		}
	};

	final void enableMapButton() {
		mapButton.setTextColor(getResources().getColor(R.color.white));
		mapButton.setEnabled(true);
	}

	private void disableMapButton() {
		// A first-page load clears hasMoreData, so older paging state does not carry into the new
		// result set.
		if (pageNumber == 1) {
			hasMoreData = false;
		}
		mapButton.setEnabled(false);
		mapButton.setTextColor(getResources().getColor(R.color.window_grey));
	}

	private void setSearchEnabled(boolean enable) {
		searchButton.setEnabled(enable);
		if (enable) {
			searchButton.setTextColor(getResources().getColor(R.color.white));
		} else {
			searchButton
					.setTextColor(getResources().getColor(R.color.window_grey));
		}
	}

}
