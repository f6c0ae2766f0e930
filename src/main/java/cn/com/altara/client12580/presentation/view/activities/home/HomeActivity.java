/*
 * Builds and runs the home screen. It wires the layout's buttons to shared click listeners, shows
 * cached or freshly requested weather for the current city, chooses which transport pages appear
 * in the top pager, and keeps the city news cards in step with a content provider. AppState
 * supplies the current city name, code and location, and refreshHomeData reads them and then loads
 * the weather, the privilege block, the pager and the news in turn. News moves from the provider
 * through loadNewsFromDb into newsList, and a downloaded package moves through parseResourceFile
 * back into the provider, with handler messages 7 and 8 sent afterwards. The observer and receiver
 * are registered in onResume and removed in onPause, while the activity callback lasts from
 * onCreate to onDestroy.
 */
package cn.com.altara.client12580.presentation.view.activities.home;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.com.altara.client12580.module.databases.NewsProvider;
import cn.com.altara.client12580.module.location.CityManager;
import cn.com.altara.client12580.module.location.LocationInfo;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.presentation.logic.district.CityStore;
import cn.com.altara.client12580.presentation.logic.home.WeatherCache;
import cn.com.altara.client12580.presentation.model.dto.CityAllInfoDto;
import cn.com.altara.client12580.presentation.model.dto.CityNewsInfoDto;
import cn.com.altara.client12580.presentation.model.dto.WeatherDto;
import cn.com.altara.client12580.presentation.view.activities.ActivityCallback;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.UmSlidingActivityGroup;
import cn.com.altara.client12580.presentation.view.activities.active.ActiveNetworkDetailActivity;
import cn.com.altara.client12580.presentation.view.activities.coach.CoachMainActivity;
import cn.com.altara.client12580.presentation.view.activities.traffic.TrafficMainActivity;
import cn.com.altara.client12580.presentation.view.activities.trains.TrainMainActivity;
import cn.com.altara.client12580.presentation.view.activities.travel.TravelHtmlActivity;
import cn.com.altara.client12580.presentation.view.application.AppState;
import cn.com.altara.client12580.presentation.view.widgets.CirclePageIndicator;
import cn.com.altara.client12580.presentation.view.widgets.ScrollViewPage;
import cn.com.altara.client12580.presentation.view.widgets.UmScrollView;
import cn.com.altara.client12580.util.AccountUtil;
import cn.com.altara.client12580.util.BitmapLoader;
import cn.com.altara.client12580.util.CityCodeUtil;
import cn.com.altara.client12580.util.JsonBeanParser;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.NetworkUtil;
import cn.com.altara.client12580.util.ThemeManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;

import org.json.JSONObject;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity {

    static final String TAG = LogUtil.makeTag(HomeActivity.class, true);

    /**
     * 菜单按钮
     */
    private ImageButton menuButton;
    private ImageView menuNewImage;

    /**
     * 天气
     */
    private LinearLayout weatherLayout;
    ProgressBar weatherProgress;

    RelativeLayout weatherSuccessLayout;
    private ImageView weatherImage;
    private TextView weatherTextView;

    LinearLayout weatherFailLayout;
    private LinearLayout weatherView;
    private ListView weatherListView;
    private TextView updateTimeView;
    private PopupWindow weatherPopup;

    /**
     * 搜索
     */
    private RelativeLayout searchLayout;
    private TextView searchEditText;
    private ImageButton voiceButton;
    private ImageButton mapSearchButton;

    /**
     * 分类
     */
    private ImageButton diningButton;
    private ImageButton recreationButton;
    private ImageButton lifeButton;
    private ImageButton moreButton;

    /**
     * 额外功能
     */
    private RelativeLayout mallLayout;
    private RelativeLayout privilegeLayout;
    private RelativeLayout subscribeLayout;
    RelativeLayout activeLayout;
    private ImageView activeNewImage;

    /**
     * 公告
     */
    RelativeLayout networkLayout;
    RelativeLayout reservedLayout;
    RelativeLayout appLayout;
    RelativeLayout shareLayout;

    TextView networkTitleView;
    TextView networkContentView;
    TextView reservedTitleView;
    TextView reservedContentView;
    TextView appTitleView;
    TextView appContentView;
    TextView shareTitleView;
    TextView shareContentView;

    ImageView networkImage;
    ImageView reservedImage;
    ImageView appImage;
    ImageView shareImage;

    /**
     * 其它
     */
    /**
     * 判断是否屏幕解锁或者后台切回
     */
    boolean pendingLocationCheck = false;
    /**
     * Reset to zero, together with pendingLocationCheck, by isLocationValid when a location result
     * is read while that flag is set.
     */
    int screenOnTime = 0;

    /**
     * Cards for the current city, shared by refreshNews, fetchFirstNews and parseResourceFile.
     * After parseResourceFile replaces the stored rows, it holds the newly built items, or a
     * single item carrying only the package flag when no kind was usable.
     */
    List<CityNewsInfoDto> newsList = null;

    public static int instanceCount = 0;
    /**
     * 是否首次加载公告
     */
    private boolean firstLoad = true;

    /**
     * Set to this in onCreate and used for AppState, ThemeManager, the content resolver and the
     * helper objects.
     */
    Context context;
    private String cityName;
    /**
     * Created by initReceiver in onCreate. onResume registers the receiver with the
     * ACTION_USER_PRESENT filter below and onPause unregisters it, so both must exist before the
     * first onResume.
     */
    private UserPresentReceiver userPresentReceiver;
    private IntentFilter intentFilter;
    private View rootView;
    /**
     * 城市
     */
    private Button changeCityButton;
    /**
     * 定位数据
     */
    CityManager dataManager;
    /**
     * 天气缓存
     */
    WeatherCache weatherCache;
    /**
     * 商圈特权
     */
    private CityRepository favoriteManager;
    /**
     * Provider key for the current city name, set in refreshNews. requestNews and
     * parseResourceFile both use it, so they rely on refreshNews having run first.
     */
    private String cityId;
    private UmScrollView scrollView;
    private RelativeLayout topLayout;

    /**
     * The order of the steps matters: views must be found before anything touches them, and
     * weatherCache must exist before refreshHomeData calls loadWeather.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_main_layout);
        context = this;
        //初始化控件
        initViews();
        //初始化天气
        weatherCache = new WeatherCache(context, handler);
        // favoriteManager must exist before refreshHomeData, which asks it whether the privilege
        // block is shown.
        favoriteManager = new CityRepository(context);
        // dataManager is needed before checkCityChange, because isLocationValid asks it for a new
        // fix when AppState holds no location.
        dataManager = CityManager.getInstance(context);
        dataManager.addObserver(dataObserver);
        initReceiver();
        // handleIntent runs before refreshHomeData, so a city passed in the launch intent is
        // already stored in my_city when the screen is filled.
        handleIntent(getIntent());
        refreshHomeData();
        checkCityChange();
        //注册Activity生命周期监听
        registerActivityCallback(activityCallback);
        showImageDialog();
    }

    /**
     * 初始化
     */
    private void initViews() {
        // This second inflation builds a detached tree kept in rootView; every lookup below goes
        // through findViewById on the content view set in onCreate.
        rootView = getLayoutInflater().inflate(R.layout.home_main_layout, null);

        scrollView = (UmScrollView) findViewById(R.id.home_scroll_view);
        topLayout = (RelativeLayout) findViewById(R.id.home_top_layout);
        menuButton = (ImageButton) findViewById(R.id.home_top_menu_ibt);
        menuNewImage = (ImageView) findViewById(R.id.top_menu_new_img);
        // The listener fields are assigned by field initializers, which run when the activity is
        // constructed, so they are already non-null here.
        menuButton.setOnClickListener(menuClickListener);
        weatherLayout = (LinearLayout) findViewById(R.id.home_weather_layout);
        weatherProgress = (ProgressBar) findViewById(R.id.home_weather_loading);
        weatherSuccessLayout = (RelativeLayout) findViewById(R.id.home_weather_layout_success);
        weatherImage = (ImageView) findViewById(R.id.home_weather_layout_img);
        weatherTextView = (TextView) findViewById(R.id.home_weather_layout_tv);
        weatherFailLayout = (LinearLayout) findViewById(R.id.home_weather_layout_fail);
        weatherSuccessLayout.setOnClickListener(menuClickListener);
        weatherFailLayout.setOnClickListener(menuClickListener);
        // The weather list is inflated on its own because it is shown only inside the popup built
        // by showWeatherPopup, not in the page itself.
        weatherView = (LinearLayout) getLayoutInflater().inflate(R.layout.home_weather_layout, null);
        weatherListView = (ListView) weatherView.findViewById(R.id.weather_listview);
        updateTimeView = (TextView) weatherView.findViewById(R.id.weather_update_time);
        changeCityButton = (Button) findViewById(R.id.home_change_city_button);
        changeCityButton.setOnClickListener(menuClickListener);
        searchLayout = (RelativeLayout) findViewById(R.id.home_search_layout);
        searchEditText = (TextView) findViewById(R.id.home_search_edittext);
        searchEditText.setOnClickListener(menuClickListener);
        voiceButton = (ImageButton) findViewById(R.id.voice_btn);
        voiceButton.setOnClickListener(menuClickListener);
        mapSearchButton = (ImageButton) findViewById(R.id.home_map_search_ibt);
        mapSearchButton.setOnClickListener(menuClickListener);
        diningButton = (ImageButton) findViewById(R.id.category_dining_ibt);
        recreationButton = (ImageButton) findViewById(R.id.category_recreation_ibt);
        lifeButton = (ImageButton) findViewById(R.id.category_life_ibt);
        moreButton = (ImageButton) findViewById(R.id.category_more_ibt);
        // Each category button carries its label as a tag; sendCategoryStat compares labels
        // against the same resource strings to pick event ids.
        diningButton.setTag(getResources().getString(R.string.dinning));
        recreationButton.setTag(getResources().getString(R.string.recreation));
        lifeButton.setTag(getResources().getString(R.string.life_conveniece));
        moreButton.setTag(getResources().getString(R.string.more_category));
        diningButton.setOnClickListener(categoryClickListener);
        recreationButton.setOnClickListener(categoryClickListener);
        lifeButton.setOnClickListener(categoryClickListener);
        moreButton.setOnClickListener(categoryClickListener);
        mallLayout = (RelativeLayout) findViewById(R.id.extra_mall_btn);
        privilegeLayout = (RelativeLayout) findViewById(R.id.extra_pri_btn);
        subscribeLayout = (RelativeLayout) findViewById(R.id.extra_sub_btn);
        activeLayout = (RelativeLayout) findViewById(R.id.extra_active_btn);
        activeNewImage = (ImageView) findViewById(R.id.extra_active_new_img);
        mallLayout.setOnClickListener(extraClickListener);
        privilegeLayout.setOnClickListener(extraClickListener);
        subscribeLayout.setOnClickListener(extraClickListener);
        activeLayout.setOnClickListener(extraClickListener);
        // The four notice cards and the activity card start out as laid out and are hidden again
        // by refreshNews on every refresh.
        networkLayout = (RelativeLayout) findViewById(R.id.extra_network_btn);
        networkImage = (ImageView) findViewById(R.id.extra_network_imageview);
        networkTitleView = (TextView) findViewById(R.id.extra_network_title_textview);
        networkContentView = (TextView) findViewById(R.id.extra_network_content_textview);
        reservedLayout = (RelativeLayout) findViewById(R.id.extra_network_reserved_btn);
        reservedImage = (ImageView) findViewById(R.id.extra_network_reserved_imageview);
        reservedTitleView = (TextView) findViewById(R.id.extra_network_reserved_title_textview);
        reservedContentView = (TextView) findViewById(R.id.extra_network_reserved_content_textview);
        appLayout = (RelativeLayout) findViewById(R.id.extra_network_app_btn);
        appImage = (ImageView) findViewById(R.id.extra_network_app_imageview);
        appTitleView = (TextView) findViewById(R.id.extra_network_app_title_textview);
        appContentView = (TextView) findViewById(R.id.extra_network_app_content_textview);
        shareLayout = (RelativeLayout) findViewById(R.id.extra_network_share_btn);
        shareImage = (ImageView) findViewById(R.id.extra_network_share_imageview);
        shareTitleView = (TextView) findViewById(R.id.extra_network_share_title_textview);
        shareContentView = (TextView) findViewById(R.id.extra_network_share_content_textview);
    }

    /**
     * A single DataObserver instance is kept, so the same object is added in onCreate and onResume
     * and removed in onPause and onDestroy.
     */
    Observer dataObserver = new DataObserver(HomeActivity.this);
    /**
     * 页面跳转
     */
    View.OnClickListener menuClickListener = new EntryClickListener(HomeActivity.this);

    View.OnClickListener categoryClickListener = new CategoryClickListener(HomeActivity.this);
    /**
     * 额外功能 Click 监听器
     */
    View.OnClickListener extraClickListener = new ExtraClickListener(HomeActivity.this);

    /**
     * Passed to WeatherCache in onCreate and used for the news messages 7 and 8, so it must exist
     * before onCreate runs, which field initialization ensures.
     */
    Handler handler = new HomeHandler(HomeActivity.this);

    /**
     * Rebuilds the top pager for the given city code on each refresh. The three arrays are
     * parallel, so entry i pairs an activity class with its title string.
     */
    private void initHomePager(String cityCode) {
        ScrollViewPage pager = (ScrollViewPage) findViewById(R.id.home_pager);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.home_indicator);
        int num[] = {0, 1, 2, 3, 4};
        final Class<?>[] infoActivity = {TravelHtmlActivity.class, TravelHtmlActivity.class, TrainMainActivity.class, TrafficMainActivity.class, CoachMainActivity.class};
        final int[] nameID = {R.string.hotel_stay, R.string.flight_inquires, R.string.train_inquires, R.string.bus_inquires, R.string.coach_name,};
        // listSeq holds the page indexes to show, and its values equal their positions, 0 to 4.
        List<Integer> listSeq = new ArrayList<Integer>();
        for (int i : num) {
            listSeq.add(i);
        }

        indicator.setVisibility(View.VISIBLE);
        // 仅城市编码以 "29" 开头时显示最后一页
        if (!cityCode.startsWith("29")) {
            // remove(int) removes by position. Because values match positions, index 4 drops the
            // last page and leaves 0 to 3, and the indicator is hidden.
            listSeq.remove(num.length - 1);
            indicator.setVisibility(View.INVISIBLE);
        }

        HomePagerAdapter adapter = new HomePagerAdapter(this, infoActivity, nameID, listSeq);
        pager.setAdapter(adapter);
        UmSlidingActivityGroup.instance.addIgnoredView(pager);
        indicator.setViewPager(pager);
    }

    /**
     * refreshHomeData description 刷新首页，包括天气，商圈，功能块
     */
    final void refreshHomeData() {
        // The name and code are read fresh from AppState each time. The button text set here is
        // what checkCityUpdated later compares against.
        String cityName = AppState.getInstance(context).getCityName();
        changeCityButton.setText(cityName);
        // The code is saved through CityStore before any of the blocks below load data for it.
        String cityCode = AppState.getInstance(context).getCityCode();
        //保存当前城市编码
        CityStore.saveCity(context, cityCode);
        //加载天气数据
        loadWeather(false);

        //商圈特权是否显示
        if (favoriteManager.hasPrivilege(cityCode)) {
            privilegeLayout.setVisibility(View.VISIBLE);
        } else {
            privilegeLayout.setVisibility(View.GONE);
        }
        //首页顶部自动轮播功能块
        initHomePager(cityCode);
        //刷新Banner
        refreshNews();
    }

    /**
     * loadWeather
     *
     * @param is_auto 数据是否来自服务器
     */
    void loadWeather(boolean is_auto) {
        weatherSuccessLayout.setVisibility(View.VISIBLE);
        String cityCode = AppState.getInstance(context).getCityCode();
        // When the cache for the code is null or empty, the else branch requests fresh data and
        // draws nothing now.
        ArrayList<WeatherDto> weatherInfo = weatherCache.getWeather(cityCode);
        if (weatherInfo != null && weatherInfo.size() > 0) {
            // Only a call with is_auto false checks expiry, and the first entry goes stale at
            // timeAdd plus timeinterval. Example: an entry added at 1,000,000 ms with an interval
            // of 3,600,000 ms is stale from 4,600,000 ms on, so a call at that time requests new
            // data and returns without drawing.
            if (!is_auto) {
                Long interval = weatherInfo.get(0).getTimeinterval();
                Long AddTime = weatherInfo.get(0).getTimeAdd();
                Long currentTime = System.currentTimeMillis();
                // If either value is missing, the cached entry never expires here and is drawn as
                // it is.
                if (interval != null && AddTime != null) {
                    if (currentTime >= AddTime + interval) {
                        weatherCache.requestWeather(cityCode);
                        LogUtil.debug(TAG, "已经过期,重新请求天气");
                        return;
                    }
                }
            }
            // Only the first entry fills the header icon and temperature; the whole list goes to
            // the list view inside the popup.
            weatherImage.setImageBitmap(weatherInfo.get(0).getBitmap());
            weatherTextView.setText(weatherInfo.get(0).getTemperature());
            weatherCache.showWeatherList(weatherListView, updateTimeView, weatherInfo);
            String fetchFrom = is_auto ? "服务器" : "本地缓存";
            LogUtil.debug(TAG, "天气数据来自 " + fetchFrom);
        } else {
            weatherCache.requestWeather(cityCode);
        }
    }

    /****************************************************************************************************/
    /**
     * handleIntent
     */
    private void handleIntent(Intent data) {
        if (data != null) {
            int key = data.getIntExtra("key_from_which", -1);
            if (key != -1) {
                cityName = data.getStringExtra("key_city_set_name");
                // Only case 1 breaks, and only for an empty name, which keeps the stored city and
                // turns the city prompt on. A non-empty name under key 0 or key 1 falls through
                // into default, which stores it as my_city and my_city_id and turns the city
                // prompt off. Key 0 with an empty name instead stores the Beijing default and
                // returns before default runs. Key -1, meaning the extra is absent, leaves
                // everything unchanged.
                switch (key) {
                    case 0:
                        if (cityName == null || cityName.equals("")) {
                            // Key 0 with no name stores the default city and returns at once, so
                            // the city prompt flag keeps its previous value.
                            cityName = getResources().getString(R.string.beijing);// 默认显示"北京"
                            ThemeManager.getInstance().putString(context, "my_city", cityName);// 设置我所在的城市为"北京"
                            ThemeManager.getInstance().putString(context, "my_city_id", CityCodeUtil.getCityId(cityName));
                            return;
                        }
                    case 1:
                        if (cityName == null || cityName.equals("")) {
                            // 没有改变城市信息
                            cityName = ThemeManager.getInstance().getString(context, "my_city");// 通过key
                            // 将我的城市返回到首页
                            AppState.getInstance(context).setCityPromptEnabled(true);
                            break;
                        }
                    default:
                        // Both settings are written together, and my_city_id comes from
                        // CityCodeUtil for the same name, so the two stay in step.
                        ThemeManager.getInstance().putString(context, "my_city", cityName);// 设置我所在的城市为被"人为定位城市"
                        ThemeManager.getInstance().putString(context, "my_city_id", CityCodeUtil.getCityId(cityName));
                        AppState.getInstance(context).setCityPromptEnabled(false);
                        break;
                }
            }
        }
    }

    /**
     * isLocationValid
     */
    private boolean isLocationValid() {
        // Returns true only for location status 1; statuses 0, 2 and 3, and any other value, give
        // false.
        boolean result = false;
        LocationInfo location = AppState.getInstance(context).getLocation();
        if (location == null) {
            // With no stored location, a fresh fix is requested and false is returned, so the
            // caller skips the city check this time.
            dataManager.requestLocation(true); // 请求最新定位结果
        } else {
            switch (location.status) {
                case 1:
                    result = true;
                    break;
                case 0:
                    result = false;
                    break;
                case 2:
                    result = false;
                    break;
                case 3:
                    result = false;
                    break;
            }
            // The pending flag and counter are cleared only when a location exists, so a null
            // location leaves them set for the next call.
            if (pendingLocationCheck) {
                screenOnTime = 0;
                pendingLocationCheck = false;
                LogUtil.debug(TAG, "屏幕解锁或后台切回之后，定位回调：mRestartOrScreenonTime = " + screenOnTime + "定位是否成功 ：" + result);
            }
        }
        return result;
    }

    /**
     * checkCityChange
     */
    final void checkCityChange() {
        // Prompts only when the location is valid, the located city differs from the chosen one,
        // and the prompt flag is on; handleIntent turns that flag off when a city is picked by
        // name. Example: a located city of Shanghai, a chosen city of Beijing and the prompt
        // turned on show the dialog.
        if (isLocationValid()) {
            String city = AppState.getInstance(context).getLocation().city;
            String city_nav = AppState.getInstance(context).getCityName();
            if (!city.equals(city_nav)) {
                if (AppState.getInstance(context).isCityPromptEnabled()) {
                    AccountUtil.showCityChangeDialog(this, city, new NewsLoadCallback(HomeActivity.this));
                }
            }
        }
    }

    /****************************************************************************************************/

    // -------- Activity 生命周期 -------- //

    @Override
    protected void onResume() {
        // Each resume re-adds the observer and registers the receiver, matching the removals in
        // onPause.
        super.onResume();
        LogUtil.debug(TAG, "onResume()");
        //更新活动广场new图标
        updateActiveBadge();
        dataManager.addObserver(dataObserver);
        registerReceiver(userPresentReceiver, intentFilter);
        // checkCityUpdated picks up a city changed on another screen while this one was paused.
        checkCityUpdated();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.debug(TAG, "onPause()");
        dataManager.deleteObserver(dataObserver);
        unregisterReceiver(userPresentReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.debug(TAG, "onDestroy()");
        // Unregisters the callback that onCreate registered.
        unregisterActivityCallback(activityCallback);
        dataManager.deleteObserver(dataObserver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with a non-null result is handled. The result goes through
        // handleIntent, and then the whole page is refreshed for the chosen city.
        if (requestCode == 1) {
            if (data != null) {
                handleIntent(data);
                refreshHomeData();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        LogUtil.debug(TAG, "onKeyDown");
        // Only a back-key event whose action is ACTION_UP asks for exit confirmation and returns
        // false; every other event goes to the base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            AccountUtil.confirmExit(this);
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    // -------- end of Activity 生命周期 -------- //

    private void updateActiveBadge() {
        // The new badge shows until active_access is stored as true, and a missing value counts as
        // false.
        boolean is_exist = ThemeManager.getInstance().getBoolean(context, "active_access", false);
        if (!is_exist) {
            activeNewImage.setVisibility(View.VISIBLE);
        } else {
            activeNewImage.setVisibility(View.GONE);
        }
    }

    private void initReceiver() {
        userPresentReceiver = new UserPresentReceiver(this);
        intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
    }

    /**
     * checkCityUpdated
     *
     * @desc 切换城市时，更新首页数据
     */
    private void checkCityUpdated() {
        // The button text reflects the city last drawn by refreshHomeData, so a different name in
        // AppState means the page is out of date and is rebuilt. Example: the button shows Beijing
        // and AppState says Shanghai, so refreshHomeData runs and sets the button to Shanghai; the
        // next resume sees equal names and only logs.
        String city_old = (String) changeCityButton.getText();
        String city_new = AppState.getInstance(context).getCityName();
        if (!city_old.equals(city_new)) {
            LogUtil.debug(TAG, "切换前城市为：" + city_old + " 当前选择城市为：" + city_new + "，重新设置首页数据");
            refreshHomeData();
        } else {
            LogUtil.debug(TAG, "切换前城市为：" + city_old + " 当前选择城市为：" + city_new);
        }
    }

    /**
     * 显示或关闭天气弹出框
     */
    final void toggleWeatherPopup() {

        // A null or hidden popup leads to showWeatherPopup, which builds a new window; a popup
        // that is showing is dismissed and set to null.
        if (weatherPopup == null) {
            showWeatherPopup();
        } else if (weatherPopup != null && !weatherPopup.isShowing()) {
            showWeatherPopup();
        } else if (weatherPopup.isShowing()) {
            dismissWeatherPopup();
        }
    }

    /**
     * showWeatherPopup
     */
    private void showWeatherPopup() {
        // A new focusable PopupWindow wraps the shared weatherView on each show, as wide as its
        // parent and as tall as its content.
        weatherPopup = new PopupWindow(weatherView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // A background drawable lets the focusable popup close on touches outside it and on the
        // back key.
        weatherPopup.setBackgroundDrawable(new BitmapDrawable());

        // The popup drops below the top bar with no offset; the animation style and the update
        // call are applied after it is shown.
        weatherPopup.showAsDropDown(topLayout, 0, 0);
        weatherPopup.setAnimationStyle(R.style.weather_popupAnimation);
        weatherPopup.update();
    }

    private void dismissWeatherPopup() {
        weatherPopup.dismiss();
        weatherPopup = null;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Maps a category label to an event id by comparing it against resource strings, and a label
     * matching none, such as the more_category tag, sends an empty id. Example: a label equal to
     * R.string.dinning sends FPD:01.
     */
    final void sendCategoryStat(String category) {
        String event_id = "";

        if (category.equals(getResources().getString(R.string.dinning))) {
            event_id = "FPD:01";
        } else if (category.equals(getResources().getString(R.string.shopping_consume))) {
            event_id = "FPD:02";
        } else if (category.equals(getResources().getString(R.string.recreation))) {
            event_id = "FPD:03";
        } else if (category.equals(getResources().getString(R.string.life_conveniece))) {
            event_id = "FPD:04";
        } else if (category.equals(getResources().getString(R.string.women_fashion))) {
            event_id = "FPD:05";
        } else if (category.equals(getResources().getString(R.string.trade_inquire))) {
            event_id = "FPD:06";
        } else if (category.equals(getResources().getString(R.string.hotel_stay))) {
            event_id = "FPD:07";
        } else if (category.equals(getResources().getString(R.string.education_cultural))) {
            event_id = "FPD:08";
        } else if (category.equals(getResources().getString(R.string.auto_service))) {
            event_id = "FPD:09";
        } else if (category.equals(getResources().getString(R.string.estate_medium))) {
            event_id = "FPD:10";
        } else if (category.equals(getResources().getString(R.string.bus_inquires))) {
            event_id = "FPD:11";
        } else if (category.equals(getResources().getString(R.string.train_inquires))) {
            event_id = "FPD:12";
        } else if (category.equals(getResources().getString(R.string.flight_inquires))) {
            event_id = "FPD:13";
        }
        // The event is reported with this activity's class name as the second argument.
        Analytics.onEvent(event_id, this.getClass().getName());
    }
    /*********************************** News Handle ***********************************************************/
    private void showImageDialog() {
        //显示图大图弹出框
        ThemeManager theme = ThemeManager.getInstance();
        // The on setting defaults to ON and dialog_switch defaults to empty, so a fresh install
        // passes both of those checks.
        String sel_state = theme.getString(this, "on", "ON");
        String state = theme.getString(this, "dialog_switch", "");
        final View layout = LayoutInflater.from(context).inflate(
                R.layout.home_checkbox_layout, null);

        // The dialog appears only when all of these hold: a network is available, dialog_switch is
        // unset, the network type is not WIFI, on equals ON, and AccountUtil.imageTipEnabled is
        // true.
        if (NetworkUtil.isNetworkAvailable(this) && "".equals(state) && !NetworkUtil.getNetworkType(getApplicationContext()).equals("WIFI") && "ON".equals(sel_state) && AccountUtil.imageTipEnabled) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(HomeActivity.this);
            // The checkbox layout is both shown in the dialog and handed to both button listeners
            // together with the theme.
            dialog.setMessage(getString(R.string.show_image_tip)).setView(layout)
                    .setPositiveButton(getString(R.string.show_image), new ImageDialogPositiveListener(HomeActivity.this, theme, layout))
                    .setNegativeButton(getString(R.string.no_show_image), new ImageDialogNegativeListener(HomeActivity.this, theme, layout));
            AlertDialog alert = dialog.create();
            alert.show();
        }
    }

    /**
     * Null items and items without a link are ignored. The action comes from parseUrlPath: browers
     * opens the target parameter with an ACTION_VIEW intent, and any other action opens
     * ActiveNetworkDetailActivity with the item's flag, title and link.
     */
    void openNewsItem(CityNewsInfoDto item) {
        if (item == null) {
            return;
        }
        if (item.getLink() == null) {
            return;
        }
        String url = item.getLink();
        String action = parseUrlPath(url);

        HashMap<String, String> params = new HashMap<String, String>();

        Intent intent;
        if (action.equals("browers")) {
            // Seeding target with an empty value makes parseUrlParams accept that key, and it
            // leaves an empty target when the link has none.
            params.put("target", "");
            params = parseUrlParams(url, params);
            intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(params.get("target"));
            intent.setData(content_url);
            startActivity(intent);
        } else {
            intent = new Intent(context, ActiveNetworkDetailActivity.class);
            intent.putExtra("flag_id", item.getFlag());
            intent.putExtra("title", item.getTitle());
            intent.putExtra("url", item.getLink());
            context.startActivity(intent);
        }
    }

    public String parseUrlPath(String url) {
        String n = "";
        if (url.contains("?")) {
            url = url.substring("um://".length());
            n = url.substring(0, url.indexOf("?"));
        } else {
            n = url.substring(url.lastIndexOf("/") + 1);
        }
        return n;
    }

    public HashMap<String, String> parseUrlParams(String url, HashMap<String, String> m) {

        // With no question mark, indexOf gives -1, so the whole string is parsed as pairs.
        url = url.substring(url.indexOf("?") + 1);

        String[] arr = url.split("&");

        for (String s : arr) {
            String[] arr2 = s.split("=", 2);
            if (arr2.length == 2 && m.containsKey(arr2[0])) {
                m.put(arr2[0], arr2[1]);
            }
        }
        return m;
    }

    private void refreshNews() {
        // All five cards are hidden before the cached news is read.
        networkLayout.setVisibility(View.GONE);
        appLayout.setVisibility(View.GONE);
        reservedLayout.setVisibility(View.GONE);
        shareLayout.setVisibility(View.GONE);
        activeLayout.setVisibility(View.GONE);
        // cityId is refreshed from the current city name before any query or request uses it.
        cityId = CityCodeUtil.getCityId(AppState.getInstance(context).getCityName());
        newsList = loadNewsFromDb(cityId);
        // An empty cache requests news with an empty flag. Otherwise message 7 is sent for the
        // cached list; the first refresh requests with a cached item's flag through
        // fetchFirstNews, and later refreshes request with an empty flag.
        if (newsList == null || newsList.size() == 0) {
            requestNews("");
        } else {
            handler.sendEmptyMessage(7);
            if (firstLoad == true) {
                fetchFirstNews();
                firstLoad = false;
            } else {
                requestNews("");
            }
        }
    }

    /**
     * Reads every row for the city in ascending opt_time order. An item is kept only when its
     * image decodes within 800 by 800 and its expiry date parses and has not yet passed. Any
     * exception is logged and the items read so far are returned; a non-null cursor is closed, and
     * the returned list is never null.
     */
    @SuppressWarnings("deprecation")
    private List<CityNewsInfoDto> loadNewsFromDb(String cityId) {
        Cursor c = null;
        CityNewsInfoDto item = null;
        List<CityNewsInfoDto> list = new ArrayList<CityNewsInfoDto>();

        try {
            c = context
                    .getContentResolver()
                    .query(NewsProvider.CONTENT_URI, null, "city_id = ? ",
                            new String[]{cityId}, "opt_time asc");
            if (c != null) {
                while (c.moveToNext()) {
                    item = new CityNewsInfoDto();
                    item.setChanged(c.getString(c.getColumnIndex("changed")));
                    item.setCreatTime(c.getLong(c.getColumnIndex("opt_time")));
                    item.setDescription(c.getString(c.getColumnIndex("description")));
                    item.setExpireddate(c.getString(c.getColumnIndex("expireddate")));
                    item.setFlag(c.getString(c.getColumnIndex("flag")));
                    item.setImagepath(c.getString(c.getColumnIndex("image_path")));
                    item.setLink(c.getString(c.getColumnIndex("link")));
                    item.setTitle(c.getString(c.getColumnIndex("title")));
                    item.setVersion(c.getString(c.getColumnIndex("version")));
                    item.setType(c.getString(c.getColumnIndex("type")));
                    item.setCityId(cityId);
                    // An item whose image does not decode is dropped, and the decoded bitmap is
                    // not kept.
                    if (item != null && BitmapLoader.decodeFile(item.getImagepath(), 800, 800) != null) {
                        long expireTime;
                        String expiredData = item.getExpireddate();
                        if (expiredData == null || expiredData.equals("")) {
                            expireTime = 0;
                        } else {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            // yyyy-MM-dd parses to the start of that day in the device time zone,
                            // so an item stops showing as soon as its listed day begins. Text that
                            // does not parse makes parse return null, and that item is skipped
                            // like one without an expiry date.
                            Date expireDate = sdf.parse(expiredData, new ParsePosition(0));
                            expireTime = expireDate == null ? 0 : expireDate.getTime();
                        }
                        // 无有效期或已过期的公告不显示
                        if (expireTime <= 0 || System.currentTimeMillis() > expireTime) {
                            item = null;
                        }
                    } else {
                        item = null;
                    }
                    if (item != null) {
                        list.add(item);
                        item = null;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.debug(TAG, "读取cursor出错>>" + e.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * Walks the list in opt_time order and sends one request, with the flag of the first item that
     * either has no positive creation time or was created more than 10 ms ago, then stops. If no
     * item qualifies, no request is sent. Example: with times 0 and 5000, the first item's flag is
     * sent at once.
     */
    private void fetchFirstNews() {
        for (int i = 0; i < newsList.size(); i++) {
            CityNewsInfoDto item = newsList.get(i);
            if (item.getCreatTime() > 0) {
                if (System.currentTimeMillis() - 10 > item.getCreatTime()) {
                    requestNews(item.getFlag());
                    break;
                }
            } else {
                requestNews(item.getFlag());
                break;
            }
        }
    }

    /**
     * The response goes to NewsRequestCallback. An empty flag is what refreshNews sends when it
     * has no cached flag to use.
     */
    private void requestNews(String flag) {
        ActiveService.requestCityNews(cityId, flag, new NewsRequestCallback(
                HomeActivity.this));
    }

    /**
     * 解析资源包，更新数据库记录，完成后发送通知
     */

    final void parseResourceFile(String fileName) {

        // Reads fileName/resource.json and joins its lines without separators before parsing.
        // config and flag are read before anything changes, so a package missing either is printed
        // by the catch and changes nothing.
        FileReader fr = null;
        BufferedReader br = null;

        try {
            File file = new File(fileName + "/resource.json");
            fr = new FileReader(file);
            br = new BufferedReader(fr);
            String line;

            StringBuffer sb = new StringBuffer();
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            String json = sb.toString();
            JSONObject obj = new JSONObject(json);
            JSONObject config = obj.getJSONObject("config");
            CityAllInfoDto cityInfoDto = JsonBeanParser.parse(CityAllInfoDto.class, config);
            String apk_flag = obj.getString("flag");
            // Stored rows are replaced only when there is no cached list, the first cached item
            // belongs to another city or has no flag, or its flag differs from the package flag. A
            // matching flag for the same city leaves everything as it is.
            if (newsList == null || newsList.size() == 0
                    || !cityId.equals(newsList.get(0).getCityId())
                    || newsList.get(0).getFlag() == null || !apk_flag.equals(newsList.get(0).getFlag())) {
                // All rows for the city are deleted before rebuilding, so afterwards only this
                // package's items are stored for it.
                context.getContentResolver().delete(NewsProvider.CONTENT_URI, "city_id = ? ", new String[]{cityId});
                newsList = new ArrayList<CityNewsInfoDto>();
                if (config != null && config.length() != 0) {
                    CityNewsInfoDto news_adv = cityInfoDto.getAdvertise();
                    CityNewsInfoDto news_contest = cityInfoDto.getContest();
                    CityNewsInfoDto news_news = cityInfoDto.getNews();
                    CityNewsInfoDto news_share = cityInfoDto.getShare();
                    CityNewsInfoDto news_activity = cityInfoDto.getActivity();
                    // The first four kinds are kept only when they have an image path, while
                    // activity is kept whenever present, even without one. The order is advertise,
                    // contest, news, share, activity.
                    if (news_adv != null && news_adv.getImagepath() != null) {
                        news_adv.setType("advertise");
                        newsList.add(news_adv);
                    }
                    if (news_contest != null && news_contest.getImagepath() != null) {
                        news_contest.setType("contest");
                        newsList.add(news_contest);
                    }
                    if (news_news != null && news_news.getImagepath() != null) {
                        news_news.setType("news");
                        newsList.add(news_news);
                    }
                    if (news_share != null && news_share.getImagepath() != null) {
                        news_share.setType("share");
                        newsList.add(news_share);
                    }
                    if (news_activity != null) {
                        news_activity.setType("activity");
                        newsList.add(news_activity);
                    }

                    // When no kind qualifies, newsList gets one item holding only the package
                    // flag, nothing is inserted, and message 8 is sent.
                    if (newsList.size() == 0) {
                        CityNewsInfoDto n = new CityNewsInfoDto();
                        n.setFlag(apk_flag);
                        newsList.add(n);
                        handler.sendEmptyMessage(8);
                    } else {
                        for (int i = 0; i < newsList.size(); i++) {
                            CityNewsInfoDto item = newsList.get(i);
                            // Each item is stamped with the current time, the package flag, the
                            // city and the version. Its image path is placed under the package
                            // directory, so img/a.png becomes fileName/img/a.png, which is the
                            // path loadNewsFromDb later decodes.
                            item.setCreatTime(System.currentTimeMillis());
                            item.setFlag(apk_flag);
                            item.setCityId(cityId);
                            item.setVersion(obj.getString("version"));
                            item.setImagepath(fileName + "/" + item.getImagepath());

                            // The column names match those read back in loadNewsFromDb, and
                            // opt_time takes the creation time used there for ordering.
                            ContentValues v = new ContentValues();
                            v.put("flag", item.getFlag());
                            v.put("city_id", cityId);
                            v.put("type", item.getType());
                            v.put("image_path", item.getImagepath());
                            v.put("title", item.getTitle());
                            v.put("description", item.getDescription());
                            v.put("changed", item.getChanged());
                            v.put("link", item.getLink());
                            v.put("expireddate", item.getExpireddate());
                            v.put("opt_time", item.getCreatTime());
                            v.put("version", item.getVersion());
                            context.getContentResolver().insert(
                                    NewsProvider.CONTENT_URI, v);
                        }
                        // Message 7 is sent once, after every item is inserted.
                        handler.sendEmptyMessage(7);
                    }
                } else {
                    // An empty config object is treated like a package with no usable kinds.
                    CityNewsInfoDto n = new CityNewsInfoDto();
                    n.setFlag(apk_flag);
                    newsList.add(n);
                    handler.sendEmptyMessage(8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing is attempted even after a parse failure, and a close error is only printed.
            try {
                if (br != null) {
                    br.close();
                }
                if (fr != null) {
                    fr.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /****************************
     * ActivityCallback implementation
     ***************************************************************/

    ActivityCallback activityCallback = new HomeActivityCallback(HomeActivity.this);
}
