/*
 * Shows transit, driving and walking routes between the device's Baidu location and a shop, on a
 * three-page ViewPager with matching tabs. Shop coordinates and name come from intent extras,
 * static CallInstallMap fields or saved state. A transit search starts a chain: its callback
 * starts the driving search, whose callback starts the walking search, and the walking callback
 * closes the progress dialog. Each result is cached, so a tab change searches only while its
 * result is still null. Swapping endpoints, or the first usable location fix, clears the caches
 * and restarts the chain. Tapping a route opens NearShowRouteInMapActivity, handing the route line
 * over through its static fields.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.adapter.BusRouteAdapter;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.location.BaiduLocationBackListener;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.BusRouteData;
import cn.com.altara.client12580.push.CallInstallMap;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.MProcessDialog;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.util.ArrayList;
import java.util.List;

public class NearShowRouteActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, OnGetRoutePlanResultListener,
        RetryCallback, BaiduLocationBackListener {

    private static final String LOG_TAG = "NearShowRouteActivity";
    private LinearLayout btnMap;// 地图按钮

    private TextView startName;// 出发点名称
    private TextView endName;// 目的地名称

    MProcessDialog mInfoProgressDialog;// 查询时的进度条

    private ViewPager viewPager;// 公交、自驾、步行显示页面对象
    private List<View> viewList;// 存放 公交、自驾、步行显示页面对象的list
    private View view1, view2, view3;

    private TextView btnBus;// 单选--公交按钮
    private TextView btnDrive;// 单选--自驾按钮
    private TextView btnWalk;// 单选--步行按钮
    private TextView downBus;// 底下线--公交按钮
    private TextView downDrive;// 底下线--自驾按钮
    private TextView downWalk;// 底下线--步行按钮

    /**
     * 0 routes from the current location to the shop, 1 routes from the shop to the current
     * location; setRouteParam reads it and the positionExchange click toggles it.
     */
    private int isMyPositionAt = 0;// 地址翻转标记
    double shopLat;// 店的纬度
    double shopLon;// 店的经度

    // 百度定位信息
    private BDLocation bdLocation;
    /**
     * Created in initUi with this activity as its result listener, so every search answer arrives
     * in one of the onGet...RouteResult callbacks; released in onDestroy.
     */
    private RoutePlanSearch mSearch = null;
    private PlanNode start;
    private PlanNode end;
    private String saveCity;
    /**
     * Holds whichever driving or walking route line was stored last; each result callback
     * overwrites it before publishing it to the map activity.
     */
    RouteLine<? extends RouteStep> routeLines;

    private TextView transitToast;
    private TextView driveToast;
    private TextView walkToast;
    private LinearLayout driveLayout;
    private LinearLayout walkLayout;
    private String driveStepContent, walkStepContent;// 线路内容
    private BusRouteAdapter busAdapter;// 公交线路适配器
    private ListView busList;// 公交线路listview

    private String shopName;//门店名字
    
    /**
     * Cached search results: null means not loaded yet, and getBusRoute, getDriveRoute and
     * getWalkRoute only search while their field is null. They are set only on a usable result and
     * reset to null when the endpoints swap or a location fix arrives.
     */
    private TransitRouteResult transitResult = null;
    private DrivingRouteResult driveResult = null;
    private WalkingRouteResult walkResult = null;

    /**
     * Ensures that only the first valid location callback restarts the searches; later fixes are
     * ignored.
     */
    private boolean hasSearch = false;

    /**
     * Request code used for both ways of opening the map activity.
     */
    private int REQUEST_RESULT = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_nearshowroute);

        // A fresh start reads the shop from the launching source, while a recreated activity reads
        // the same three keys that onSaveInstanceState wrote.
        String from = null;
        if (savedInstanceState == null) {
            from = this.getIntent().getStringExtra("from");
            if ("H5".equals(from)) {
                // Extras from the H5 path arrive as strings, so Double.valueOf parses them; a
                // missing or non-numeric extra throws here, before initUi runs.
                shopLat = Double.valueOf(this.getIntent().getStringExtra(
                        "mapdim"));
                shopLon = Double.valueOf(this.getIntent().getStringExtra(
                        "maplong"));
                shopName = getIntent().getStringExtra("shopName");
            } else {
                shopLat = Double.valueOf(CallInstallMap.mapdim);
                shopLon = Double.valueOf(CallInstallMap.maplong);
                shopName = CallInstallMap.shopname;
            }
        } else {
            shopLat = savedInstanceState.getDouble("shopLat");
            shopLon = savedInstanceState.getDouble("shopLon");
            shopName = savedInstanceState.getString("shopName");
        }
        LogUtil.e(LOG_TAG, "shopLat == " + String.valueOf(shopLat));
        LogUtil.e(LOG_TAG, "shopLon == " + String.valueOf(shopLon));
        initUi();
    }

    private void initUi() {
        btnMap = (LinearLayout) findViewById(R.id.btn_map);
        btnMap.setOnClickListener(this);

        // Shown only by getBusRoute and dismissed by the walking callback or a 10 second timer,
        // whichever comes first.
        mInfoProgressDialog = new MProcessDialog(this);

        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);

        btnBus = (TextView) findViewById(R.id.btnBus);
        btnDrive = (TextView) findViewById(R.id.btnDrive);
        btnWalk = (TextView) findViewById(R.id.btnWalk);
        downBus = (TextView) findViewById(R.id.downBus);
        downDrive = (TextView) findViewById(R.id.downDrive);
        downWalk = (TextView) findViewById(R.id.downWalk);

        startName = (TextView) findViewById(R.id.startName);
        endName = (TextView) findViewById(R.id.endName);
        LayoutInflater inflater = getLayoutInflater();
        viewList = new ArrayList<View>();
        // The transit page holds a list of route options, while the driving and walking pages
        // reuse the single-item layout because only the first route line of those results is
        // shown.
        view1 = inflater.inflate(R.layout.near_showroute_list, null);
        view2 = inflater.inflate(R.layout.bus_route_item, null);
        view3 = inflater.inflate(R.layout.bus_route_item, null);

        busList = (ListView) view1.findViewById(R.id.listView);
        busList.setOnItemClickListener(this);
        busAdapter = new BusRouteAdapter(this, busList,
                R.layout.bus_route_item, this);
        busAdapter.setEmptyString(R.string.empty_search);
        busList.setAdapter(busAdapter);

        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);

        transitToast = (TextView) view1.findViewById(R.id.routeToast);

        driveToast = (TextView) view2.findViewById(R.id.routeToast);
        // Driving and walking pages start by showing a loading note and hiding their item row; the
        // result callbacks swap these when an answer arrives.
        driveToast.setText(R.string.loading);
        driveToast.setVisibility(View.VISIBLE);
        walkToast = (TextView) view3.findViewById(R.id.routeToast);
        walkToast.setText(R.string.loading);
        walkToast.setVisibility(View.VISIBLE);

        driveLayout = (LinearLayout) view2.findViewById(R.id.routeItemLayout);
        driveLayout.setVisibility(View.GONE);
        walkLayout = (LinearLayout) view3.findViewById(R.id.routeItemLayout);
        walkLayout.setVisibility(View.GONE);
        // Both item rows share the id routeItemLayout, so onClick tells them apart by the
        // ViewPager's current page.
        driveLayout.setOnClickListener(this);
        walkLayout.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new MyPageAdapter(viewList));
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setCurrentItem(0);
        // A limit of 4 is above the two neighbours a three-page pager needs, so all pages stay
        // attached and their prepared views are kept.
        viewPager.setOffscreenPageLimit(4);
        setView(0);

        endName.setText(shopName);
        // Starts the transit search, which also leads to the driving and walking searches through
        // the result callbacks.
        getRoute(0);
    }

    /**
     * type 0, 1 and 2 mean transit, driving and walking, matching the pager pages. With no network
     * it only shows a toast. With no usable location it asks for a fix and returns; the searches
     * are then restarted from baiduLocationBack. Any exception is logged and the progress dialog
     * hidden.
     */
    private void getRoute(int type) {
        try {
            boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());
            if (!isNetwork) {
                showToast("无网络连接");
            } else {
                bdLocation = BaiduLocationService.bdLocation;
                // Double.MIN_VALUE in either coordinate is treated like a missing location, the
                // same test baiduLocationBack applies.
                if (bdLocation == null || Double.MIN_VALUE == bdLocation.getLongitude() || Double.MIN_VALUE
                        == bdLocation.getLatitude()) {
                    Toast.makeText(this, "正在定位中，请稍候", Toast.LENGTH_LONG)
                            .show();
                    // 发送强制定位请求
                    startLocationService(this);
                } else {
                    // Endpoints are rebuilt from the latest location on every call, so a swap or
                    // new fix is picked up before the next search.
                    setRouteParam();
                    switch (type) {
                        case 0:
                            getBusRoute();
                            break;
                        case 1:
                            getDriveRoute();
                            break;
                        case 2:
                            getWalkRoute();
                            break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, "getRoute", e);
            hideInfoProgressDialog();
        }
    }

    private void setRouteParam() {
        // 0 的时候代表 我的位置----》门店的位置
        saveCity = bdLocation.getCity();
        LogUtil.d(LOG_TAG, saveCity);
        if (isMyPositionAt == 0) {
            start = PlanNode.withLocation(new LatLng(
                    bdLocation.getLatitude(),
                    bdLocation.getLongitude()
            ));
            end = PlanNode.withLocation(new LatLng(shopLat, shopLon));
        } else if (isMyPositionAt == 1) {
            // The chained assignment first sets both nodes to the current location, then start is
            // replaced by the shop, leaving start as the shop and end as the current location.
            end = start = PlanNode.withLocation(new LatLng(
                    bdLocation.getLatitude(),
                    bdLocation.getLongitude()
            ));
            start = PlanNode.withLocation(new LatLng(shopLat, shopLon));

        }
    }

    /**
     * Shows the progress dialog only when transit must actually be searched; the posted runnable
     * closes it after 10000 ms even if no callback arrives.
     */
    private void getBusRoute() {
        if (transitResult == null) {
            mInfoProgressDialog.show();
            mInfoProgressDialog.setMessage("加载中...");
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mInfoProgressDialog.dismiss();
                }

            }, 10000);
            // The endpoints and city come from setRouteParam, which getRoute always calls before
            // this.
            mSearch.transitSearch(new TransitRoutePlanOption().from(start)
                    .to(end).city(saveCity));
        }
    }

    /**
     * No dialog is shown here; the search runs only if no driving result has been cached.
     */
    private void getDriveRoute() {
        if (driveResult == null) {
            mSearch.drivingSearch(new DrivingRoutePlanOption().from(start).to(
                    end));
        }
    }

    private void getWalkRoute() {
        if (walkResult == null) {
            mSearch.walkingSearch(new WalkingRoutePlanOption().from(start).to(
                    end));
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_return:
                    finish();
                    break;
                case R.id.btn_map:
                    try {
                        // Builds a geo URI with the shop coordinates and name as query, for
                        // example shopLat 39.9 and shopLon 116.4 give geo:39.9,116.4?q= followed
                        // by the name. If no app can open it, startActivity throws and the toast
                        // asks the user to install Baidu Maps.
                        Uri uri = Uri.parse("geo:" + String.valueOf(shopLat) + ","
                                + String.valueOf(shopLon) + "?q=" + shopName);
                        Intent toIntent = new Intent(Intent.ACTION_VIEW, uri);
                        toIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(toIntent);

                    } catch (Exception e) {
                        showToast("请安装百度地图");
                        LogUtil.e(LOG_TAG, "onClick()", e);
                    }
                    break;
                case R.id.topLayout:
                    if (isMyPositionAt == 0) {
                        ;
                    }
                    break;
                case R.id.positionExchange:
                    // 翻转起点和终点
                    if (isMyPositionAt == 0) {
                        isMyPositionAt = 1;
                    } else {
                        isMyPositionAt = 0;

                    }
                    String start = startName.getText().toString();
                    String end = endName.getText().toString();
                    startName.setText(end);
                    endName.setText(start);

                    transitResult = null;
                    driveResult = null;
                    walkResult = null;
                    busAdapter.list.clear();
                    busAdapter.notifyDataSetChanged();
                    // Always restarts from transit, whichever tab is showing, because the chain
                    // then reloads driving and walking too.
                    getRoute(0);
                    break;
                case R.id.bottowLayout:
                    if (isMyPositionAt == 1) {
                        ;
                    }
                    break;
                case R.id.tabBus:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.tabDrive:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.tabWalk:
                    viewPager.setCurrentItem(2);
                    break;
                case R.id.routeItemLayout:
                    // Returns early while the page's result is missing, since the map activity
                    // reads the route line from its static field, set only on a usable result.
                    int index = viewPager.getCurrentItem();
                    if ((index == 1 && driveResult == null) || (index == 2 && walkResult == null)) {
                        return;
                    }
                    Intent intent = new Intent(this,
                            NearShowRouteInMapActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // show 1 and 2 select driving and walking; the transit page opens the map
                    // through onItemClick with show 0 instead.
                    if (viewPager.getCurrentItem() == 1) {
                        intent.putExtra("show", 1);
                        intent.putExtra("routeName", driveStepContent);
                    } else if (viewPager.getCurrentItem() == 2) {
                        intent.putExtra("show", 2);
                        intent.putExtra("routeName", walkStepContent);
                    }

                    intent.putExtra("startName", startName.getText().toString());
                    intent.putExtra("endName", endName.getText().toString());
                    startActivityForResult(intent, REQUEST_RESULT);
                    break;
            }
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, "onClick", e);
        }

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult lineResult) {
        LogUtil.d(LOG_TAG, "onGetDrivingRouteResult");
        try {
            // Runs the walking search next, before checking this result, so the chain continues
            // even when driving fails.
            getWalkRoute();
            String distance = "";
            String time = "";
            // A null result or any error other than AMBIGUOUS_ROURE_ADDR counts as not found; an
            // ambiguous address gets its own message; only NO_ERROR reaches the code that fills
            // the page.
            if (lineResult == null || (lineResult.error != SearchResult.ERRORNO.NO_ERROR
                    && lineResult.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR)) {
                driveToast.setText("抱歉，未找到结果");
                driveToast.setVisibility(View.VISIBLE);
                driveLayout.setVisibility(View.GONE);
                return;
            }
            if (lineResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                driveToast.setText("没有合适的自驾路线，请查看其他方式");
                driveToast.setVisibility(View.VISIBLE);
                driveLayout.setVisibility(View.GONE);
                return;
            }
            driveToast.setVisibility(View.GONE);
            driveLayout.setVisibility(View.VISIBLE);
            driveResult = lineResult;
            // Only the first route line is shown; it is also published for the map activity.
            routeLines = driveResult.getRouteLines().get(0);
            NearShowRouteInMapActivity.driveLine = routeLines;
            List<? extends RouteStep> route = routeLines.getAllStep();
            int number = route.size();
            // Uses the entrance instruction of the first step that has a non-empty one as the
            // route's one-line summary; if no step has one, driveStepContent keeps its earlier
            // value.
            for (int i = 0; i < number; i++) {
                if (!TextUtils.isEmpty(((DrivingRouteLine.DrivingStep) route.get(i)).getEntranceInstructions())) {
                    driveStepContent = ((DrivingRouteLine.DrivingStep) route.get(i)).getEntranceInstructions();
                    break;
                }
            }
            ((TextView) view2.findViewById(R.id.routeId)).setText("1 .");
            ((TextView) view2.findViewById(R.id.routeName)).setText(driveStepContent);
            distance = Util.getRouteDistance(routeLines.getDistance());
            ((TextView) view2.findViewById(R.id.routeDistance)).setText(distance);

            time = Util.getRouteTime(routeLines.getDuration());
            ((TextView) view2.findViewById(R.id.routeTime)).setText(time);
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "onGetDrivingRouteResult", e);
        }
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult lineResult) {
        LogUtil.d(LOG_TAG, "onGetTransitRouteResult");
        try {
            LogUtil.e(LOG_TAG, "公交路线查询结果！！");
            // Starts the driving search first, so it runs whatever this result holds.
            getDriveRoute();

            if (lineResult == null || (lineResult.error != SearchResult.ERRORNO.NO_ERROR
                    && lineResult.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR)) {
                transitToast.setText("抱歉，未找到结果");
                transitToast.setVisibility(View.VISIBLE);
                return;
            }
            if (lineResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                transitToast.setText("没有合适的公交路线，请查看其他出行方式");
                transitToast.setVisibility(View.VISIBLE);
                return;
            }
            transitToast.setVisibility(View.GONE);

            transitResult = lineResult;
            String distance = "";
            String time = "";
            // Each route line becomes one list entry, numbered from 1, for example the first gets
            // the id 1 . and the third 3 . ; its name is the instructions of its first step.
            for (int i = 0; i < lineResult.getRouteLines().size(); i++) {
                BusRouteData busRouterData = new BusRouteData();
                busRouterData.routeId = String.valueOf((i + 1) + " .");
                RouteStep route = (lineResult.getRouteLines().get(i)).getAllStep().get(0);
                busRouterData.routeName = ((TransitRouteLine.TransitStep) route).getInstructions();

                distance = Util.getRouteDistance(lineResult.getRouteLines().get(i).getDistance());
                busRouterData.routeDistance = distance;
                time = Util.getRouteTime(lineResult.getRouteLines().get(i).getDuration());
                busRouterData.routeTime = time;
                // Entries are appended, so the list relies on being cleared before a new search;
                // both places that reset transitResult clear it too.
                busAdapter.list.add(busRouterData);
            }
            // Marks the list as complete so the adapter does not try to load more entries.
            busAdapter.noMore = true;
            busAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "onGetTransitRouteResult", e);
        }
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult lineResult) {
        LogUtil.d(LOG_TAG, "onGetWalkingRouteResult");
        try {
            // Walking is the last search in the chain, so its callback closes the progress dialog
            // whether or not a route was found.
            mInfoProgressDialog.dismiss();

            String distance = "";
            String time = "";
            if (lineResult == null || (lineResult.error != SearchResult.ERRORNO.NO_ERROR
                    && lineResult.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR)) {
                walkToast.setText("抱歉，未找到结果");
                walkToast.setVisibility(View.VISIBLE);
                walkLayout.setVisibility(View.GONE);
                return;
            }
            if (lineResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                walkToast.setText("没有合适的公交路线，请查看其他出行方式");
                walkToast.setVisibility(View.VISIBLE);
                walkLayout.setVisibility(View.GONE);
                return;
            }
            walkToast.setVisibility(View.GONE);
            walkLayout.setVisibility(View.VISIBLE);
            walkResult = lineResult;
            // Like driving: the first route line is shown and published for the map activity, and
            // the first step with a non-empty entrance instruction becomes its summary.
            routeLines = lineResult.getRouteLines().get(0);
            NearShowRouteInMapActivity.walkLine = routeLines;
            List<? extends RouteStep> route = routeLines.getAllStep();
            int number = route.size();
            for (int i = 0; i < number; i++) {
                if (!TextUtils.isEmpty(((WalkingRouteLine.WalkingStep) route.get(i)).getEntranceInstructions())) {
                    walkStepContent = ((WalkingRouteLine.WalkingStep) route.get(i)).getEntranceInstructions();
                    break;
                }
            }
            ((TextView) view3.findViewById(R.id.routeId)).setText("1 .");
            ((TextView) view3.findViewById(R.id.routeName)).setText(walkStepContent);
            distance = Util.getRouteDistance(routeLines.getDistance());
            ((TextView) view3.findViewById(R.id.routeDistance)).setText(distance);

            time = Util.getRouteTime(routeLines.getDuration());
            ((TextView) view3.findViewById(R.id.routeTime)).setText(time);
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, "onGetWalkingRouteResult", e);
        }

    }

    /**
     * 切换公交、自驾、步行选项卡的选中样式
     */
    private void setView(int id) {
        // Gives the chosen tab the selected button image and line drawable and sets the other two
        // back to their defaults; any other id changes nothing.
        switch (id) {
            case 0:
                downBus.setBackgroundResource(R.drawable.line);
                downDrive.setBackgroundResource(R.drawable.divider_gray);
                downWalk.setBackgroundResource(R.drawable.divider_gray);
                btnBus.setBackgroundResource(R.drawable.near_bus_selected);
                btnDrive.setBackgroundResource(R.drawable.near_drive_default);
                btnWalk.setBackgroundResource(R.drawable.near_walk_default);

                break;
            case 1:
                downBus.setBackgroundResource(R.drawable.divider_gray);
                downDrive.setBackgroundResource(R.drawable.line);
                downWalk.setBackgroundResource(R.drawable.divider_gray);
                btnBus.setBackgroundResource(R.drawable.near_bus_default);
                btnDrive.setBackgroundResource(R.drawable.near_drive_selected);
                btnWalk.setBackgroundResource(R.drawable.near_walk_default);
                break;
            case 2:
                downBus.setBackgroundResource(R.drawable.divider_gray);
                downDrive.setBackgroundResource(R.drawable.divider_gray);
                downWalk.setBackgroundResource(R.drawable.line);
                btnBus.setBackgroundResource(R.drawable.near_bus_default);
                btnDrive.setBackgroundResource(R.drawable.near_drive_default);
                btnWalk.setBackgroundResource(R.drawable.near_walk_selected);
                break;
            default:
                break;
        }
    }

    /**
     * Serves the three prebuilt page views; each page's key object is the view itself, which is
     * why isViewFromObject compares by identity.
     */
    public class MyPageAdapter extends PagerAdapter {

        private List<View> myList;

        public MyPageAdapter(List<View> viewList) {
            myList = viewList;
        }

        @Override
        public final int getCount() {
            return myList.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position,
                                      Object object) {
            container.removeView(myList.get(position));
        }

        @Override
        public final int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Adds the stored view instead of inflating a new one, so a page keeps its content if
            // it is removed and added again.
            container.addView(myList.get(position));
            return myList.get(position);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int position) {
            switch (position) {
                default:
                    break;
            }

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public final void onPageSelected(int position) {
            // Restyles the tabs and asks for the route of the selected page; because results are
            // cached, returning to a loaded page starts no search.
            switch (position) {
                case 0:
                    setView(0);
                    getRoute(0);// 获取公交路途
                    break;
                case 1:
                    setView(1);
                    getRoute(1);// 获取自驾路途
                    break;
                case 2:
                    setView(2);
                    getRoute(2);// 获取步行路线
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        try {
            // Nothing opens until transit results exist, since the position indexes both the
            // adapter list and the route lines of transitResult, which were built in the same
            // order from the same result.
            if (transitResult != null) {
                if (parent.equals(busList)) {
                    String routeName = busAdapter.list.get(position).routeName;
                    Intent intent = new Intent(this,
                            NearShowRouteInMapActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("show", 0);
                    intent.putExtra("position", position);
                    intent.putExtra("routeName", routeName);
                    // The chosen transit line goes to the map activity through its static field;
                    // only the position and display text travel in the intent.
                    NearShowRouteInMapActivity.transitLine = transitResult.getRouteLines().get(position);
                    intent.putExtra("startName", startName.getText().toString());
                    intent.putExtra("endName", endName.getText().toString());
                    startActivityForResult(intent, REQUEST_RESULT);
                }
            }
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, "onItemClick", e);
        }

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void baiduLocationBack(BDLocation location) {
        // Ignored once the activity is finishing. A usable fix restarts the whole chain once; a
        // missing fix or one with a Double.MIN_VALUE coordinate only shows a failure toast.
        if (!isFinishing()) {
            if (location != null && Double.MIN_VALUE != location.getLongitude() && Double.MIN_VALUE
                    != location.getLatitude()) {
                if (!hasSearch) {
                    hasSearch = true;
                    transitResult = null;
                    driveResult = null;
                    walkResult = null;
                    busAdapter.list.clear();
                    busAdapter.notifyDataSetChanged();
                    getRoute(0);
                }
            } else {
                Toast.makeText(this, "获取位置信息失败", Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the route search before the superclass teardown; callbacks for searches that
        // are still running are then no longer expected.
        mSearch.destroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keys match the ones onCreate reads when savedInstanceState is not null.
        outState.putDouble("shopLat", shopLat);
        outState.putDouble("shopLon", shopLon);
        outState.putString("shopName", shopName);
        super.onSaveInstanceState(outState);
    }
}
