/*
 * Shows bus routes between two places in a WebView and lets the user switch between fewer-transfer
 * and less-walking routes, narrow the search to specific stations, and save a station as a
 * favourite. TrafficQueryHelper runs the queries and reports through the shared handler. When
 * loadResultPage runs, it pulls routes, bus lines and candidate stations from the helper, updates
 * the labels and sift button, and loads the page with an ActivityWebViewClient built from that
 * data. The sift button opens TrafficFilterActivity, whose result sets startItem, endItem and
 * filterMode. A filterMode of 1 switches later queries from the intent's names and coordinates to
 * the chosen stations' coordinates.
 */
package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.module.databases.DatabaseUris;
import cn.com.altara.client12580.presentation.logic.traffic.CollectSender;
import cn.com.altara.client12580.presentation.logic.traffic.TrafficQueryHelper;
import cn.com.altara.client12580.presentation.model.dto.BusLineDescribeDto;
import cn.com.altara.client12580.presentation.model.dto.TrafficStationDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.widgets.ActivityWebViewClient;
import cn.com.altara.client12580.util.CityCodeUtil;
import cn.com.altara.client12580.util.ThemeManager;

import java.util.ArrayList;
import java.util.List;

/**
 *    公交路线结果Activity
 */
public class TrafficListActivity extends BaseActivity {
    private ActivityWebViewClient resultWebViewClient;
    private TrafficQueryHelper queryHelper;
    LinearLayout stationInfoLayout;
    private String startStationName, endStationName, startLat, startLon, endLat, endLon;
    private CollectSender favSaver;
    private Button saveStartFavButton, saveEndFavButton;
    private String extraInfo, startDesc, endDesc;
    /**
     * lastStartIndex and lastEndIndex remember the station pair last queried in filter mode so
     * loadRoute can skip a repeat query. Both start at 0, so a first filter result of 0 and 0 only
     * shows the station info.
     */
    private int tabBackgroundRes, tabTextColor, lastStartIndex, lastEndIndex;
    public ArrayList<TrafficStationDto> endStations;
    public ArrayList<BusLineDescribeDto> busLines;
    private ArrayList<TrafficStationDto> startStations;
    private List<List<TrafficStationDto>> routes;
    private Intent intent;
    private String intentStartName, intentEndName, intentStartLat, intentStartLon, intentEndLat, intentEndLon;
    /**
     * routeType is "1" for fewer transfers and "2" for less walking, and it is sent with every
     * query.
     */
    private String cityId, routeType = "1";
    private TextView fromLocationView, toLocationView;
    private Button lessChangeButton, lessWalkButton, refreshButton;
    LinearLayout failureLayout;
    ProgressDialog progressDialog;
    WebView webView;
    private Button siftButton;
    Context context = this;
    /**
     * filterMode stays -1 until a filter result arrives; only the value 1 selects the
     * station-based query.
     */
    private int startItem = 0, endItem = 0, filterMode = -1;
    Handler handler = new RouteHandler(this);
    ContentObserver contentObserver = new RouteContentObserver(this, handler);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.traffic_list_layout);
        // The tab colours are chosen before bindViews, because bindViews applies tabTextColor to
        // the fewer-transfer tab.
        if (ThemeManager.getInstance().getThemeStyle(context) == R.style.AppTheme_rose) {
            tabBackgroundRes = R.drawable.btn_common_new_tab_pressed_rose;
            tabTextColor = getResources().getColor(R.color.tab_rose);
        } else {
            tabBackgroundRes = R.drawable.btn_common_new_tab_pressed_red;
            tabTextColor = getResources().getColor(R.color.red);
        }
        bindViews();
        bindClickListeners();
        intent = getIntent();
        intentStartName = intent.getStringExtra("startname");
        intentEndName = intent.getStringExtra("endname");
        intentStartLat = intent.getStringExtra("startlat");
        intentStartLon = intent.getStringExtra("startlon");
        intentEndLat = intent.getStringExtra("endlat");
        intentEndLon = intent.getStringExtra("endlon");
        cityId = intent.getStringExtra("city_id");
        // Without a city_id extra, the city stored under the "my_city" preference is used.
        if (cityId == null) {
            cityId = CityCodeUtil.toCityId(ThemeManager.getInstance().getPreference(getApplicationContext(), "my_city"));
        }
        // Both descriptions default to the city name until a station with its own description is
        // chosen.
        startDesc = CityCodeUtil.getCityName(cityId);
        endDesc = CityCodeUtil.getCityName(cityId);
        queryHelper = new TrafficQueryHelper(context, handler);
        favSaver = new CollectSender(this, handler);
        // Registered here and unregistered in onDestroy; the observer reports through the same
        // handler as the queries.
        getContentResolver().registerContentObserver(DatabaseUris.CONTENT_URI, true, contentObserver);
        // Tab mode 1 matches the default routeType "1".
        updateTabs(1);
        initProgressDialog();
        // filterMode is still -1 here, so the first load queries by the intent's names and
        // coordinates.
        loadRoute(filterMode);
        configureWebView();
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(TrafficListActivity.this);
        progressDialog.setMessage(this.getResources().getString(R.string.is_retrieving_data));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new TrafficListProgressCancelListener(TrafficListActivity.this));
    }

    // filter 1: query by the stations chosen in TrafficFilterActivity, otherwise by the entered places
    private void loadRoute(int filter) {
        failureLayout.setVisibility(View.GONE);
        stationInfoLayout.setVisibility(View.GONE);
        if (filter != 1) {
            progressDialog.show();
            queryHelper.queryByName(routeType, cityId, intentStartName, intentStartLat, intentStartLon, intentEndName, intentEndLat, intentEndLon);
        } else if (hasStartStations() && hasEndStations()) {
            // The same pair as last time only shows the station info again. A new pair is stored
            // and queried: with last indices 2 and 0 and a result of 2 and 1, the query runs and 2
            // and 1 are stored. In filter mode with an empty list, nothing happens and no dialog
            // is shown.
            if (lastStartIndex == startItem && lastEndIndex == endItem) {
                stationInfoLayout.setVisibility(View.VISIBLE);
            } else {
                lastStartIndex = startItem;
                lastEndIndex = endItem;
                progressDialog.show();
                queryHelper.queryByLocation(routeType, cityId, startStations.get(startItem).getLat(), startStations.get(startItem).getLon(), endStations.get(endItem).getLat(), endStations.get(endItem).getLon());
            }
        }
    }


    /**
     * Unlike loadRoute, this always queries, even for an unchanged station pair, because the route
     * type has changed; it leaves the last indices as they are.
     */
    private void reloadRoute(int filter) {
        failureLayout.setVisibility(View.GONE);
        stationInfoLayout.setVisibility(View.GONE);
        progressDialog.show();
        if(filter!=1){
            queryHelper.queryByName(routeType, cityId, intentStartName, intentStartLat, intentStartLon, intentEndName, intentEndLat, intentEndLon);
        }else if (hasStartStations() && hasEndStations()) {
            queryHelper.queryByLocation(routeType, cityId, startStations.get(startItem).getLat(), startStations.get(startItem).getLon(), endStations.get(endItem).getLat(), endStations.get(endItem).getLon());
        }
    }

    private void retryLoad() {
        // Retries go through loadRoute, so in filter mode they follow the same skip rule for an
        // unchanged station pair.
        loadRoute(filterMode);
    }

    // mode 1: fewer transfers, mode 3: less walking
    private void updateTabs(int mode) {
        // The tab for the current mode is disabled so it cannot be pressed again; modes other than
        // 1 and 3 change nothing.
        switch (mode) {
            case 1:
                lessChangeButton.setEnabled(false);
                lessWalkButton.setEnabled(true);
                lessChangeButton.setTextColor(tabTextColor);
                lessWalkButton.setTextColor(getResources().getColor(R.color.window_grey));
                break;
            case 3:
                lessChangeButton.setEnabled(true);
                lessWalkButton.setEnabled(false);
                lessChangeButton.setTextColor(getResources().getColor(R.color.window_grey));
                lessWalkButton.setTextColor(tabTextColor);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.less_change:
                routeType = "1";
                updateTabs(1);
                reloadRoute(filterMode);
                break;
            case R.id.less_walk:
                // routeType "2" goes with tab mode 3.
                routeType = "2";
                updateTabs(3);
                reloadRoute(filterMode);
                break;
            case R.id.view_error_layout_refresh_btn:
                retryLoad();
                break;
            case R.id.bus_result_btn_sift:
                // The event is logged on every tap, before the check for station lists.
                Analytics.onEvent("FGJ08", this.getClass().getName());
                if (hasStartStations() && hasEndStations()) {
                    Intent intent = new Intent();
                    intent.putExtra("start_item", startItem);
                    intent.putExtra("end_item", endItem);
                    intent.putExtra("start", startStations);
                    intent.putExtra("end", endStations);
                    intent.setClass(this, TrafficFilterActivity.class);
                    // Request code 123456 is matched in onActivityResult to read the chosen
                    // indices.
                    startActivityForResult(intent, 123456);
                    overridePendingTransition(R.anim.bus_filter_in_from_right, 0);
                }
                break;
            case R.id.btn_save_fav_start:
                // Saving needs both station lists non-empty; otherwise message 1000 is sent
                // instead.
                if (hasStartStations() && hasEndStations()) {
                    favSaver.saveStation(startStationName, startLat, startLon, cityId, startDesc);
                } else {
                    handler.sendEmptyMessage(1000);
                }
                break;
            case R.id.btn_save_fav_end:
                if (hasStartStations() && hasEndStations()) {
                    favSaver.saveStation(endStationName, endLat, endLon, cityId, endDesc);
                } else {
                    handler.sendEmptyMessage(1000);
                }
                break;
        }
    }

    protected void bindViews() {
        lessChangeButton = (Button) findViewById(R.id.less_change);
        lessChangeButton.setTextColor(tabTextColor);
        lessWalkButton = (Button) findViewById(R.id.less_walk);
        fromLocationView = (TextView) findViewById(R.id.from_location);
        toLocationView = (TextView) findViewById(R.id.to_location);
        failureLayout = (LinearLayout) findViewById(R.id.bus_station_failure_layout);
        // The refresh button is looked up inside the failure layout, not the whole content view.
        refreshButton = (Button) failureLayout.findViewById(R.id.view_error_layout_refresh_btn);
        failureLayout.setVisibility(View.GONE);
        stationInfoLayout = (LinearLayout) findViewById(R.id.bus_station_info);
        webView = (WebView) findViewById(R.id.webview_traffic_result);
        siftButton = (Button) findViewById(R.id.bus_result_btn_sift);
        saveStartFavButton = (Button) findViewById(R.id.btn_save_fav_start);
        saveEndFavButton = (Button) findViewById(R.id.btn_save_fav_end);
    }

    protected void bindClickListeners() {
        lessChangeButton.setOnClickListener(this);
        lessWalkButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        siftButton.setOnClickListener(this);
        saveStartFavButton.setOnClickListener(this);
        saveEndFavButton.setOnClickListener(this);
    }

    @SuppressLint("JavascriptInterface")
    private void configureWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        // The no-cache mode and the cache clear make each result page load fresh from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearCache(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // From API level 17 up, this activity is exposed to page scripts under the name
            // "android".
            webView.addJavascriptInterface(this, "android");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored, so leaving the filter with back keeps filterMode and the
        // indices unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 123456:
                    startItem = data.getIntExtra("start_item", 0);
                    endItem = data.getIntExtra("end_item", 0);
                    filterMode = data.getIntExtra("filter", -1);
                    loadRoute(filterMode);
                    break;
                case 1234567:
                    // This assumes a result page has loaded, because resultWebViewClient is only
                    // created in loadResultPage.
                    resultWebViewClient.handleActivityResult();
                    break;
            }
        }
    }

    void loadResultPage(String url) {
        // fetchStations must come first, because updateSiftButton and updateStationLabels read the
        // lists it refreshes. The labels also set the names and coordinates passed to the web view
        // client.
        fetchStations();
        updateSiftButton();
        updateStationLabels(startItem, endItem);
        resultWebViewClient = new ActivityWebViewClient(TrafficListActivity.this, routes, busLines, startStationName, endStationName, startLat, startLon, endLat, endLon, cityId, routeType, extraInfo);
        webView.setWebViewClient(resultWebViewClient);
        webView.clearCache(true);
        webView.loadUrl(url);
    }

    private void updateSiftButton() {
        if (hasStartStations() && hasEndStations()) {
            siftButton.setEnabled(true);
        } else {
            siftButton.setEnabled(false);
        }
    }

    private boolean hasStartStations() {
        return (startStations != null && startStations.size() > 0) ? true : false;
    }

    private boolean hasEndStations() {
        return (endStations != null && endStations.size() > 0) ? true : false;
    }

    private void fetchStations() {
        // Replaces every cached result field with the helper's latest data, casting the lists to
        // ArrayList.
        routes = queryHelper.getRoutes();
        busLines = (ArrayList<BusLineDescribeDto>) queryHelper.getBusLines();
        startStations = (ArrayList<TrafficStationDto>) queryHelper.getStartStations();
        endStations = (ArrayList<TrafficStationDto>) queryHelper.getEndStations();
        extraInfo = queryHelper.getExtraInfo();
    }


    private void updateStationLabels(int startIndex, int endIndex) {
        // An in-range index takes the station's name, coordinates and description. Otherwise the
        // entered place name and city name are shown: with 3 start stations and startIndex 3, the
        // fallback is used.
        if (startStations != null && startStations.size() > startIndex) {
            startStationName = startStations.get(startIndex).getStationName();
            startLat = startStations.get(startIndex).getLat();
            startLon = startStations.get(startIndex).getLon();
            fromLocationView.setText(startStationName);
            setStartDesc(startStations.get(startIndex).getStationDesc());
        } else {
            fromLocationView.setText(intentStartName);
            startDesc = CityCodeUtil.getCityName(cityId);
        }
        if (endStations != null && endStations.size() > endIndex) {
            endStationName = endStations.get(endIndex).getStationName();
            endLat = endStations.get(endIndex).getLat();
            endLon = endStations.get(endIndex).getLon();
            toLocationView.setText(endStationName);
            setEndDesc(endStations.get(endItem).getStationDesc());
        } else {
            toLocationView.setText(intentEndName);
            // On the end fallback the coordinates are cleared as well, so no stale end location is
            // passed on.
            endLat = null;
            endLon = null;
            endDesc = CityCodeUtil.getCityName(cityId);
        }
    }

    public void setStartDesc(String desc) {
        // An empty description falls back to the city name.
        if (desc.equals("")) {
            startDesc = CityCodeUtil.getCityName(cityId);
        } else {
            startDesc = desc;
        }
    }

    public void setEndDesc(String desc) {
        if (desc.equals("")) {
            endDesc = CityCodeUtil.getCityName(cityId);
        } else {
            endDesc = desc;
        }
    }


    @Override
    protected void onDestroy() {
        // The observer is unregistered before the superclass teardown, so no change notifications
        // reach a destroyed activity.
        getContentResolver().unregisterContentObserver(contentObserver);
        super.onDestroy();
    }
}
