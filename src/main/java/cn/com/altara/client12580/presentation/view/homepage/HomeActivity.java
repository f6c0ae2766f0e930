/*
 * Home screen of the app: it shows the current city on a button, cached weather for that city,
 * category and extra entry buttons, and a dropdown weather panel. onCreate binds the views before
 * the weather manager, city repository and location observer are set up, because refreshCity and
 * the weather code write straight into those views. A city picked on another screen arrives as
 * intent extras, which handleIntent saves to preferences before refreshCity reads the city back
 * from AppContainer. The location observer and the user-present receiver are attached in onResume
 * and removed in onPause, and checkCityChange offers to switch to the located city.
 */
package cn.com.altara.client12580.presentation.view.homepage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.city.CityRepository;
import cn.com.altara.client12580.module.location.AppModuleManager;
import cn.com.altara.client12580.module.location.LocationInfo;
import cn.com.altara.client12580.module.statistics.ActionLogger;
import cn.com.altara.client12580.presentation.application.AppContainer;
import cn.com.altara.client12580.presentation.logic.home.CityLocationSaver;
import cn.com.altara.client12580.presentation.logic.home.WeatherManager;
import cn.com.altara.client12580.presentation.model.dto.WeatherDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.HomeCallback;
import cn.com.altara.client12580.presentation.view.widgets.UmScrollView;
import cn.com.altara.client12580.util.ActivityRegistry;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.util.CityIdUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Observer;

public class HomeActivity extends BaseActivity {

	/**
	 * Tag used for every debug log line in this class.
	 */
	static final String logTag = LogUtil.getTag(HomeActivity.class, true);
	/**
	 * Reset to 0 by isLocationReady once a pending relocation has been handled.
	 */
	int screenOnTime = 0;
	/**
	 * Cleared by isLocationReady on the first location check after it was set.
	 */
	boolean screenLockPending = false; // 是否须因为重启或者锁屏切回而重新定位

	public static int restartCount = 0;

	private IntentFilter userPresentFilter;
	private CityChangeReceiver cityChangeReceiver;
	private CityRepository localCityStore;

	/**
	 * Passed to addResumeListener in onCreate and removed in onDestroy, so the same instance must
	 * be kept for the whole life of the activity.
	 */
	HomeCallback homeCallback = new HomeCallbackImpl(this);

	/**
	 * Each listener and the observer below hold this activity; the top bar, search, voice, map and
	 * weather views use clickListener, the category buttons use categoryClickListener and the four
	 * extra layouts use extraClickListener.
	 */
	View.OnClickListener clickListener = new HomeClickListener(this);
	View.OnClickListener categoryClickListener = new CategoryClickListener(
			this);
	View.OnClickListener extraClickListener = new ExtraClickListener(this);
	/**
	 * Added to locationManager in onCreate and onResume, and deleted in onPause and onDestroy.
	 */
	Observer cityObserver = new HomeObserver(this);

	/**
	 * Given to WeatherManager in onCreate, so weather work reports back to this activity through
	 * it.
	 */
	Handler handler = new HomeHandler(this);
	Context context;
	private Button changeCityButton;
	private ImageView weatherIcon;
	private TextView weatherTemperature;
	private RelativeLayout topLayout;
	ProgressBar weatherLoading;
	private LinearLayout weatherLayout;
	// 天气布局
	RelativeLayout weatherSuccessLayout;
	LinearLayout weatherFailLayout;
	WeatherManager weatherManager;
	private ListView weatherListView;
	/**
	 * Null until the first popup is shown and again after dismissWeatherPopup.
	 */
	private PopupWindow weatherPopup;
	private TextView weatherUpdateTime;
	AppModuleManager locationManager;
	/**
	 * Inflated on its own in initViews and never added to the page layout; it appears only as the
	 * content of weatherPopup.
	 */
	private LinearLayout weatherPanel;
	private RelativeLayout privilegeLayout;
	private RelativeLayout subscribeLayout;
	private RelativeLayout activeLayout;
	private RelativeLayout mallLayout;
	private UmScrollView scrollView;
	private ImageButton lifeButton;
	private ImageButton trainButton;
	private ImageButton flightButton;
	private ImageButton busButton;
	private ImageButton hotelButton;
	private RelativeLayout topSearchLayout;
	private TextView searchEditText;
	private ImageButton diningButton;
	private ImageButton recreationButton;
	private ImageButton moreCategoryButton;
	private ImageButton mapSearchButton;
	private ImageButton voiceButton;
	private ImageButton topMenuButton;
	private View rootView;
	/**
	 * Set by handleIntent from the city extra, or from a fallback when that extra is empty.
	 */
	private String cityName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_layout);
		context = this;
		// Views must exist before refreshCity and checkCityChange, which set text and visibility
		// on them.
		initViews();

		weatherManager = new WeatherManager(context, handler);
		localCityStore = new CityRepository(context);
		locationManager = AppModuleManager.getInstance(context);
		locationManager.addObserver(cityObserver);

		initReceiver();

		// Runs before refreshCity so the preferences it writes are in place when the city is read
		// back.
		handleIntent(getIntent());
		refreshCity();
		checkCityChange();

		addResumeListener(homeCallback);

		this.showHomePromptIfNeeded();
		
		// 非wifi网络下提示是否显示图片
		showImageDialog();
	}

	/**
	 * Opens HomePromptActivity only on a first run while the "home_prompt_show" flag, which that
	 * activity sets when it is destroyed, is still false.
	 */
	private void showHomePromptIfNeeded() {
		boolean firstRun = AppContainer.getInstance(context).isFirstRun();
		boolean promptShown = AppPreferences.getInstance().getBoolean(context,
				"home_prompt_show", false);
		if (firstRun && !promptShown) {
			Intent promptIntent = new Intent(context,
					HomePromptActivity.class);
			context.startActivity(promptIntent);
		}
	}

	/**
	 * Looks views up in the layout set by setContentView, tags each category button with its label
	 * string resource, and attaches the matching listener group to each view.
	 */
	private void initViews() {
		rootView = getLayoutInflater().inflate(R.layout.home_layout, null);
		scrollView = (UmScrollView) findViewById(R.id.home_scroll_view);
		topLayout = (RelativeLayout) findViewById(R.id.home_top_layout);
		topMenuButton = (ImageButton) findViewById(R.id.home_top_menu_ibt);
		topMenuButton.setOnClickListener(clickListener);
		weatherLayout = (LinearLayout) findViewById(R.id.home_weather_layout);
		weatherLoading = (ProgressBar) findViewById(R.id.home_weather_loading);
		weatherSuccessLayout = (RelativeLayout) findViewById(R.id.home_weather_layout_success);
		weatherIcon = (ImageView) findViewById(R.id.home_weather_layout_img);
		weatherTemperature = (TextView) findViewById(R.id.home_weather_layout_tv);
		weatherFailLayout = (LinearLayout) findViewById(R.id.home_weather_layout_fail);

		// 设置点击事件
		weatherSuccessLayout.setOnClickListener(clickListener);
		weatherFailLayout.setOnClickListener(clickListener);

		// ----------------------- Weather infos arranged in a list panel
		weatherPanel = (LinearLayout) getLayoutInflater().inflate(
				R.layout.home_weather_layout, null);
		weatherListView = (ListView) weatherPanel
				.findViewById(R.id.weather_listview);
		weatherUpdateTime = (TextView) weatherPanel
				.findViewById(R.id.weather_update_time);
		changeCityButton = (Button) findViewById(R.id.home_change_city_button);
		changeCityButton.setOnClickListener(clickListener);
		topSearchLayout = (RelativeLayout) findViewById(R.id.home_search_layout);
		searchEditText = (TextView) findViewById(R.id.home_search_edittext);
		searchEditText.setOnClickListener(clickListener);
		voiceButton = (ImageButton) findViewById(R.id.voice_btn);
		voiceButton.setOnClickListener(clickListener);

		mapSearchButton = (ImageButton) findViewById(R.id.home_map_search_ibt);
		mapSearchButton.setOnClickListener(clickListener);
		diningButton = (ImageButton) findViewById(R.id.category_dining_ibt);
		recreationButton = (ImageButton) findViewById(R.id.category_recreation_ibt);
		lifeButton = (ImageButton) findViewById(R.id.category_life_ibt);
		moreCategoryButton = (ImageButton) findViewById(R.id.category_more_ibt);
		hotelButton = (ImageButton) findViewById(R.id.category_hotel_ibt);
		flightButton = (ImageButton) findViewById(R.id.category_flight_ibt);
		trainButton = (ImageButton) findViewById(R.id.category_train_ibt);
		busButton = (ImageButton) findViewById(R.id.category_bus_ibt);
		diningButton.setTag(getResources().getString(R.string.DINING));
		recreationButton.setTag(getResources().getString(R.string.RECREATION));
		lifeButton.setTag(getResources().getString(R.string.LIFE_CON));
		moreCategoryButton.setTag(getResources().getString(
				R.string.MORE_CATEGORY));
		hotelButton.setTag(getResources().getString(R.string.HOTEL_STAY));
		flightButton.setTag(getResources().getString(R.string.FLIGHT_INQUIRES));
		trainButton.setTag(getResources().getString(R.string.TRAIN_INQUIRES));
		busButton.setTag(getResources().getString(R.string.BUS_INQUIRES));
		diningButton.setOnClickListener(categoryClickListener);
		recreationButton.setOnClickListener(categoryClickListener);
		lifeButton.setOnClickListener(categoryClickListener);
		moreCategoryButton.setOnClickListener(categoryClickListener);
		hotelButton.setOnClickListener(categoryClickListener);
		flightButton.setOnClickListener(categoryClickListener);
		trainButton.setOnClickListener(categoryClickListener);
		busButton.setOnClickListener(categoryClickListener);
		mallLayout = (RelativeLayout) findViewById(R.id.extra_mall_btn);
		privilegeLayout = (RelativeLayout) findViewById(R.id.extra_pri_btn);
		subscribeLayout = (RelativeLayout) findViewById(R.id.extra_sub_btn);
		activeLayout = (RelativeLayout) findViewById(R.id.extra_active_btn);
		mallLayout.setOnClickListener(extraClickListener);
		privilegeLayout.setOnClickListener(extraClickListener);
		subscribeLayout.setOnClickListener(extraClickListener);
		activeLayout.setOnClickListener(extraClickListener);
	}

	/**
	 * Shows the current city name, saves its code through CityLocationSaver, reloads weather from
	 * the cache, and shows the privilege and activity entries only when localCityStore reports
	 * them for the current city code.
	 */
	final void refreshCity() {

		String cityName = AppContainer.getInstance(context).getCityName();
		changeCityButton.setText(cityName);
		CityLocationSaver.save(context,
				AppContainer.getInstance(context).getCityCode());

		// false means the cached data is checked for expiry before it is shown.
		refreshWeather(false);

		if (localCityStore.hasPrivilege(AppContainer.getInstance(context)
				.getCityCode()))
			privilegeLayout.setVisibility(View.VISIBLE);
		else
			privilegeLayout.setVisibility(View.GONE);

		if (localCityStore.hasActivity(AppContainer.getInstance(context)
				.getCityCode()))
			activeLayout.setVisibility(View.VISIBLE);
		else
			activeLayout.setVisibility(View.GONE);
	}

	/**
	 * Takes the weather list for the current city code from WeatherManager and shows its first
	 * entry in the header. With networkUpdated false, that entry counts as expired once now
	 * reaches timeAdd plus timeinterval; for example timeAdd 1000 and timeinterval 500 expire it
	 * from 1500 on. An expired or empty list is cleared and the header icon and temperature are
	 * left as they were.
	 */
	private void refreshWeather(boolean networkUpdated) {
		// 显示天气，从天气模块中取得数据
		weatherSuccessLayout.setVisibility(View.VISIBLE);

		String cityCode = AppContainer.getInstance(context).getCityCode();
		ArrayList<WeatherDto> list = weatherManager.getWeather(cityCode);
		if (list != null && list.size() > 0) {
			if (!networkUpdated) {
				Long timeinterval = list.get(0).getTimeinterval();
				Long timeAdd = list.get(0).getTimeAdd();
				Long now = System.currentTimeMillis();
				// 判断一下是否过期
				if (timeinterval != null && timeAdd != null
						&& now >= timeAdd + timeinterval) {
					weatherManager.clearWeather(cityCode);
					LogUtil.d(logTag, "已经过期,重新请求天气");
					return;
				}
			}

			weatherIcon.setImageBitmap(list.get(0).getBitmap());
			weatherTemperature.setText(list.get(0).getTemperature());
			// The same list fills the popup panel, so header and panel show the same data.
			weatherManager.bindWeather(weatherListView, weatherUpdateTime, list);
			String from = "";
			if (networkUpdated) {
				from = "";
			} else {
				from = "";
			}
			LogUtil.d(logTag, "天气数据来自 " + from);
		} else {
			weatherManager.clearWeather(cityCode);
		}
	}

	/**
	 * Saves the city passed in the "key_from_which" and "key_city_set_name" extras; a null intent,
	 * or a missing from-which extra read as -1, leaves everything unchanged.
	 */
	private void handleIntent(Intent intent) {
		if (intent == null)
			return;
		int fromWhich = intent.getIntExtra("key_from_which", -1);
		if (fromWhich == -1)
			return;

		cityName = intent.getStringExtra("key_city_set_name");

		// Breaks sit only inside the empty-name checks, so when a name is given, cases 0 and 1
		// fall through to default, which stores that name and its id and turns locating off. With
		// an empty name, case 0 stores the beijing string resource and its id as the chosen city,
		// and case 1 reloads my_city and turns locating on. Any other value goes straight to
		// default.
		switch (fromWhich) { // from where?
		case 0: {
			if (null == cityName || cityName.equals("")) {
				// 如果没有返回城市值，默认为"北京"
				cityName = getResources().getString(R.string.beijing);
				// 存储选择城市，作为当前城市
				AppPreferences.getInstance().putString(context,
						"my_city", cityName);
				AppPreferences.getInstance().putString(context, "my_city_id",
						CityIdUtil.getCityId(cityName));
				break;
			}
		}
		case 1: {
			if (null == cityName || cityName.equals("")) { // 如果没有返回城市值，默认为当前城市
				cityName = AppPreferences.getInstance().loadString(context,
						"my_city");
				AppContainer.getInstance(context).setLocateEnabled(true);
				break;
			}
		}
		default: {
			// store selected city in shared preferences as current city
			AppPreferences.getInstance().putString(context, "my_city", cityName);
			AppPreferences.getInstance()
					.putString(context, "my_city_id",
							CityIdUtil.getCityId(cityName));
			AppContainer.getInstance(context).setLocateEnabled(false);
		}
		}
	}

	/**
	 * Returns true only when AppContainer holds a location whose resultCode is 1. With no location
	 * yet it asks locationManager for one and returns false; result codes 0, 2, 3 and any unlisted
	 * value also give false.
	 */
	private boolean isLocationReady() {
		LocationInfo info = AppContainer.getInstance(context).getLocation();
		boolean success = false;
		if (info == null) {
			locationManager.requestLocation(true);
			return false;
		} else {
			switch (info.resultCode) {
			case 0:
				success = false;
				break;
			case 1:
				success = true;
				break;
			case 2:
				success = false;
				break;
			case 3:
				success = false;
				break;
			}
		}

		// Clears the pending relocation flag and its counter, so only the first check after it
		// takes this branch.
		if (this.screenLockPending) {
			screenOnTime = 0;
			screenLockPending = false;
			LogUtil.d(logTag, "屏幕解锁或后台切回之后，定位回调：" + "mRestartOrScreenonTime = "
					+ screenOnTime + "定位是否成功 ：" + success);
		}
		return success;
	}

	/**
	 * Does nothing until isLocationReady is true, then prompts through ActivityRegistry only when
	 * the located city differs from the current city name and locating is enabled;
	 * HomeResultListener receives the answer.
	 */
	final void checkCityChange() {
		if (!isLocationReady())
			return;
		String locateCity = AppContainer.getInstance(context).getLocation().city;
		if (!locateCity.equals(AppContainer.getInstance(context).getCityName())) {// 如果定位城市与当前城市不一致
			if (AppContainer.getInstance(context).isLocateEnabled()) {
				ActivityRegistry.promptCityChange(this, locateCity,
						new HomeResultListener(this));
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.d(logTag, "onResume()");
		// Each return to the page starts scrolled to the top.
		scrollView.scrollTo(0, 0);
		locationManager.addObserver(cityObserver);
		// Paired with unregisterReceiver in onPause, so cityChangeReceiver gets user-present
		// broadcasts only while this activity is in the foreground.
		registerReceiver(cityChangeReceiver, userPresentFilter);
		// Picks up a city changed on another screen while this one was paused.
		checkCityOnResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.d(logTag, "onPause()");
		locationManager.deleteObserver(cityObserver);
		unregisterReceiver(cityChangeReceiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.d(logTag, "onDestroy()");
		removeResumeListener(homeCallback);
		locationManager.deleteObserver(cityObserver);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with a result intent carries a city choice; it is saved and then the
		// page is refreshed.
		if (requestCode == 1 && data != null) {
			handleIntent(data);
			refreshCity();
		}
	}

	@Override
	public void onClick(View v) {

	}

	// 捕获back按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.d(logTag, "onKeyDown");
		// The back key on its up action exits the whole app through ActivityRegistry instead of
		// returning to an earlier screen, and the event is reported as not handled.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_UP)) {
			// 在首页返回应该是退出应用
			ActivityRegistry.exitApp(this);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Only creates the receiver and its filter; registration happens in onResume.
	 */
	private void initReceiver() {
		cityChangeReceiver = new CityChangeReceiver(this);
		userPresentFilter = new IntentFilter();
		userPresentFilter.addAction(Intent.ACTION_USER_PRESENT);// 用户开启屏幕锁或返回桌面后解锁
	}

	/**
	 * Compares the city shown on the button with AppContainer's current city and refreshes the
	 * page only when they differ.
	 */
	private void checkCityOnResume() {
		String previousCity = (String) changeCityButton.getText();
		String currentCity = AppContainer.getInstance(context).getCityName();
		if (!previousCity.equals(currentCity)) { // 当前城市与选择城市不一致将刷新页面
			LogUtil.d(logTag, "切换前城市为：" + previousCity + " 当前选择城市为：" + currentCity
					+ "");
			refreshCity();
		} else {
			LogUtil.d(logTag, "切换前城市为：" + previousCity + " 当前选择城市为：" + currentCity);
		}
	}

	/**
	 * A popup closed by an outside touch stays non-null but is no longer showing, so the second
	 * branch builds a new one; only a popup that is showing is dismissed here.
	 */
	final void toggleWeatherPopup() {
		if (weatherPopup == null) {
			showWeatherPopup();
		} else if (weatherPopup != null && !weatherPopup.isShowing()) {
			showWeatherPopup();
		} else if (weatherPopup.isShowing()) {
			dismissWeatherPopup();
		}
	}

	/**
	 * Builds a new focusable, full-width popup on every call and shows it just below the top
	 * layout.
	 */
	private void showWeatherPopup() {
		// 设置窗口大小：填充父类
		weatherPopup = new PopupWindow(weatherPanel, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// Setting a background drawable lets the popup close on outside touches and the back key.
		weatherPopup.setBackgroundDrawable(new BitmapDrawable());
		weatherPopup.showAsDropDown(topLayout, 0, 0);
		// 设置动画
		weatherPopup.setAnimationStyle(R.style.weather_popupAnimation);
		// update applies the animation style, which is set only after the popup is already
		// showing.
		weatherPopup.update();
	}

	private void dismissWeatherPopup() {
		weatherPopup.dismiss();
		// Clearing the field makes the next toggle build a fresh popup.
		weatherPopup = null;
	}

	/**
	 * Compares the category label with each string resource in turn and logs the matching tag
	 * together with this class name; a label that matches none logs the initial tag.
	 */
	private void trackCategory(String category) {
		String tag = "";
		if (category.equals(getResources().getString(R.string.DINING))) {
			tag = "";
		} else if (category.equals(getResources().getString(
				R.string.SHOPPING_CONSUME))) {
			tag = "";
		} else if (category.equals(getResources()
				.getString(R.string.RECREATION))) {
			tag = "";
		} else if (category.equals(getResources().getString(R.string.LIFE_CON))) {
			tag = "";
		} else if (category.equals(getResources().getString(
				R.string.WOMAN_FASHION))) {
			tag = "";
		} else if (category.equals(getResources().getString(
				R.string.TRADE_INQUIRE))) {
			tag = "";
		} else if (category
				.equals(getResources().getString(R.string.HOTEL_STAY))) {
			tag = "";
		} else if (category.equals(getResources().getString(
				R.string.EDUCATION_CULTURAL))) {
			tag = "";
		} else if (category.equals(getResources().getString(
				R.string.AUTO_SERVICE))) {
			tag = "";
		} else if (category.equals(getResources().getString(
				R.string.ESTATE_MEDIUM))) {
			tag = "";
		} else if (category.equals(getResources().getString(
				R.string.BUS_INQUIRES))) {
			tag = "";
		} else if (category.equals(getResources().getString(
				R.string.TRAIN_INQUIRES))) {
			tag = "";
		} else if (category.equals(getResources().getString(
				R.string.FLIGHT_INQUIRES))) {
			tag = "";
		}
		ActionLogger.logAction(tag, this.getClass().getName());
	}

	/**
	 * Shows the image prompt only when a network is available, its type is not "WIFI", the stored
	 * tip value is still empty and ActivityRegistry.imageTipEnabled is set. Both button listeners
	 * receive the preferences controller.
	 */
	private void showImageDialog() {

		AppPreferences controller = AppPreferences.getInstance();
		String isShowTips = controller.getString(this, "", "");
		
		if (NetworkUtil.isNetworkAvailable(this)) {
			String networkType = NetworkUtil
					.getNetworkType(getApplicationContext());

			if (!networkType.equals("WIFI") && "".equals(isShowTips)
					&& ActivityRegistry.imageTipEnabled) { // 不是wifi下记录网络状态为手机网络
				AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
				builder.setMessage(getString(R.string.show_image_tip)).
						setPositiveButton(getString(R.string.show_image), new ImageDialogPositiveListener(this, controller)).
						setNegativeButton(getString(R.string.no_show_image), new ImageDialogNegativeListener(this, controller));
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
		}
	}

}
