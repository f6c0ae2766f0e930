/*
 * Shows one shop or hotel as a marker on a map and offers two actions: opening the location in an
 * installed map app, and a correction mode that can send location feedback to the server. onCreate
 * makes sure the shared BMapManager in AppState exists and builds the map view, overlay manager
 * and search object. loadData then fills poiList from the launch intent or a saved bundle, and
 * initMap draws it. loadData also copies the last known device location from AppState into
 * lbsAddress, latitude and longitude, and updateTitle sets the zoom level that initMap hands to
 * the overlay. The correction button toggles errorMode between showNormalMode and showErrorMode,
 * and uploadFeedback submits the DTO that prepareFeedback fills.
 */
package cn.com.altara.client12580.presentation.view.activities.map;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.module.location.CityManager;
import cn.com.altara.client12580.module.location.LocationInfo;
import cn.com.altara.client12580.module.map.BusOverlayManager;
import cn.com.altara.client12580.module.map.BusStationOverlayItem;
import cn.com.altara.client12580.module.map.MapEventListener;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.module.network.ApiRequest;
import cn.com.altara.client12580.presentation.logic.map.MapAppLauncher;
import cn.com.altara.client12580.presentation.model.dto.MyPackageInfo;
import cn.com.altara.client12580.presentation.model.dto.ShopFeedbackRemarkDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.PackageListAdapter;
import cn.com.altara.client12580.presentation.view.application.AppState;
import cn.com.altara.client12580.presentation.view.application.UmApplication;
import cn.com.altara.client12580.presentation.view.common.KeyDismissListener;
import cn.com.altara.client12580.util.CityCodeUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.NetworkUtil;
import cn.com.altara.client12580.util.ThemeManager;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MapDetailActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Log tag built once per class and used by the debug call in onCreate.
     */
    public static final String TAG = LogUtil.makeTag(MapDetailActivity.class, true);

    private String shopId;

    private Button listButton;
    private LinearLayout rightLayout;// 用于容纳ZoomButton的布局

    private Bundle intentExtras = null;
    private Button correctButton;
    private String lbsAddress;
    private ZoomControls zoomControls;
    private MapView mapView;
    private BusOverlayManager overlayHelper;
    /**
     * Attached to the overlay manager by initMap, so it is re-attached on every redraw, including
     * the one in showNormalMode.
     */
    MapEventListener mapEventListener = new MapDetailListener(this);
    private TextView titleTextView = null;
    private TextView tipTextView;
    private View listLayout;
    /**
     * Holds at most one item, the marker for this screen's shop; setLocation replaces the list
     * each time it runs.
     */
    private List<BusStationOverlayItem> poiList;

    private float latitude;
    private float longitude;
    private PackageListAdapter shopListAdapter;

    /**
     * Set to 0 for hotels and 1 for shops by updateTitle's callers; any other value, including the
     * default -1, leaves the title and zoom untouched.
     */
    private int fromWhich = -1;
    private String cityId = null;
    /**
     * Stays -1 unless updateTitle can work out a city; it is passed unchanged to setItems.
     */
    private int zoomLevel = -1;
    private int hotelType = -1;
    private int theme = R.style.AppTheme_Default;
    private ListView shopListView;
    /**
     * Static, so the most recent coordinates passed to setLocation are shared by every instance
     * for as long as the process lives.
     */
    public static String lastLat = null;
    public static String lastLon = null;
    ThemeManager settings;

    Context context;
    GeoPoint geoPoint;
    String cachedText;
    CheckBox rememberCheckBox;
    AlertDialog launchDialog;
    AlertDialog promptDialog;
    AlertDialog netErrorDialog;
    ProgressDialog progressDialog;
    /**
     * Shares the appList instance with shopListAdapter, so apps loaded here appear directly in the
     * chooser list.
     */
    MapAppLauncher appListAdapter;
    String shopName;
    MKSearch searcher;
    private MapSearchListener searchListener;

    /**
     * One list backs both the launcher and the dialog adapter; onClick clears and refills it in
     * place instead of replacing it.
     */
    List<MyPackageInfo> appList = new ArrayList<MyPackageInfo>();

    private ApiRequest request;
    /**
     * True while the correction overlay is shown; onClick uses it to decide which way the
     * correction button toggles.
     */
    boolean errorMode = false;
    private ShopFeedbackRemarkDto feedbackDto = new ShopFeedbackRemarkDto();

    private String memberId;
    private String memberPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Analytics.track("PAGE", this.getClass().getName());
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "onCreate>>>savedInstanceState = "
                + savedInstanceState);
        AppState app = AppState.getInstance(this);
        context = getApplicationContext();
        // The map manager is kept in AppState and shared between screens, so it is created and
        // initialised only once.
        if (app.mapManager == null) {
            app.mapManager = new BMapManager(getApplication());
            app.mapManager.init(null);
        }
        setContentView(R.layout.map_common_layout);

        mapView = (MapView) findViewById(R.id.bmapsView);
        // zoomControls must be obtained before findViews runs, because findViews moves this
        // control into rightLayout.
        zoomControls = (ZoomControls) mapView.getZoomControls();
        zoomControls.setVisibility(View.VISIBLE);

        overlayHelper = new BusOverlayManager(this, mapView, false);
        searcher = new MKSearch();

        searchListener = new MapSearchListener(this);
        searcher.init(app.mapManager, searchListener);

        appListAdapter = new MapAppLauncher(this, appList);
        settings = ThemeManager.getInstance();

        // findViews has to run before loadData, because updateTitle writes to titleTextView.
        findViews();
        bindListeners();

        // loadData must finish before initMap, which reads poiList and the zoomLevel that
        // updateTitle computes.
        loadData(savedInstanceState);
        initMap();

        if (savedInstanceState != null) {
            // After a restore the map re-creates its own state, so the popup that initMap selected
            // is hidden again.
            overlayHelper.hidePopup();
        }

        // shopListAdapter and the dialogs only exist after this call, so onClick must not run
        // before onCreate finishes.
        createDialogs();
        createProgressDialog();
    }

    /**
     * 加载地图需要的数据
     */
    public void loadData(final Bundle savedInstanceState) {
        // A fresh launch reads the intent; a re-created activity replays the saved copy of the
        // same extras through restoreState.
        if (null == savedInstanceState) {
            intentExtras = getIntent().getExtras();
            readIntent();
        } else {
            restoreState(savedInstanceState);
        }
        loadLbsState();
        updateTitle();
    }

    /**
     * 初始化地图，让它显示正确的气泡位置
     */
    public void initMap() {
        overlayHelper.initOverlay();
        overlayHelper.setItems(this.poiList, 1, zoomLevel, 2, null);
        overlayHelper.selectItem(1);

        overlayHelper.showRouteButtons();
        overlayHelper.setMapEventListener(mapEventListener);
    }

    /**
     * 读取 intent 里的数据
     */
    public void readIntent() {
        // shopName, cityId and hotelType have to be read before setLocation, which copies them
        // into the marker item.
        shopName = intentExtras.getString("name");
        String lat = intentExtras.getString("lat");
        String lon = intentExtras.getString("lon");
        cityId = intentExtras.getString("city_id");
        // getInt returns 0 when the key is missing, so hotelType is 0 rather than -1 in that case.
        hotelType = intentExtras.getInt("hotel_or_hotel");
        setLocation(lat, lon);
        fromWhich = intentExtras.getInt("key_from_which", -1);
        shopId = intentExtras.getString("shop_id");
    }

    /**
     * 恢复状态
     */
    public void restoreState(final Bundle savedInstanceState) {
        // Replays the extras that onSaveInstanceState stored under "restore_bundle", which
        // rebuilds poiList as on first launch.
        intentExtras = savedInstanceState.getBundle("restore_bundle");
        readIntent();

        // These saved values overwrite whatever readIntent just read from the replayed extras.
        fromWhich = savedInstanceState.getInt("key_from_which");
        shopId = savedInstanceState.getString("shop_id");

        CityManager cityManager = CityManager.getInstance(this);

        // requireNonNull throws NullPointerException at this point if CityManager.getInstance
        // returns null.
        LocationInfo info = new LocationInfo(Objects.requireNonNull(cityManager));
        info.address = savedInstanceState.getString("restore_lbs_address");
        info.city = savedInstanceState.getString("restore_lbs_city");
        info.status = savedInstanceState.getInt("restore_lbs_status");
        // getFloat returns 0 for keys that were never written, which happens when AppState had no
        // location at save time.
        info.latitude = savedInstanceState.getFloat("restore_lbs_lat");
        info.longitude = savedInstanceState.getFloat("restore_lbs_lon");
        AppState mapState = AppState.getInstance(this);
        // The rebuilt location goes back into AppState so that loadLbsState, which loadData calls
        // next, finds it.
        mapState.setLocation(info);
        // Needs mapView, so restoreState can only run after onCreate has looked up the map view.
        mapView.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 根据 intent extras 设置地图上要标记的点
     */
    public void setLocation(String lat, String lon) {
        poiList = new ArrayList<BusStationOverlayItem>();
        // Only lat is checked. With a null or empty lat, poiList stays empty and initMap draws no
        // marker; lon is copied as given.
        if (lat != null && !"".equals(lat)) {
            lastLat = lat;
            lastLon = lon;
            BusStationOverlayItem busStationItem = new BusStationOverlayItem();
            busStationItem.setCityId(cityId);
            busStationItem.setName(shopName);
            busStationItem.setTelephone("");
            busStationItem.setDistance("");
            busStationItem.setLatitude(lat);
            busStationItem.setLongitude(lon);
            busStationItem.setAddress("");
            // The numeric hotelType is stored as text, for example 2 becomes "2".
            busStationItem.setType("" + hotelType);
            busStationItem.setShopId("");
            poiList.add(busStationItem);
        }
    }

    /**
     * 更新标题
     */
    private void updateTitle() {
        // 根据来自哪里设置标题
        if (fromWhich == 0) {
            titleTextView.setText(R.string.hotel_map);
            String cityName = null;
            // For hotelType 2 the city name comes from cityId; otherwise it comes from the stored
            // "my_city" preference.
            if (hotelType == 2) {
                cityName = CityCodeUtil.getCityName(cityId);
            } else {
                cityName = ThemeManager.getInstance().getString(getApplicationContext(),
                        "my_city");
            }
            if (cityName != null && !"".equals(cityName)) {
                // For example, a name that isLargeCityByName accepts gives zoom 3 and any other
                // non-empty name gives 2. A null or empty name leaves zoomLevel at -1.
                if (CityCodeUtil.isLargeCityByName(cityName)) {
                    zoomLevel = 3;
                } else {
                    zoomLevel = 2;
                }
            }
        } else if (fromWhich == 1) {
            titleTextView.setText(R.string.shop_map_shop);
            if (!TextUtils.isEmpty(cityId)) {
                // The shop path decides large or small directly from cityId instead of looking up
                // a name first.
                if (CityCodeUtil.isLargeCityById(cityId)) {
                    zoomLevel = 3;
                } else {
                    zoomLevel = 2;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // Pausing stops the shared map manager and onResume starts it again, so each visible map
        // screen has it running only while it is in front.
        mapView.onPause();
        AppState app = AppState.getInstance(this);
        if (app.mapManager != null) {
            app.mapManager.stop();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Registers this screen as the current activity in the application-wide static.
        UmApplication.currentActivity = this;
        mapView.onResume();
        AppState app = AppState.getInstance(this);
        if (app.mapManager != null) {
            app.mapManager.start();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mapView.destroy();
        searcher.destory();
        super.onDestroy();
    }

    @Override
    public void onClick(View arg0) {

        switch (arg0.getId()) {
            case R.id.map_list_map_sdk_btn:
                // loadLbsState sets lbsAddress to "" when no location with an address is known,
                // and in that case a failure toast appears instead of the app chooser.
                if(!"".equals(lbsAddress)){
                    // Clears the stored "map_list_relate" preference and unticks the remember box,
                    // so the chooser opens with no remembered app.
                    settings.putString(this, "map_list_relate", "");
                    rememberCheckBox.setChecked(false);
                    appList.clear();
                    // Refills the shared appList in place; an empty result means no map app was
                    // found, and a toast is shown instead of the dialog.
                    appListAdapter.loadApps();

                    if(appList.size() == 0){
                        Toast.makeText(
                                getApplicationContext(),
                                getResources().getString(
                                        R.string.map_list_without_app), Toast.LENGTH_SHORT)
                                .show();
                    }else{
                        // The adapter wraps the same list, so it only needs notifying before the
                        // dialog opens.
                        shopListAdapter.notifyDataSetChanged();
                        launchDialog.show();
                    }
                }else{
                    Toast.makeText(
                            getApplicationContext(),
                            getApplicationContext().getResources().getString(
                                    R.string.result_main_fail), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.correctButton:
                // Leaving correction mode always works, but entering it needs a network
                // connection; without one only a retry toast is shown.
                if (errorMode) {
                    showNormalMode();
                } else {
                    if(NetworkUtil.isNetworkAvailable(this)){
                        showErrorMode();
                    }else{
                        Toast.makeText(this, getResources().getString(R.string.retry), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }

    public void loadLbsState() {
        // Three cases: a location with an address is copied over, while no location or a location
        // without an address both fall back to an empty address and fixed coordinates.
        if (AppState.getInstance(this).getLocation() != null) {
            if (AppState.getInstance(this).getLocation().address != null) {
                lbsAddress = AppState.getInstance(this).getLocation().address;
                latitude = AppState.getInstance(this).getLocation().latitude;
                longitude = AppState.getInstance(this).getLocation().longitude;
            } else {
                lbsAddress = "";
                latitude = 39.868640f;
                longitude = 116.347960f;
            }
        } else {
            lbsAddress = "";
            latitude = 39.868640f;
            longitude = 116.347960f;
        }
    }
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The original extras are saved as one bundle so restoreState can pass them through
        // readIntent again.
        outState.putBundle("restore_bundle", intentExtras);
        // Location keys are written only when AppState has a location; restoreState then reads
        // defaults (null strings, zeros) for them.
        if (AppState.getInstance(this).getLocation() != null) {
            outState.putInt("restore_lbs_status",
                    AppState.getInstance(this).getLocation().status);
            outState.putString("restore_lbs_address",
                    AppState.getInstance(this).getLocation().address);
            outState.putString("restore_lbs_city",
                    AppState.getInstance(this).getLocation().city);
            outState.putFloat("restore_lbs_lat",
                    AppState.getInstance(this).getLocation().latitude);
            outState.putFloat("restore_lbs_lon",
                    AppState.getInstance(this).getLocation().longitude);
        }
        outState.putInt("key_from_which", fromWhich);
        outState.putString("shop_id", shopId);

        // Lets the map view save its own state next to ours; restoreState hands the same bundle
        // back to it.
        mapView.onSaveInstanceState(outState);
    }

    public void createDialogs() {

        // The adapter, list and remember checkbox all come from one inflated layout that becomes
        // the content of launchDialog.
        shopListAdapter = new PackageListAdapter(appList, this);
        listLayout = LayoutInflater.from(this).inflate(R.layout.shop_map_list_layout, null);
        shopListView = (ListView) listLayout.findViewById(R.id.listView1);
        rememberCheckBox = (CheckBox) listLayout.findViewById(R.id.checkBox1);
        shopListView.setAdapter(shopListAdapter);

        launchDialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.map_launch_by_way))
                .setView(listLayout).create();

        shopListView.setOnItemClickListener(new ListItemClickListener(this));

        // promptDialog and netErrorDialog are only built here and kept in fields; showing them
        // happens in their listener classes or callers.
        promptDialog = new AlertDialog.Builder(this)
                .setTitle(
                        getResources().getString(
                                R.string.dialog_title_prompt))
                .setNegativeButton(
                        getResources().getString(
                                R.string.dialog_button_negative),
                        new NegativeClickListener(this)).setPositiveButton(
                        getResources().getString(
                                R.string.shop_map_error_commit),
                        new PositiveClickListener(this)).create();

        netErrorDialog = new AlertDialog.Builder(this)
                .setMessage(
                        getResources().getString(
                                R.string.shop_map_error_net_failed))
                .setNegativeButton(
                        getResources().getString(
                                R.string.dialog_button_negative),
                        new NetFailNegativeListener(this)).setPositiveButton(
                        getResources().getString(R.string.map_search_button_retry),
                        new RetryClickListener(this)).create();
    }

    public void createProgressDialog() {
        // Built once and reused for each upload; uploadFeedback resets its message before showing
        // it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.shop_map_error_uploading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setOnKeyListener(new KeyDismissListener(this));
        progressDialog.setOnCancelListener(new CancelListener(this));
    }

    protected void findViews() {
        titleTextView = (TextView) findViewById(R.id.maptextView);
        listButton = (Button) findViewById(R.id.map_list_map_sdk_btn);
        correctButton = (Button) findViewById(R.id.correctButton);
        rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
        // Adds the map's own zoom controls to rightLayout at their natural size, so they appear in
        // this screen's layout.
        rightLayout.addView(zoomControls, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tipTextView = (TextView) findViewById(R.id.tipTextView);
    }

    protected void bindListeners() {
        listButton.setOnClickListener(this);
        correctButton.setOnClickListener(this);
    }

    /**
     * geoPoint must be set before this runs, otherwise getLatitudeE6 throws NullPointerException.
     */
    final void prepareFeedback() {
        memberId = ThemeManager.getInstance().getString(context, "member_memberid");
        memberPhone = ThemeManager.getInstance().getString(context, "member_phone");

        feedbackDto.setStandard("02");
        // GeoPoint stores microdegrees, so dividing by 1E6 gives degrees; a fixed offset is then
        // taken off. Example: latitudeE6 39900000 gives 39.9 − 0.00607 = 39.89393, stored as text.
        feedbackDto.setLat(""
                + (geoPoint.getLatitudeE6() / 1E6  - 0.00607));
        feedbackDto.setLon(""
                + (geoPoint.getLongitudeE6() / 1E6 - 0.00671 ));
        feedbackDto.setRemark(getResources().getString(
                R.string.shop_map_error_user_latlng));

        uploadFeedback();
    }

    public void uploadFeedback() {
        progressDialog.setMessage(getString(R.string.shop_map_error_uploading));
        progressDialog.show();

        Analytics.track("FOK", this.getClass().getName());

        // Sends member id and phone (read in prepareFeedback), shop id and name, the DTO and
        // cityId; UploadFeedbackCallback receives the reply.
        request = ActiveService.submitShopFeedback(
                new UploadFeedbackCallback(this),
                memberId, 2, memberPhone, shopId, shopName,
                feedbackDto, "7", "", cityId);
        // Registers the request through BaseActivity's addSubscription.
        addSubscription(request);
    }

    public void showNormalMode() {
        errorMode = false;

        correctButton.setBackgroundResource(R.drawable.btn_shop_map_error);

        tipTextView.setVisibility(View.GONE);

        // Clearing and restoring the overlays, then calling initMap, redraws the shop marker and
        // route buttons that showErrorMode removed.
        overlayHelper.clearOverlays();

        overlayHelper.restore();

        initMap();

        listButton.setVisibility(View.VISIBLE);
    }

    public void showErrorMode() {
        errorMode = true;

        correctButton
                .setBackgroundResource(R.drawable.btn_shop_map_error_exit);

        tipTextView.setVisibility(View.VISIBLE);

        // The popup is hidden before the overlays are cleared. The list button is hidden as well,
        // so the app chooser cannot be opened while correcting.
        overlayHelper.hidePopup();

        overlayHelper.clearOverlays();

        listButton.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
