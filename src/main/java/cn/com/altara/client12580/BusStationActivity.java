/*
 * Shows the bus lines that pass one station, and lets a logged-in user collect or uncollect the
 * station, see it on a map, or set it as a trip start or end. initView reads the intent extras,
 * fills in city and district from Util.getTrafficCity when they are missing, and looks up a city
 * code. When Util.specialArea accepts that code, getStations posts to an HTTP station-list
 * endpoint. Otherwise it runs one Baidu POI search per ';'-separated line name, and each POI
 * result starts a bus line search whose listener appends one row. Every HttpTask reports through
 * onSuccess/onException, which switch on the task id, while the collect icon, isCollection and the
 * shared busStationModels list carry state between calls.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.QueryStationAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.BusStationModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.traffic.activity.TrafficHomeActivity;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusStationActivity extends BaseActivity implements HttpTaskListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String BusStationCollectAction = "cn.com.altara.client12580.BusStationCollectAction";
    private static final String LOG_TAG = "BusStationActivity";
    private static final int TASK_BUSLINE = 1;
    /**
     * Task ids are handed to each HttpTask and come back in onSuccess/onException, where the
     * switch uses them to pick the branch for the reply.
     */
    private static final int TASK_CANCELCOLLECTION = 10002;
    private static final int TASK_GOTOCOLLECTION = 10003;

    private static final int TASK_ISCOLLECTION = 10001;
    private static final int TASK_STATIONLIST = 10000;
    private Button btnRetryTraffic;
    private QueryStationAdapter busAdapter;
    private BusLineSearch busLineSearch;
    private String busLines;
    private List<BusStationModel> busStationModels;
    // 取消收藏
    private HttpTask cancelCollectionTask;
    private String city;
    private String citycode;
    private List<String> codes;
    private String district;
    // 加入收藏
    private HttpTask gotoCollectionTask;
    private HttpTask isCollectionTask;

    /**
     * Either 0 or 1. A value of 1 sends getStations down the HTTP station-list path instead of the
     * Baidu searches, and it is also passed to the adapter.
     */
    private int isspecial = 0;
    private PoiSearch lineSearch;
    private int lineSize;

    private LinearLayout llBusStationError;

    private LinearLayout llBusStationResult;

    private SwipeRefreshLayout llSwipeRefresh;
    private LinearLayout llTrafficError;

    private ListView lvBusStation;
    /**
     * Read from the "needTask" extra. When it is true and the user is logged in, onCreate also
     * sends the daily-task request.
     */
    private boolean needTask;
    private ImageView pic_collect;

    /**
     * Starts as the "LATLNG" extra and is replaced by the y/x values of a successful station-list
     * reply. It is then sent to the map screen, the start/end screen and the collect request.
     */
    private LatLng stationLatLng;
    private String stationName;
    private HttpTask stationTask;
    /**
     * Replies for this id reach onSuccess but match no case, so they fall to the default branch.
     */
    private final int TASK_STATION = 2;
    // 获取公交路线
    private HttpTask stationlistTask;
    private HttpTask taskLine;
    private TextView tvTrafficEmpty;

    private TextView tvTrafficError;

    /**
     * Kept in step with the pic_collect icon. onClick reads it to choose between cancelCollection
     * and gotoCollection.
     */
    private boolean isCollection = false;

    /**
     * Receives the reply to each per-line POI search from getStations. It turns the first bus-line
     * POI into a BusLineSearch and passes along a second bus-line uid when there is one.
     */
    OnGetPoiSearchResultListener onGetPoiSearchResultListener = new OnGetPoiSearchResultListener() {

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // A failed or missing result shows a toast and the error panel, then stops both the
            // progress dialog and the swipe indicator.
            if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
                showToast("暂未查到相关线路");
                setBusStationError();
                hideInfoProgressDialog();
                llSwipeRefresh.setRefreshing(false);
                return;
            }
            List<PoiInfo> busList = poiResult.getAllPoi();
            // An empty result only stops the spinners. The error panel is not shown in this case.
            if (busList == null || busList.isEmpty()) {
                hideInfoProgressDialog();
                llSwipeRefresh.setRefreshing(false);
                return;
            }
            int busSize = busList.size();
            // Gathers the uid of every BUS_LINE POI so that the second one can be picked below.
            List<String> uids = new ArrayList<>();
            for (int i = 0; i < busSize; i++) {
                PoiInfo poiInfo = busList.get(i);
                if (poiInfo.type == PoiInfo.POITYPE.BUS_LINE) {
                    uids.add(poiInfo.uid);
                }
            }
            // The uid stays "" unless there are at least two bus lines. Example: POIs [A bus, B
            // station, C bus] give uids [A, C], so uid is C and is stored later as uid2. With a
            // single bus line, "" is passed on.
            String uid = "";
            if (uids != null && !uids.isEmpty()) {
                int uidSize = uids.size();
                if (uidSize > 1) {
                    uid = uids.get(1);
                }
            }
            // Only the first BUS_LINE POI starts a line search, because the loop breaks after it.
            // Non-bus POIs seen before that one only clear the refresh indicator.
            for (int i = 0; i < busSize; i++) {
                PoiInfo poiInfo = busList.get(i);
                if (poiInfo.type == PoiInfo.POITYPE.BUS_LINE) {
                    if (!Util.isNotEmpty(city) || !Util.isNotEmpty(poiInfo.uid)) {
                        Util.showToast(BusStationActivity.this, "定位失败,请检查是否开启定位权限");
                        hideInfoProgressDialog();
                        return;
                    }
                    // A new search instance is made per POI reply. The field keeps the latest one
                    // so onDestroy can destroy it.
                    busLineSearch = BusLineSearch.newInstance();
                    busLineSearch.setOnGetBusLineSearchResultListener(new onGetBusLineSearchResultListener(uid));
                    busLineSearch.searchBusLine(new BusLineSearchOption().city(city).uid(poiInfo.uid));
                    break;
                } else {
                    llSwipeRefresh.setRefreshing(false);
                }
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {
        }

    };
  /**
   * Order matters here: the layout must be set before initView looks up the views, and initView
   * already starts the station and collection queries before the optional daily-task request.
   */
  @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_station);
        showInfoProgressDialog();
        initView();
        if(needTask && AccountInfo.isLogon){
            requestComplete();
        }
    }

    /**
     * Reads the extras and wires the views. codes supplies fallbacks: index 0 for city and index 2
     * for district, so an empty district needs at least three entries or get(2) throws
     * IndexOutOfBoundsException.
     */
    private void initView() {
        codes = new ArrayList<>();
        codes.addAll(Util.getTrafficCity(this));
        needTask = getIntent().getBooleanExtra("needTask",false);
        stationName = getIntent().getStringExtra("BUS_STATION");
        busLines = getIntent().getStringExtra("BUS_ADDRESS");
        stationLatLng = getIntent().getParcelableExtra("LATLNG");
        city = getIntent().getStringExtra("CITY");
        district = getIntent().getStringExtra("DISTRICT");
        if (Util.isEmpty(district)) {
            district = codes.get(2);
        }
        if (Util.isEmpty(city)) {
            city = codes.get(0);
        }
        CityDbAdapter cityDbAdapter = new CityDbAdapter(this);
        // The city code is found from the normalized city name. It decides isspecial and goes into
        // every request body.
        citycode = cityDbAdapter.getCityCode(Util.getCityName(city));
        if (Util.specialArea(citycode)) {
            isspecial = 1;
        }
        setHeadTitle(stationName);

        busStationModels = new ArrayList<>();
        // The adapter is built on the same busStationModels list, so the code changes that list in
        // place and then calls notifyDataSetChanged to redraw.
        busAdapter = new QueryStationAdapter(this,busStationModels, isspecial, district);
        lvBusStation = (ListView) findViewById(R.id.lvBusStation);
        lvBusStation.setAdapter(busAdapter);
        pic_collect = (ImageView) findViewById(R.id.pic_collect);
        pic_collect.setOnClickListener(this);
        llSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.llSwipeRefresh);
        llSwipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        llSwipeRefresh.setOnRefreshListener(this);

        llBusStationError = (LinearLayout) findViewById(R.id.llBusStationError);
        llBusStationResult = (LinearLayout) findViewById(R.id.llBusStationResult);
        llTrafficError = (LinearLayout) findViewById(R.id.llTrafficError);
        tvTrafficError = (TextView) findViewById(R.id.tvTrafficError);
        tvTrafficEmpty = (TextView) findViewById(R.id.tvTrafficEmpty);
        btnRetryTraffic = (Button) findViewById(R.id.btnRetryTraffic);
        btnRetryTraffic.setOnClickListener(this);
        findViewById(R.id.tvSetAsStart).setOnClickListener(this);
        findViewById(R.id.tvSetAsEnd).setOnClickListener(this);
        findViewById(R.id.pic_map).setOnClickListener(this);
        // Queries start only after every view is found, because their callbacks change those
        // views. The collection check runs only for a logged-in user.
        getStations();
        if (AccountInfo.isLogon) {
            getIsCollection();
        }
    }

    /**
     * Loads or reloads the station's lines. It is called from initView, from swipe refresh and
     * from the retry button.
     */
    private void getStations() {
        showInfoProgressDialog();
        if (isspecial == 1) {
            requeststationlist();
        } else {
            // The list is cleared first because each bus line result appends a row. Without this,
            // a refresh would add duplicates.
            busStationModels.clear();
            busAdapter.notifyDataSetChanged();
            if (Util.isNotEmpty(busLines)) {
                // Example: "12;K5" gives two POI searches. Each reply can start at most one bus
                // line search, so at most two rows are added.
                String[] lines = busLines.split(";");
                lineSize = lines.length;
                for (String line : lines) {
                    // An empty segment (as in "a;;b") or an empty city shows a toast for that
                    // segment only, and the loop goes on with the others.
                    if (!Util.isNotEmpty(line) || !Util.isNotEmpty(city)) {
                        Util.showToast(this, "定位失败,请检查是否开启定位权限");
                        hideInfoProgressDialog();
                    } else {
                        // The POI search is made once and reused across refreshes, with every
                        // keyword reporting to the same listener.
                        if (lineSearch == null) {
                            lineSearch = PoiSearch.newInstance();
                            lineSearch.setOnGetPoiSearchResultListener(onGetPoiSearchResultListener);
                        }
                        lineSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(line));
                    }
                }
            }
        }
    }

    /**
     * Any earlier station-list task is cancelled before a new one is sent with the city code and
     * station name, so only the latest request is live.
     */
    private void requeststationlist() {
        showInfoProgressDialog();
        if (stationlistTask != null) {
            stationlistTask.cancel(true);
        }
        stationlistTask = new HttpTask(TASK_STATIONLIST, this);
        JSONObject json = new JSONObject();
        try {
            json.put("city", citycode);
            json.put("station", stationName);

            // Only for citycode "0512", the body also carries the district as region, when there
            // is one, and dir "0".
            if ("0512".equals(citycode)) {
                if (Util.isNotEmpty(district)) {
                    json.put("region", district);
                }
                json.put("dir", "0");
            }
            // The verify string and the stored SID go as extra parameters to HttpTask. Every
            // request in this class sends them the same way.
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            // Before Honeycomb, execute already runs in parallel. From Honeycomb on, execute is
            // serial, so the thread pool lets this task run alongside the others.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                stationlistTask.execute("http://api.transit.example:8080/client_new/v1/trainsport/querystation", json.toString(), kw, sid);
            } else {
                stationlistTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.transit.example:8080/client_new/v1/trainsport/querystation", json.toString(), kw, sid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        if (!isFinishing()) {
            llSwipeRefresh.setRefreshing(false);
            switch (id) {
                case TASK_STATIONLIST:
                    // 公交站信息查询 包括开往线路，起始发车时间，结尾发车时间等信息
                    try {
                        // A flag of "00-00" means success. With any other flag the current rows
                        // and panels are left unchanged.
                        if ("00-00".equals(jsonObject.optString("flag"))) {
                            JSONArray array = jsonObject.optJSONArray("busLines");
                            int len = 0;
                            if (array != null) {
                                len = array.length();
                            }
                            busStationModels.clear();
                            if (len != 0) {
                                llBusStationError.setVisibility(View.GONE);
                                llBusStationResult.setVisibility(View.VISIBLE);
                                for (int i = 0; i < len; i++) {
                                    BusStationModel model = new BusStationModel();
                                    JSONObject object = array.optJSONObject(i);
                                    // A "(" is appended to the line name, so lineName "12" is
                                    // stored as "12(".
                                    model.name = object.optString("lineName") + "(";
                                    model.startStationName = object.optString("strPlatName");
                                    model.endStationName = object.optString("endPlatName");
                                    model.firstTime = object.optString("firstTime");
                                    model.finalTime = object.optString("lastTime");
                                    model.realTimeNo = object.optString("realTimeNo");
                                    model.timeDiff = object.optBoolean("normal");
                                    model.lineDir = object.optString("lineDirection");
                                    model.pid = object.optString("pid");
                                    busStationModels.add(model);
                                }
                                busAdapter.notifyDataSetChanged();
                            } else {
                                setBusStationError();
                            }
                            // optString gives "" for a missing key, and Double.valueOf("") throws
                            // NumberFormatException. The catch below then keeps the earlier
                            // stationLatLng.
                            stationLatLng = new LatLng(Double.valueOf(jsonObject.optString("y")),
                                    Double.valueOf(jsonObject.optString("x")));
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // The dialog is hidden whether or not the reply parsed.
                    hideInfoProgressDialog();
                    break;
                case TASK_ISCOLLECTION:
                    // 是否已经收藏过
                    try {
                        // Only a successful flag changes the icon and isCollection. Other flags
                        // keep the present state.
                        if ("00-00".equals(jsonObject.optString("flag"))) {
                            if (jsonObject.optBoolean("collection")) {
                                pic_collect.setImageResource(R.drawable.traffic_collected);
                                isCollection = true;
                            } else {
                                pic_collect.setImageResource(R.drawable.traffic_collect);
                                isCollection = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case TASK_CANCELCOLLECTION:
                    // 取消收藏
                    pic_collect.setEnabled(true);
                    try {
                        if ("00-00".equals(jsonObject.optString("flag"))) {
                            pic_collect.setImageResource(R.drawable.traffic_collect);
                            showToast("取消收藏成功");
                            isCollection = false;
                        } else {
                            // On a non-success flag the server's own msg text is shown.
                            showToast(jsonObject.optString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case TASK_GOTOCOLLECTION:
                    // 加入收藏完成
                    pic_collect.setEnabled(true);
                    try {
                        if ("00-00".equals(jsonObject.optString("flag"))) {
                            pic_collect.setImageResource(R.drawable.traffic_collected);
                            showToast("收藏成功");
                            isCollection = true;
                        } else {
                            showToast(jsonObject.optString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onException(int id) {
        if (!isFinishing()) {
            llSwipeRefresh.setRefreshing(false);
            switch (id) {
                case TASK_STATIONLIST:
                    setBusStationError();
                    break;
                case TASK_CANCELCOLLECTION:
                    pic_collect.setEnabled(true);
                    break;
                case TASK_GOTOCOLLECTION:
                    pic_collect.setEnabled(true);
                    break;
                default:
                    break;
            }
            hideInfoProgressDialog();
        }
    }

    @Override
    public void onRefresh() {
        getStations();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                Util.uMengLog(this, "返回按钮", "站点详情页");
                onBackPressed();
                break;
            case R.id.pic_collect:// 加入收藏站点
                Util.uMengLog(this, "收藏按钮" + stationName, "站点详情页");
                if (AccountInfo.isLogon) {
                    // A visible error panel means no station data was loaded, so collecting is
                    // refused.
                    if (llBusStationError.getVisibility() == View.VISIBLE) {
                        Util.showToast(this, "暂无可收藏的站点");
                        return;
                    }
                    // The icon stays disabled until onSuccess or onException re-enables it, which
                    // blocks repeated taps from sending duplicate requests.
                    pic_collect.setEnabled(false);
                    if (isCollection) {
                        cancelCollection();
                    } else {
                        gotoCollection(stationName);
                    }
                } else {
                    // Without a login no request is sent, and doLogin is called instead.
                    doLogin();
                }
                break;

            case R.id.pic_map:// 地图显示
                Util.uMengLog(this, "站点地图显示", "站点详情页");
                Intent intent = new Intent(this, BusStationBaiduMapActivity.class);
                // The map screen gets the coordinates, the name and the city.
                intent.putExtra("LATLNG", stationLatLng);
                intent.putExtra("name", stationName);
                intent.putExtra("CITY", city);
                startActivity(intent);
                break;
            case R.id.tvSetAsStart:
                Util.uMengLog(this, "设为起点", "站点详情页");
                // "Set as start" sends the coordinates as LATLNG with terminalFlag false, while
                // "set as end" uses ENDLATLNG with true. CLEAR_TOP together with SINGLE_TOP reuses
                // an existing TrafficHomeActivity in the task rather than stacking a new one.
                intent = new Intent(this, TrafficHomeActivity.class);
                intent.putExtra("CITY", city);
                intent.putExtra("LATLNG", stationLatLng);
                intent.putExtra("name", stationName);
                intent.putExtra("terminalFlag", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.tvSetAsEnd:
                Util.uMengLog(this, "设为终点", "站点详情页");
                intent = new Intent(this, TrafficHomeActivity.class);
                intent.putExtra("CITY", city);
                intent.putExtra("ENDLATLNG", stationLatLng);
                intent.putExtra("name", stationName);
                intent.putExtra("terminalFlag", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.btnRetryTraffic:
                getStations();
                break;
            default:
                break;
        }
    }

    /**
     * 获取该站点是否已被收藏
     */
    private void getIsCollection() {
        // Asks whether this station is already collected, using the same cityId, stationName, type
        // 2 and optional "0512" region body as the two collect calls. The reply sets the icon in
        // onSuccess.
        if (isCollectionTask != null) {
            isCollectionTask.cancel(true);
        }
        isCollectionTask = new HttpTask(TASK_ISCOLLECTION, this);
        JSONObject json = new JSONObject();
        try {
            json.put("cityId", citycode);
            json.put("stationName", stationName);
            json.put("type", 2);
            if ("0512".equals(citycode) && Util.isNotEmpty(district)) {
                json.put("region", district);
            }
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                isCollectionTask.execute("http://api.transit.example:8080/client_new/v1/trainsport/iscollection", json.toString(), kw, sid);
            } else {
                isCollectionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.transit.example:8080/client_new/v1/trainsport/iscollection", json.toString(), kw, sid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消收藏的站点
     */
    public void cancelCollection() {
        // Sends the same body as the collection check to the uncollection endpoint, after
        // cancelling any earlier cancel request.
        if (cancelCollectionTask != null) {
            cancelCollectionTask.cancel(true);
        }
        cancelCollectionTask = new HttpTask(TASK_CANCELCOLLECTION, this);
        JSONObject json = new JSONObject();
        try {
            json.put("cityId", citycode);
            json.put("stationName", stationName);
            json.put("type", 2);
            if ("0512".equals(citycode) && Util.isNotEmpty(district)) {
                json.put("region", district);
            }
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                cancelCollectionTask.execute("https://api.transit.example:8080/client_new/v1/trainsport/uncollection", json.toString(), kw, sid);
            } else {
                cancelCollectionTask
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.transit.example:8080/client_new/v1/trainsport/uncollection", json.toString(), kw, sid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加入收藏站点
     */
    private void gotoCollection(String stationName) {
        // Builds on the check's body with the station coordinates as pt and the raw busLines
        // string as address. The parameter shadows the field, and onClick passes the field itself.
        if (gotoCollectionTask != null) {
            gotoCollectionTask.cancel(true);
        }
        gotoCollectionTask = new HttpTask(TASK_GOTOCOLLECTION, this);
        JSONObject json = new JSONObject();
        try {
            json.put("cityId", citycode);
            json.put("stationName", stationName);
            json.put("type", 2);
            json.put("pt", stationLatLng);
            json.put("address", busLines);
            if ("0512".equals(citycode) && Util.isNotEmpty(district)) {
                json.put("region", district);
            }
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                gotoCollectionTask.execute("http://api.transit.example:8080/client_new/v1/trainsport/collection", json.toString(), kw, sid);
            } else {
                gotoCollectionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.transit.example:8080/client_new/v1/trainsport/collection", json.toString(), kw, sid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // 返回事件
        Intent data = new Intent();
        data.putExtra("kind", 5);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lineSearch != null) {
            lineSearch.destroy();
        }
        if (busLineSearch != null) {
            busLineSearch.destroy();
        }
    }

    /**
     * Returns the city after initView's fallback from codes.
     */
    public String getCity() {
        return city;
    }

    /**
     * Returns the district after initView's fallback from codes.
     */
    public String getDistrict() {
        return district;
    }

    /**
     * Sends a daily-task request with type "4" for a logged-in user, after cancelling any earlier
     * one. Exceptions are only logged.
     */
    private void requestComplete() {
        if(AccountInfo.isLogon) {
            try {
                if (stationTask != null) {
                    stationTask.cancel(true);
                }
                stationTask = new HttpTask(TASK_STATION, this);
                JSONObject object = new JSONObject();
                object.put("type", "4");
                String kw = Util.getVerifyString();
                String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                    stationTask.execute("https://api.transit.example:8080/client-life-circle/v1/chengzhang/dailytask", object.toString(), kw, sid);
                } else {
                    stationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.transit.example:8080/client-life-circle/v1/chengzhang/dailytask", object.toString(), kw, sid);
                }
            } catch (Exception e) {
                LogUtil.e(LOG_TAG, e.toString());
            }
        }
    }
    /**
     * Swaps the result panel for the error panel. The message depends on whether a network is
     * available: with one it shows an empty-result notice, and without one it shows a network
     * error with a retry button that calls getStations.
     */
    private void setBusStationError() {
        llBusStationResult.setVisibility(View.GONE);
        llBusStationError.setVisibility(View.VISIBLE);
        if (Util.isNetworkAvailable(this)) {
            llTrafficError.setVisibility(View.GONE);
            tvTrafficEmpty.setVisibility(View.VISIBLE);
            tvTrafficEmpty.setText("暂未查询到相关途径线路");
        } else {
            llTrafficError.setVisibility(View.VISIBLE);
            tvTrafficError.setText("您的当前网络不太给力，请稍后再试");
            btnRetryTraffic.setText("重试");
        }
    }

        /**
         * One instance is made per POI reply. It carries the second bus-line uid from that reply.
         */
        class onGetBusLineSearchResultListener implements OnGetBusLineSearchResultListener {
        private String uid;

        public onGetBusLineSearchResultListener(String uid) {
            this.uid = uid;
        }

        @Override
        public void onGetBusLineResult(BusLineResult busLineResult) {
            // A line with no stations shows the error panel and adds no row.
            List<BusLineResult.BusStation> busStations = busLineResult.getStations();
            if (busStations == null || busStations.isEmpty()) {
                setBusStationError();
                return;
            }
            int size = busStations.size();
            BusStationModel busStationModel = new BusStationModel();
            busStationModel.name = busLineResult.getBusLineName();
            // The first and last stations become the endpoints. For 15 stations, these are indices
            // 0 and 14.
            busStationModel.startStationName = busStations.get(0).getTitle();
            busStationModel.endStationName = busStations.get(size - 1).getTitle();
            // uid1 is this line's own uid, and uid2 is the second bus-line uid found in the POI
            // step.
            busStationModel.uid1 = busLineResult.getUid();
            busStationModel.uid2 = uid;
            busStationModel.firstTime = Util.getHourTime(busLineResult.getStartTime());
            busStationModel.finalTime = Util.getHourTime(busLineResult.getEndTime());
            // Rows are appended, not replaced, so each finished line search adds one row to the
            // list that getStations cleared.
            busStationModels.add(busStationModel);
            busAdapter.notifyDataSetChanged();
            hideInfoProgressDialog();
            llBusStationError.setVisibility(View.GONE);
            llBusStationResult.setVisibility(View.VISIBLE);
            llSwipeRefresh.setRefreshing(false);
        }
    }
}
