/*
 * Hotel search screen that collects check-in and check-out dates, a city (normal mode) or a search
 * radius (nearby mode), a trade area, price, star rating and a keyword, then opens
 * HotelListActivity with them as intent extras. onCreate finds the views and binds listeners, then
 * initData reads the saved city, builds the district catalog through loadDistricts and sets the
 * dates. Dates come from HotelDateStore when the activity is recreated with its saved marker,
 * otherwise they default to today and tomorrow. The city picker and the calendar screen report
 * back through onActivityResult with request codes 78 and 79. updateDateDisplay writes the dates
 * to HotelDateStore each time it shows them, and static fields cache district data and picker
 * selections across instances.
 */
package cn.com.altara.client12580.presentation.view.hotel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.statistics.ActionLogger;
import cn.com.altara.client12580.presentation.application.UmApplication;
import cn.com.altara.client12580.presentation.logic.district.CityStore;
import cn.com.altara.client12580.presentation.logic.district.DistrictData;
import cn.com.altara.client12580.presentation.model.dto.Catalog;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.UmSlidingActivityGroup;
import cn.com.altara.client12580.presentation.view.activities.cityset.CityCommonActivity;
import cn.com.altara.client12580.presentation.view.widgets.FilterDialog;
import cn.com.altara.client12580.presentation.view.widgets.FilterListener;
import cn.com.altara.client12580.presentation.view.widgets.PickerAdapter;
import cn.com.altara.client12580.presentation.view.widgets.PickerListener;
import cn.com.altara.client12580.presentation.view.widgets.PickerPopup;
import cn.com.altara.client12580.presentation.view.widgets.FilterPopup;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.util.CalendarUtil;
import cn.com.altara.client12580.util.CityCodeUtil;
import cn.com.altara.client12580.util.StringUtil;
import cn.com.altara.client12580.utils.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class HotelMainActivity extends BaseActivity {

	private FrameLayout nearFrameLayout;
	private TextView startWeekText;
	private TextView startMonthText;
	private TextView startDayText;
	private TextView endWeekText;
	private TextView endMonthText;
	private TextView endDayText;
	private LinearLayout startDateLayout;
	private LinearLayout endDateLayout;
	private LinearLayout selectLayout;
	private LinearLayout cityLayout;
	private LinearLayout normalLayout;
	private LinearLayout traLayout;
	private LinearLayout startCityLayout;
	private LinearLayout priceLayout;
	private LinearLayout starLayout;
	TextView traText;
	
	private TextView numDateText;
	
	
	private Button normalButton;
	private Button nearButton;
	private Button submitButton;

	// 是否点击了普通按钮
	private boolean isNormalMode = true;
	// 日期
	// 入住日期
	Calendar checkInDate;
	// 离开日期
	Calendar checkOutDate;

	private ImageView traImage;

	private TextView oneDisText;
	private TextView threeDisText;
	private TextView fiveDisText;
	private TextView tenDisText;
	// 距离
	private String distanceValue = "1";
	/**
	 * Label for the chosen radius; it stays empty until a distance option is tapped, so a nearby
	 * search sent before any tap carries distance "1" with empty text.
	 */
	private String distanceText = "";
	
	// 酒店价格
	String priceFilter = "";

	private String traFilter = "";

	// 关键字
	private String keyword = "";

	ImageButton keywordDeleteButton;
	
	// 开始日期和结束日期的星期
	private String startWeekday;
	private String endWeekday;
	private static final String logTag = LogUtil.getTag(
			HotelMainActivity.class, true);
	// 返回城市name
	private String cityName;
	// 返回城市的ID;
	private String cityId;

	private TextView startCityText;

	/**
	 * District data last loaded by loadDistricts, kept static so a later instance for the same
	 * city reuses it instead of reloading.
	 */
	public static DistrictData districtData;
	/**
	 * City id that districtData was loaded for; it starts empty, so the first loadDistricts call
	 * with a non-null id always loads.
	 */
	public static String cachedTradeKey = "";
	EditText keywordEdit;

	// 上下文Context
	Context appContext;

	PickerPopup pickerPopup;

	/**
	 * Popup anchored to selectLayout; it is recreated on every tap of the price, star or trade
	 * row.
	 */
	FilterPopup popupHelper;
	
	ProgressDialog progressDialog;
	private InputMethodManager imm;

	private PickerAdapter independentAdapter;
	ArrayList<Catalog> catalogs;
	int selectedIndex = 1;
	boolean isValid = true;

	
	/**
	 * Set in onCreate only when the restore bundle carries the marker written in
	 * onSaveInstanceState; it makes initData read dates from HotelDateStore instead of using
	 * defaults.
	 */
	private boolean hasSavedState;
	String starFilter = "";
	/**
	 * Trade code sent with a city-mode search; setTradeEnabled clears it to "" whenever the
	 * district list is rebuilt.
	 */
	String tradeCode = "";
	/**
	 * Read from the launch intent's "show_notification" extra, -1 when absent; the value 12
	 * changes what the back key does.
	 */
	private int notificationType;

	/**
	 * Both date dialogs are kept in fields so checkDatesValid can dismiss one that is still
	 * showing before it builds a new one.
	 */
	private AlertDialog startDateDialog;
	private AlertDialog endDateDialog;

	private Handler mainHandler = new HotelMainHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.hotel_main);
		
		// initViews must run before bindListeners and before startCityText is used, otherwise the
		// view fields are still null.
		initViews();
		bindListeners();
		startCityText.getPaint().setFakeBoldText(true);
		// appContext and imm are assigned before initData because loadSavedCity and loadDistricts
		// read appContext and every click reads imm.
		appContext = this;
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// 由系统重建时带有保存标记
		if (savedInstanceState != null && savedInstanceState.getString("hotel_main_svae") != null
				&& !savedInstanceState.getString("hotel_main_svae").equals("")) {
			// True only when the marker string exists and is non-empty; onSaveInstanceState always
			// stores "ss", so a system recreation sets this.
			hasSavedState = true;
		} else {
			hasSavedState = false;
		}
		
		// Writes a fixed string preference on every create.
		AppPreferences.getInstance().putString(getApplicationContext(), "key_my_decode", "mydcode");
	
		// Runs last because it needs the views, the listeners and appContext in place.
		initData();
	}

    @Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Marker that the next onCreate checks to restore dates from HotelDateStore instead of
		// resetting them.
		outState.putString("hotel_main_svae", "ss");
		super.onSaveInstanceState(outState);
	}

	/**
	 * 初始化控件
	 */
	protected void initViews() {
		normalLayout = (LinearLayout) findViewById(R.id.hotel_main_normal_layout);
		startWeekText = (TextView) findViewById(R.id.hotel_main_start_week);
		startMonthText = (TextView) findViewById(R.id.hotel_main_start_month);
		startDayText = (TextView) findViewById(R.id.hotel_main_start_day);
		endWeekText = (TextView) findViewById(R.id.hotel_main_end_week);
		endMonthText = (TextView) findViewById(R.id.hotel_main_end_month);
		endDayText = (TextView) findViewById(R.id.hotel_main_end_day);
		normalButton = (Button) findViewById(R.id.hotel_main_normal_btn);
		nearButton = (Button) findViewById(R.id.hotel_main_near_btn);
		startDateLayout = (LinearLayout) findViewById(R.id.hotel_main_start_date);
		endDateLayout = (LinearLayout) findViewById(R.id.hotel_main_end_date);
		cityLayout = (LinearLayout) findViewById(R.id.hotel_main_city_linearlayout);
		nearFrameLayout = (FrameLayout) findViewById(R.id.hotel_main_near_framelayout);
		traLayout = (LinearLayout) findViewById(R.id.hotel_main_tra_linearLayout);
		selectLayout = (LinearLayout) findViewById(R.id.hotel_main_select_layout);
		startCityText = (TextView) findViewById(R.id.hotel_main_start_city);
		keywordEdit = (EditText) findViewById(R.id.hotel_main_keyword_editivew);
		submitButton = (Button) findViewById(R.id.hotel_main_sub_button);
		keywordDeleteButton = (ImageButton) findViewById(R.id.hotel_main_keyword_delete_imagebutton);
		traImage = (ImageView) findViewById(R.id.hotel_main_tra_imageView);
		
		oneDisText = (TextView) findViewById(R.id.hotel_main_one_dis_textview);
		threeDisText = (TextView) findViewById(R.id.hotel_main_three_dis_textview);
		fiveDisText = (TextView) findViewById(R.id.hotel_main_five_dis_textview);
		tenDisText = (TextView) findViewById(R.id.hotel_main_ten_dis_textview);
		startCityLayout = (LinearLayout) findViewById(R.id.hotel_main_start_view);
		priceLayout = (LinearLayout) findViewById(R.id.hotel_main_price_linearLayout);
		starLayout = (LinearLayout) findViewById(R.id.hotel_main_star_linearLayout);
		priceText = (TextView) findViewById(R.id.hotel_main_price_textView);
		starText = (TextView) findViewById(R.id.hotel_main_start_textView);
		traText = (TextView) findViewById(R.id.hotel_main_tra_textView);
		numDateText = (TextView) findViewById(R.id.hotel_main_num_date_textView);
	}

	/**
	 * 绑定监听
	 */
	protected void bindListeners() {
		normalButton.setOnClickListener(this);
		nearButton.setOnClickListener(this);
		startDateLayout.setOnClickListener(this);
		endDateLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		startCityLayout.setOnClickListener(this);
		priceLayout.setOnClickListener(this);
		starLayout.setOnClickListener(this);
		traLayout.setOnClickListener(this);

		oneDisText.setOnClickListener(this);
		threeDisText.setOnClickListener(this);
		fiveDisText.setOnClickListener(this);
		tenDisText.setOnClickListener(this);

		keywordDeleteButton.setOnClickListener(new DeleteKeywordListener(this));
		keywordEdit.setOnFocusChangeListener(focusListener);

		keywordEdit.addTextChangedListener(new KeywordWatcher(this, R.id.hotel_main_keyword_editivew));

		// 设置与两边有距离
		keywordEdit.setPadding(8, 0, 8, 0);

	}
	
	View.OnFocusChangeListener focusListener=new KeywordFocusListener(this);
	
	/**
	 * 控件点击监听
	 */
	@Override
	public void onClick(View v) {
		// Hides the soft keyboard for every click, including ids that fall through to the default
		// case.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		switch (v.getId()) {
		// 点击普通
		case R.id.hotel_main_normal_btn:
			ActionLogger.logAction("", this.getClass().getName());
			// Normal mode shows the trade and city rows and hides the nearby frame; the active
			// mode's button is disabled so only the other mode can be tapped.
			traLayout.setVisibility(View.VISIBLE);
			cityLayout.setVisibility(View.VISIBLE);
			nearFrameLayout.setVisibility(View.GONE);
			normalButton.setTextColor(getResources().getColor(R.color.white));
			nearButton.setTextColor(getResources().getColor(
					R.color.squirrel_grey));
			normalButton.setEnabled(false);
			nearButton.setEnabled(true);

			isNormalMode = true;
			break;
		// 点击邻近
		case R.id.hotel_main_near_btn:
			// Nearby mode makes the trade row INVISIBLE, which keeps its space, and makes the city
			// row GONE, which collapses it.
			traLayout.setVisibility(View.INVISIBLE);
			cityLayout.setVisibility(View.GONE);
			nearFrameLayout.setVisibility(View.VISIBLE);
			normalButton.setEnabled(true);
			nearButton.setEnabled(false);
			normalButton.setTextColor(getResources().getColor(
					R.color.squirrel_grey));
			nearButton.setTextColor((getResources().getColor(R.color.white)));
			isNormalMode = false;
			ActionLogger.logAction("", this.getClass().getName());
			break;
		case R.id.hotel_main_start_view:
			ActionLogger.logAction("", this.getClass().getName());
			// Request code 78 makes onActivityResult read the chosen city name and id.
			Intent startIntent = new Intent(HotelMainActivity.this,
					CityCommonActivity.class); 
			startIntent.putExtra("key_from_which", 1); 
			startActivityForResult(startIntent, 78);
			break;
		// 距离
		case R.id.hotel_main_one_dis_textview:
			// The radius values "1", "3", "5" and "10" go out as the hotel_main_dis extra together
			// with the matching label.
			distanceValue = "1";
			distanceText = getString(R.string.HOTEL_MAIN_1000_M);
			highlightDistance(v);
			break;
		case R.id.hotel_main_three_dis_textview:
			distanceValue = "3";
			distanceText = getString(R.string.HOTEL_MAIN_3000_M);
			highlightDistance(v);
			break;
		case R.id.hotel_main_five_dis_textview:
			distanceValue = "5";
			distanceText = getString(R.string.HOTEL_MAIN_5000_M);
			highlightDistance(v);
			break;
		case R.id.hotel_main_ten_dis_textview:
			distanceValue = "10";
			distanceText = getString(R.string.HOTEL_MAIN_1000_KM);
			highlightDistance(v);
			break;
		case R.id.hotel_main_start_date:
			LogUtil.debug(logTag, "" + v.getId());
			// Request code 79 returns both dates; both current Calendars are passed, and
			// "in_or_out" names which end of the stay is being edited.
			Intent calendarIntent = new Intent(HotelMainActivity.this,
					HotelCalendarActivity.class); 

			calendarIntent.putExtra("in_or_out", "in_date");				
			calendarIntent.putExtra("in_date", checkInDate);				
			calendarIntent.putExtra("out_date", checkOutDate);				
			startActivityForResult(calendarIntent, 79); 
			break;
		case R.id.hotel_main_end_date:
			Intent endCalendarIntent = new Intent(HotelMainActivity.this,
					HotelCalendarActivity.class);
			endCalendarIntent.putExtra("in_or_out", "out_date");
			endCalendarIntent.putExtra("in_date", checkInDate);
			endCalendarIntent.putExtra("out_date", checkOutDate);
			startActivityForResult(endCalendarIntent,
					79);
			break;

		case R.id.hotel_main_price_linearLayout:
			// Type 4 builds the price options; the current price label and the shared
			// priceStarListener are passed to the dialog.
			popupHelper = new FilterPopup(selectLayout);
			FilterDialog priceDialog = new FilterDialog(HotelMainActivity.this,
					4, priceText.getText().toString(), "", priceStarListener, 
					StringUtil.getPriceOptions(appContext));
			
			popupHelper.showContent(priceDialog.createView());
			break;
		case R.id.hotel_main_star_linearLayout:
			popupHelper = new FilterPopup(selectLayout);
			// Type 5 builds the star options and uses the same listener as the price dialog.
			FilterDialog starDialog = new FilterDialog(HotelMainActivity.this,
					5, starText.getText().toString(), 
					"", priceStarListener, 
					StringUtil.getStarOptions(appContext));

			popupHelper.showContent(starDialog.createView());
			break;
		case R.id.hotel_main_tra_linearLayout:
			// popupHelper must exist before showTradePicker, because that method shows the picker
			// view through it.
			popupHelper = new FilterPopup(selectLayout);

			showTradePicker();
			
			// The dismiss listener is attached after the picker content is already showing.
			popupHelper.setOnDismissListener(new TradePopupListener(this));
			break;

		// 提交按钮
		case R.id.hotel_main_sub_button:
			ActionLogger.logAction("", this.getClass().getName());
			Intent mainIntent = new Intent(HotelMainActivity.this,
					HotelListActivity.class);
			

			// 判断是普通 还是邻近
			if (isNormalMode) {
				String cityVar = startCityText.getText().toString();

				if (cityVar == null || cityVar.equals("")) {
					Toast.makeText(
							UmApplication.getInstance().getApplicationContext(),
							getString(R.string.HOTEL_MAIN_CITY_T),
							Toast.LENGTH_SHORT)
							.show();
					return;
				} else {

					// This local cityId shadows the field of the same name and is only used for
					// the check.
					String cityId = CityCodeUtil.getCityId(cityVar.trim());

					if (null == cityId || cityId.equals("")) {
						Toast.makeText(
								UmApplication.getInstance()
										.getApplicationContext(),
								getString(R.string.hotel_in_city_error),
								Toast.LENGTH_SHORT).show();
						return;
					}

					mainIntent.putExtra("hotel_main_cityname", cityVar.trim());
					mainIntent.putExtra("hotel_main_trade", tradeCode);
				}
			} else {
				// Nearby mode sends the radius and its label in place of the city and trade
				// extras.
				mainIntent.putExtra("hotel_main_dis", distanceValue);
				mainIntent.putExtra("hotel_main_dis_text", distanceText);

			}

			if (keywordEdit.getText().toString() != null) {
				// The keyword is re-read from the edit box and trimmed at submit time, so typing
				// is only captured here.
				keyword = keywordEdit.getText().toString();
				keyword = keyword.trim();
			}
			

			mainIntent.putExtra("hotel_main_label", isNormalMode);
			// Both date strings are built in updateDateDisplay as year-MM-dd with a two-digit
			// month and day.
			mainIntent.putExtra("hotel_main_start_date", checkInDateString);
			mainIntent.putExtra("hotel_main_end_date", checkOutDateString);
			mainIntent.putExtra("hotel_main_keyword", keyword);
			mainIntent.putExtra("hotel_main_price", priceFilter);
			mainIntent.putExtra("hotel_main_price_text", priceText.getText().toString());
			mainIntent.putExtra("hotel_main_start", starFilter);
			mainIntent.putExtra("hotel_main_start_text", starText.getText().toString());

			// The dates are stored again so HotelDateStore matches exactly what this search
			// submits.
			HotelDateStore.saveDates(checkInDate.getTimeInMillis(),
					checkOutDate.getTimeInMillis());
			
			startActivity(mainIntent);
			break;
		default:
			break;
		}
		// Runs after the switch for every click except the two early returns in city validation.
		super.onClick(v);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK results are handled, and super is also called only in that case.
		if (resultCode == RESULT_OK) {

			if (requestCode == 78) {
				cityName = data.getStringExtra("key_city_set_name");
				cityId = data.getStringExtra("key_city_set_id");
				// Rebuilds the district catalog for the new city, which also resets the trade
				// label and tradeCode, before the city name is shown.
				loadDistricts(cityId);

				startCityText.setText(cityName);

			} else if (requestCode == 79) {

				// The calendar screen returns both dates as serialized Calendars;
				// updateDateDisplay redraws them and stores them.
				checkInDate = (Calendar) data.getSerializableExtra("in_date");
				checkOutDate = (Calendar) data.getSerializableExtra("out_date");

				updateDateDisplay(checkInDate, checkOutDate);
			}

			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	// 存储城市的ID
	private String cityIdCopy;

	private void initData() {

		// -1 when the launch intent has no such extra, which leaves the normal back behaviour in
		// place.
		this.notificationType = getIntent().getIntExtra(
				"show_notification", -1);

		// Must come before loadDistricts because it sets the cityId field that loadDistricts
		// reads.
		loadSavedCity();
		loadDistricts(cityId);

		// On recreation the dates are rebuilt from the millis that updateDateDisplay last wrote to
		// HotelDateStore.
		if (this.hasSavedState) {
			checkInDate = Calendar.getInstance();
			checkOutDate = Calendar.getInstance();
			checkInDate.setTimeInMillis(HotelDateStore.getCheckInMillis());
			checkOutDate.setTimeInMillis(HotelDateStore.getCheckOutMillis());
		} else {
			this.initDefaultDates();
		}
		
		// Shows the dates and writes them back to HotelDateStore.
		this.updateDateDisplay(checkInDate, checkOutDate);
	}

	/**
	 * 判断城市
	 */
	private void loadSavedCity() {
		// 判断 1.SharedPreference
		cityName = AppPreferences.getInstance().getString(appContext,
				"my_city");

		// A stored name that CityCodeUtil rejects is cleared, so the city row shows empty and the
		// id is looked up for "".
		boolean validCity = CityCodeUtil.isValidCity(cityName);

		if (validCity) {
			startCityText.setText(cityName);
		} else {
			startCityText.setText("");
			cityName = "";
		}

		cityId = CityCodeUtil.getCityId(cityName);
		// cityIdCopy keeps the id found at start-up, separate from the cityId field that a city
		// pick later overwrites.
		cityIdCopy = cityId;
	}
	
	/**
	 * 初始化默认时间
	 */
	final void initDefaultDates() {
		// Check-out is check-in plus one day; Calendar.add rolls the month, so a check-in on the
		// 31st of a 31-day month gives a check-out on the 1st.
		checkInDate = Calendar.getInstance();
		checkOutDate = Calendar.getInstance();
		checkOutDate.setTime(checkInDate.getTime());
		// 每次默认日期相隔一天
		checkOutDate.add(Calendar.DAY_OF_MONTH, 1);
	}
	
	private void checkDatesValid(){
		
		// Check-out is tested with argument 0 first; only when it passes is check-in tested with
		// argument 1, so at most one dialog opens per call.
		if (!CalendarUtil.isValidDate(
				this.checkOutDate,
				0)) {
			
			if (startDateDialog != null &&startDateDialog.isShowing()) {
				startDateDialog.dismiss();
			}
			
			// The dialog is set non-cancelable once it is shown, so it closes only through its
			// positive button and StartDateDialogListener.
			startDateDialog = new AlertDialog.Builder(appContext)
					.setTitle(
							getString(R.string.dialog_title_prompt))
					.setMessage(
							getString(R.string.HOTEL_MAIN_DIA))
					.setPositiveButton(
							getString(R.string.dialog_button_positive),
							new StartDateDialogListener(this))
					.show();
			
			startDateDialog.setCancelable(false);
			
		} else if (!CalendarUtil.isValidDate(this.checkInDate,
				1)) {
			
			if (this.endDateDialog !=null && endDateDialog.isShowing()) {
				endDateDialog.dismiss();
			}
			// Same prompt as above, but its button runs EndDateDialogListener.
			endDateDialog = new AlertDialog.Builder(appContext)
					.setTitle(
							getString(R.string.dialog_title_prompt))
					.setMessage(
							getString(R.string.HOTEL_MAIN_DIA))
					.setPositiveButton(
							getString(R.string.dialog_button_positive),
							new EndDateDialogListener(this))
					.show();
			endDateDialog.setCancelable(false);
		} 
		
		
	}
	
	@Override
	protected void onRestart() {
		// Runs each time the stopped screen comes back, so dates that are no longer accepted are
		// caught before the user searches again.
		this.checkDatesValid();
		super.onRestart();
	}

	private String checkInDateString;
	private String checkOutDateString;

	/**
	 * 默认当天日期，一天日期相隔的界面显示
	 */
	final void updateDateDisplay(Calendar checkInDay, Calendar checkOutDay) {
		// 处理数据
		HotelDateStore.saveDates(checkInDay.getTimeInMillis(), checkOutDay.getTimeInMillis());

		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; minus 1 gives 0 to 6, so Sunday
		// maps to day7 and Monday (2 minus 1 = 1) maps to day1.
		int intStartWeek = checkInDay.get(Calendar.DAY_OF_WEEK);
		// 处理数据的开始日期
		switch (intStartWeek - 1) {
		case 0:
			startWeekday = getString(R.string.day7);
			break;
		case 1:
			startWeekday = getString(R.string.day1);
			break;
		case 2:
			startWeekday = getString(R.string.day2);
			break;
		case 3:
			startWeekday = getString(R.string.day3);
			break;
		case 4:
			startWeekday = getString(R.string.day4);
			break;
		case 5:
			startWeekday = getString(R.string.day5);
			break;
		case 6:
			startWeekday = getString(R.string.day6);
			break;
		}
		String startDay = checkInDay.get(Calendar.DAY_OF_MONTH) + "";
		// MONTH is zero-based, so 1 is added; single digits are padded, for example March becomes
		// "03" and day 5 becomes "05".
		String startMonth = (checkInDay.get(Calendar.MONTH) + 1) + "";

		if (startDay.length() == 1) {
			startDay = "0" + startDay;
		}
		if (startMonth.length() == 1) {
			startMonth = "0" + startMonth;
		}
		// 显示星期
		startWeekText.setText(startWeekday);
		// 显示X月
		startMonthText.setText(startMonth
				+ getResources().getString(R.string.MMM));
		// 显示X日
		startDayText.setText(startDay);
		checkInDateString = checkInDay.get(Calendar.YEAR)
				+ "-" + startMonth + "-" + startDay;

		// The check-out weekday uses the same mapping as check-in.
		int intEndWeek = checkOutDay.get(Calendar.DAY_OF_WEEK);
		/**
		 * 处理数据的结束日期
		 */
		switch (intEndWeek - 1) {
		case 0:
			endWeekday = getString(R.string.day7);
			break;
		case 1:
			endWeekday = getString(R.string.day1);
			break;
		case 2:
			endWeekday = getString(R.string.day2);
			break;
		case 3:
			endWeekday = getString(R.string.day3);
			break;
		case 4:
			endWeekday = getString(R.string.day4);
			break;
		case 5:
			endWeekday = getString(R.string.day5);
			break;
		case 6:
			endWeekday = getString(R.string.day6);
			break;
		}
		String endDay = checkOutDay.get(Calendar.DAY_OF_MONTH) + "";
		String endMonth = (checkOutDay.get(Calendar.MONTH) + 1) + "";

		if (endDay.length() == 1) {
			endDay = "0" + endDay;
		}
		if (endMonth.length() == 1) {
			endMonth = "0" + endMonth;
		}
		endWeekText.setText(endWeekday);
		endMonthText.setText(endMonth + getResources().getString(R.string.MMM));
		endDayText.setText(endDay);
		
		// The night count comes from HotelDateStore.countNights and is placed between the two
		// label strings.
		numDateText.setText(getString(R.string.HOTEL_MAIN_ALL)
				+ HotelDateStore.countNights(checkInDay, checkOutDay)
				+ getString(R.string.HOTEL_MAIN_NIGHT));
		
		checkOutDateString = checkOutDay.get(Calendar.YEAR)
				+ "-" + endMonth + "-" + endDay;
	}

	/**
	 * 判断是否存储
	 */
	private void loadDistricts(String cityId) {
		// These two labels are compared with district and sub-area names to decide which catalog
		// entries start out selected.
		String all = appContext.getString(R.string.ALLDISTRICT);
		String allSmall = appContext.getString(R.string.train_ticket_address_all);

		// The list is rebuilt on every call, so the picker only ever shows the current city's
		// districts.
		catalogs = new ArrayList<Catalog>();

		// With no city id the trade row is disabled and the catalog stays empty.
		if (cityId==null) {
			setTradeEnabled(false);
		} else {

			/**
			 * 如果之前没有切换城市,那使用上一次相同的数据
			 */
			if (!cachedTradeKey.equals(cityId)) {
				final DistrictData districts = new DistrictData();
				CityStore.loadDistrictData(appContext, cityId, districts, R.raw.hotel_trade);
				districtData = districts;
				cachedTradeKey = cityId;
				districtList = districts;
				
			} else {

				districtList = districtData;
				
			}

			// The trade row is enabled only when the loaded data has at least one district area.
			if (districtList !=null&&districtList.districtAreas.size() != 0) {
				setTradeEnabled(true);

				int size = districtList.districtNames.size();
				// Entry 0 is an "all districts" item with one "all" child; its isSelected compares
				// the label with itself, so it is true, and both selection indices start at 0.
				Catalog allCatalog = new Catalog();
				allCatalog.k = appContext.getString(R.string.ALLDISTRICT);
				allCatalog.isSelected = all.equals(appContext
						.getString(R.string.ALLDISTRICT));
				selectedDistrictIndex = 0;
				Catalog allChild = new Catalog();
				allChild.k = appContext.getString(R.string.train_ticket_address_all);
				allChild.isSelected = allCatalog.isSelected;
				selectedSubIndex=0;

				allCatalog.c.add(allChild);

				catalogs.add(allCatalog);


				// Each district becomes one catalog entry whose children come from districtAreas
				// under that name; the "all" entry at position 0 shifts everything by one, so loop
				// index 2 sits at position 3.
				for (districtLoopIndex = 0; districtLoopIndex < size; districtLoopIndex++) {
					Catalog catalog = new Catalog();
					catalog.k = districtList.districtNames.get(districtLoopIndex);
					// A district counts as selected only when its name equals the all-districts
					// label, and only then are its children matched against the all label.
					catalog.isSelected = all.equals(catalog.k);
					
					if (catalog.isSelected) {
						selectedDistrictIndex = districtLoopIndex + 1;
					}

					int sizeofSmall = districtList.districtAreas.get(districtList.districtNames.get(districtLoopIndex)).size();

					for (int i = 0; i < sizeofSmall; i++) {
						Catalog catalogChildren = new Catalog();
						catalogChildren.k = districtList.districtAreas.get(districtList.districtNames.get(districtLoopIndex)).get(i).getName();
						if (catalog.isSelected) {
							catalogChildren.isSelected = allSmall
									.equals(catalogChildren.k);
							if (catalogChildren.isSelected) {
								selectedSubIndex = i;
							}
						}

						catalog.c.add(catalogChildren);
					}

					catalogs.add(catalog);
				}
				
				// Stores the selection computed here in a static field that outlives this
				// instance.
				initialDistrictIndex = selectedDistrictIndex;

			} else {

				setTradeEnabled(false);

			}
		}
	}

	/**
	 * 商圈单击事件
	 */
	private void showTradePicker() {
		
		// A new popup and adapter are built on every tap over the current catalogs, and the static
		// indices restore the last selection.
		pickerPopup = new PickerPopup(this, popupListener);
		independentAdapter = new PickerAdapter(this, pickerPopup, catalogs, 1);
		
		pickerPopup.setAdapter(independentAdapter);
		pickerPopup.setSelection(selectedDistrictIndex, selectedSubIndex);
		pickerPopup.setListener(new TradePickerListener(this));
		
		pickerPopup.show();
	
		// After show the district selection is set a second time, using only the district index.
		pickerPopup.setSelection(selectedDistrictIndex);
		popupHelper.showContent(pickerPopup.getView());

	}
	
	/**
	 * 更改选中项目的背景
	 */
	private void highlightDistance(View v) {

		// Every distance option is first reset to the normal drawable and window_grey text, then
		// the tapped view alone gets the pressed look; v must be one of the four TextViews because
		// of the cast.
		oneDisText.setCompoundDrawablesWithIntrinsicBounds(
				null,
				this.getResources().getDrawable(
						R.drawable.hotel_main_dis_bg),
				null,
				null);
		threeDisText
				.setCompoundDrawablesWithIntrinsicBounds(
						null,
						this.getResources()
								.getDrawable(
										R.drawable.hotel_main_dis_bg),
						null,
						null);
		fiveDisText
				.setCompoundDrawablesWithIntrinsicBounds(
						null,
						this.getResources()
								.getDrawable(
										R.drawable.hotel_main_dis_bg),
						null,
						null);
		tenDisText
				.setCompoundDrawablesWithIntrinsicBounds(
						null,
						this.getResources()
								.getDrawable(
										R.drawable.hotel_main_dis_bg),
						null,
						null);

		((TextView) v)
				.setCompoundDrawablesWithIntrinsicBounds(
						null,
						this.getResources()
								.getDrawable(
										R.drawable.hotel_main_dis_press),
						null,
						null);
		oneDisText.setTextColor(getResources().getColor(
				R.color.window_grey));
		threeDisText.setTextColor(getResources().getColor(
				R.color.window_grey));
		fiveDisText.setTextColor(getResources().getColor(
				R.color.window_grey));
		tenDisText.setTextColor(getResources().getColor(
				R.color.window_grey));

		((TextView) v)
				.setTextColor(getResources().getColor(
						R.color.graphite_grey));
	}
	
	private void setTradeEnabled(boolean enabled) {

		// Either branch resets the label and clears tradeCode; the disabled layout no longer fires
		// its click listener.
		if (enabled) {
			traText.setTextColor(getResources().getColor(R.color.graphite_grey));
			traImage.setImageResource(R.drawable.flight_open);
		} else {
			traText.setTextColor(getResources().getColor(R.color.squirrel_grey));
			traImage.setImageResource(R.drawable.hotel_closed);
		}
		traText.setText(this.getString(R.string.train_ticket_address_button_left));
		this.tradeCode = "";
		traText.setEnabled(enabled);
		traLayout.setEnabled(enabled);
	}
	
	/**
	 * The data currently in use, either freshly loaded or taken from the static cache.
	 */
	private DistrictData districtList;
	/**
	 * Picker selection indices are static and shared by all instances; loadDistricts resets them
	 * each time it builds a non-empty catalog.
	 */
	public static int selectedDistrictIndex = 0;
	public static  int selectedSubIndex = 0;
	public static int initialDistrictIndex = 0;
	public static  int districtLoopIndex = 0;
	
	TextView priceText;
	TextView starText;

	/**
	 * Passed to each new PickerPopup when the trade picker opens.
	 */
	private PickerListener popupListener=new PickerPopupListener(this);
	
	/**
	 * One listener serves both the price dialog and the star dialog.
	 */
	private FilterListener priceStarListener = new PriceRangeListener(this);
	
	@Override
	public void onBackPressed() {
		// When the screen was opened with notification type 12, back opens UmSlidingActivityGroup
		// instead of just closing this screen.
		if (this.notificationType == 12) {
			startActivity(new Intent(this, UmSlidingActivityGroup.class));
		} else {
			super.onBackPressed();
		}
	}
}
