/*
 * Shows one bus line's stops, first and last times and favourite state, and picks one of two data
 * paths from the city code. Where Util.specialArea is true, stops, times and live arrival times
 * come from an HTTP query keyed by direction "0" or "1". onSuccess parses that reply and the
 * Handler merges the arrival times. Otherwise a Baidu POI search collects bus-line uids and a
 * BusLineSearch on one uid fills the stop list. currentUid serves both paths, holding either the
 * Baidu uid or the direction, and is sent with the favourite check, add and cancel requests, whose
 * replies are routed back by task ID.
 */
package cn.com.altara.client12580;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.BusLineAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.BusLineRunInfoYBean;
import cn.com.altara.client12580.model.BusRealTimeBean;
import cn.com.altara.client12580.model.TrafficHistoryModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 公交线路详情
 */
public class BusLineActivity extends BaseActivity implements HttpTaskListener {
    /**
     * Reverse-direction button; it is hidden when the POI search finds exactly one bus-line uid,
     * since there is no second uid to switch to.
     */
    private ImageView imgReverse;
    private TextView tvStartName, tvEndName, tvStartTime, tvEndTime, tvLineClass, tvLineSpecialTime, tvTrafficError, tvTrafficEmpty;
    private ListView lvBusLine;
    private LinearLayout llLineNormal, llLineSpecial, llLineError, llLineResult, llTrafficError;
    private ImageView pic_collect;
    /**
     * Stop rows for the non-special path. They are cleared and refilled on every BusLineSearch
     * result, and the map button reads the first row's name from here.
     */
    private List<BusRealTimeBean> name = new ArrayList<>();
    private String lineName, dirNo = "0";
    private String city;
    /**
     * Each request kind keeps its last task so that a new request of the same kind can cancel one
     * still running.
     */
    private HttpTask specialLineTask, lineTask, cancelCollectionTask, isCollectionTask, gotoCollectionTask;
    /**
     * These IDs are handed to HttpTask and come back in onSuccess or onException to select the
     * handling branch; TASK_SPECIAL_LINE is also the Handler message code that triggers the
     * arrival-time merge.
     */
    private final int TASK_SPECIAL_LINE = 2, TASK_LINE = 3, TASK_ISCOLLECTION = 10001, TASK_CANCELCOLLECTION = 10002, TASK_GOTOCOLLECTION = 10003;
    private BusLineSearch busLineSearch;
    /**
     * currentUid is a Baidu line uid in ordinary cities and a direction "0" or "1" in special-area
     * cities.
     */
    String currentUid, startTime, endTime, startName, endName;
    /**
     * pid starts from the intent extra and is overwritten by each successful special-line reply;
     * it goes into favourite requests and history rows.
     */
    private String pid;
    private BusLineAdapter lineAdapter, specialAdapter;
    /**
     * When isHis is "1", the LINE_UID extra is not loaded directly and the POI search result
     * decides which uid is shown.
     */
    private String district, chooseCityCode, isHis;
    private List<BusRealTimeBean> specialList;
    /**
     * Live arrival entries from the last special-line reply; the Handler maps them onto
     * specialList by station index.
     */
    private List<BusLineRunInfoYBean.RealTimeStrEntity> realTimes;
    private PoiSearch poiSearch;
    /**
     * isFirst is set back to true before each merge so that the first stop with a non-zero time
     * becomes the list's scroll position; isCollection mirrors the star icon and decides whether a
     * click adds or cancels.
     */
    private boolean isFirst = true, needTask, isCollection = false;
    /**
     * Bus-line uids in POI result order; reverseUid switches between the first two.
     */
    List<String> lines;
    private List<String> codes;
    private DBAdapter dbAdapter;
    /**
     * When set, a successful special-line reply writes a traffic history row.
     */
    private boolean insertHistory;
    public static final String BusLineHistoryRefresh = "cn.com.altara.client12580.BusLineHistoryRefresh";
    private Button btnRetryTraffic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_line);
        dbAdapter = new DBAdapter(BusLineActivity.this);
        initView();
        // The daily-task request is sent once per creation, only when the intent asked for it and
        // the user is logged in.
        if (needTask && AccountInfo.isLogon)
            requestComplete();
    }

    /**
     * 初始化View
     */
    private void initView() {
        codes = new ArrayList<>();
        // The fallbacks below read index 0 as the city and index 2 as the district, so this list
        // needs at least three entries whenever either extra is missing.
        codes.addAll(Util.getTrafficCity(this));
        pid = getIntent().getStringExtra("pid");
        needTask = getIntent().getBooleanExtra("needTask", false);
        insertHistory = getIntent().getBooleanExtra("insertHistory", false);
        lines = new ArrayList<>();
        isHis = getIntent().getStringExtra("ISHIS");
        currentUid = getIntent().getStringExtra("LINE_UID");
        lineName = getIntent().getStringExtra("LINE_NAME");
        city = getIntent().getStringExtra("CITY");
        if (Util.isEmpty(city))
            city = codes.get(0);
        district = getIntent().getStringExtra("DISTRICT");
        if (Util.isEmpty(district))
            district = codes.get(2);

        CityDbAdapter cityDbAdapter = new CityDbAdapter(this);
        // The resolved city code picks the data path through Util.specialArea and is also sent as
        // cityId or city in every request.
        chooseCityCode = cityDbAdapter.getCityCode(Util.getCityName(city));

        setHeadTitle(lineName);
        imgReverse = (ImageView) findViewById(R.id.imgReverse);
        tvStartName = (TextView) findViewById(R.id.tvStartStation);
        tvEndName = (TextView) findViewById(R.id.tvEndStation);
        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        lvBusLine = (ListView) findViewById(R.id.lvBusLine);
        pic_collect = (ImageView) findViewById(R.id.pic_collect);
        // All click listeners point to this activity's onClick.
        pic_collect.setOnClickListener(BusLineActivity.this);
        findViewById(R.id.pic_map).setOnClickListener(BusLineActivity.this);
        findViewById(R.id.imgLineRefresh).setOnClickListener(BusLineActivity.this);
        imgReverse.setOnClickListener(BusLineActivity.this);
        llLineSpecial = (LinearLayout) findViewById(R.id.llLineSpecial);
        llLineNormal = (LinearLayout) findViewById(R.id.llLineNormal);
        tvLineSpecialTime = (TextView) findViewById(R.id.tvLineSpecialTime);
        tvLineClass = (TextView) findViewById(R.id.tvLineClass);
        llLineResult = (LinearLayout) findViewById(R.id.llLineResult);
        llLineError = (LinearLayout) findViewById(R.id.llLineError);
        llTrafficError = (LinearLayout) findViewById(R.id.llTrafficError);
        tvTrafficError = (TextView) findViewById(R.id.tvTrafficError);
        tvTrafficEmpty = (TextView) findViewById(R.id.tvTrafficEmpty);
        btnRetryTraffic = (Button) findViewById(R.id.btnRetryTraffic);
        btnRetryTraffic.setOnClickListener(this);

        // Special-area cities use the HTTP line query, with the stop list bound to specialAdapter
        // from the start.
        if (Util.specialArea(chooseCityCode)) {
            showInfoProgressDialog();
            specialList = new ArrayList<>();
            specialAdapter = new BusLineAdapter(specialList, this);
            lvBusLine.setAdapter(specialAdapter);
            // With no uid extra, the first query uses direction "0".
            if (Util.isNotEmpty(currentUid)) {
                getSpecialLineInfo(currentUid, chooseCityCode, lineName, true);
            } else {
                currentUid = "0";
                getSpecialLineInfo(currentUid, chooseCityCode, lineName, true);
            }
        } else {
            showInfoProgressDialog();
            // The POI search runs in both cases. When isHis is not "1", LINE_UID is loaded at once
            // and the search only fills lines for reversing. When isHis is "1", the listener loads
            // the first uid it finds.
            getUids();
            if (!"1".equals(isHis))
                getLineInfo(currentUid);
            else
                showInfoProgressDialog();
        }
    }

    /**
     * 获取线路Uid
     */
    OnGetPoiSearchResultListener lineNameListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // Only POIs of type BUS_LINE are kept. Their uids are appended to lines, which the
            // reverse button uses later.
            List<PoiInfo> result = poiResult.getAllPoi();
            if (result != null && !result.isEmpty()) {
                for (int i = 0; i < result.size(); i++) {
                    PoiInfo poiInfo = result.get(i);
                    if (poiInfo.type == PoiInfo.POITYPE.BUS_LINE) {
                        String uid = result.get(i).uid;
                        lines.add(uid);
                    }
                }
                // In history mode the first bus-line uid found is loaded; if none was found, the
                // error panel is shown and the dialog closed.
                if ("1".equals(isHis)) {
                    if (lines.isEmpty()) {
                        setLineError();
                        hideInfoProgressDialog();
                    } else {
                        getLineInfo(lines.get(0));
                    }
                }
                // A single uid means there is no opposite direction to switch to.
                if (lines.size() == 1) {
                    imgReverse.setVisibility(View.GONE);
                }
            } else {
                // A null or empty POI list counts as no line found.
                setLineError();
                hideInfoProgressDialog();
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }
    };

    /**
     * Loads the other of the first two uids. Example: with lines [A, B] and current A, B is
     * loaded; with current B, A is loaded; with lines [A] and current A, A is reloaded.
     */
    private void reverseUid() {
        if (lines.isEmpty())
            return;
        if (lines.get(0).equals(currentUid) && lines.size() > 1) {
            getLineInfo(lines.get(1));
        } else {
            getLineInfo(lines.get(0));
        }
    }

    /**
     * Flips the direction, so "0" becomes "1" and any other value becomes "0". It passes
     * change=false, so the request for code "0512" carries no pid.
     */
    private void reverseSpecialLine() {
        showInfoProgressDialog();
        if ("0".equals(currentUid))
            currentUid = "1";
        else
            currentUid = "0";
        getSpecialLineInfo(currentUid, chooseCityCode, lineName, false);
    }

    /**
     * Activity启动
     *
     * @param context  上下文
     * @param name     线路名称
     * @param uid      线路uid或方向
     * @param city     城市
     * @param pid      线路id
     * @param district 地区
     * @return Intent
     */
    public static Intent getIntent(Context context, String name, String uid, String city, String pid, String district) {
        // Fills the extras that initView reads. needTask, insertHistory and ISHIS are not set
        // here, so they default to false, false and null.
        Intent intent = new Intent(context, BusLineActivity.class);
        intent.putExtra("LINE_NAME", name);
        intent.putExtra("LINE_UID", uid);
        intent.putExtra("CITY", city);
        intent.putExtra("pid", pid);
        intent.putExtra("DISTRICT", district);
        return intent;
    }

    /**
     * 获取当前公交线路
     */
    private void getUids() {
        // 发起poi请求,获取公交查询的Uids
        if (Util.isNotEmpty(city) && Util.isNotEmpty(lineName)) {
            // The POI result arrives in lineNameListener. If city or line name is missing, a toast
            // is shown and the dialog closed instead.
            poiSearch = PoiSearch.newInstance();
            poiSearch.searchInCity((new PoiCitySearchOption())
                    .city(city)
                    .keyword(lineName));
            poiSearch.setOnGetPoiSearchResultListener(lineNameListener);
        } else {
            Util.showToast(this, "定位失败,请检查是否开启定位权限");
            hideInfoProgressDialog();
        }
    }

    /**
     * 获取线路详细信息
     *
     * @param uid 线路id
     */
    private void getLineInfo(String uid) {
        showInfoProgressDialog();
        if (Util.isNotEmpty(city) && Util.isNotEmpty(uid)) {
            // The previous search is destroyed first so that only one BusLineSearch is alive;
            // onDestroy releases the last one.
            if (busLineSearch != null)
                busLineSearch.destroy();
            busLineSearch = BusLineSearch.newInstance();
            busLineSearch.searchBusLine((new BusLineSearchOption())
                    .city(city)
                    .uid(uid));
            busLineSearch.setOnGetBusLineSearchResultListener(busLineListener);
        } else {
            Util.showToast(this, "定位失败,请检查是否开启定位权限");
            hideInfoProgressDialog();
        }
        // currentUid takes the requested uid whether or not the search was started, so refresh and
        // reverse act on this uid afterwards.
        currentUid = uid;
        // Each call binds a new adapter over the same name list, which the listener then fills.
        lineAdapter = new BusLineAdapter(name, this);
        lvBusLine.setAdapter(lineAdapter);
    }

    /**
     * 获取线路详情
     */
    OnGetBusLineSearchResultListener busLineListener = new OnGetBusLineSearchResultListener() {

        @Override
        public void onGetBusLineResult(BusLineResult busLineResult) {
            List<BusLineResult.BusStation> stationList = busLineResult.getStations();
            if (stationList != null && !stationList.isEmpty()) {
                int stationSize = stationList.size();
                // Start and end names come from the first and last stations, and both times are
                // formatted through Util.getHourTime.
                startName = stationList.get(0).getTitle();
                endName = stationList.get(stationList.size() - 1).getTitle();
                endTime = Util.getHourTime(busLineResult.getEndTime());
                startTime = Util.getHourTime(busLineResult.getStartTime());
                tvStartName.setText(startName);
                tvEndName.setText(endName);
                tvStartTime.setText(startTime);
                tvEndTime.setText(endTime);
                // The rows are cleared before refilling, so a refresh or reverse replaces the old
                // stops instead of appending.
                name.clear();
                for (int i = 0; i < stationSize; i++) {
                    BusLineResult.BusStation station = stationList.get(i);
                    BusRealTimeBean brb = new BusRealTimeBean();
                    brb.name = station.getTitle();
                    name.add(brb);
                }
                lineAdapter.notifyDataSetChanged();
                llLineError.setVisibility(View.GONE);
                llLineResult.setVisibility(View.VISIBLE);
                // The favourite state is checked for the uid just loaded, which sets the star
                // icon.
                getIsCollection();
                hideInfoProgressDialog();
            } else {
                setLineError();
                hideInfoProgressDialog();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                Util.uMengLog(this, "返回按钮", "公共交通线路详情页");
                onBackPressed();
                break;
            case R.id.pic_collect:
                Util.uMengLog(this, "收藏按钮" + lineName, "站点详情页");
                // Favourites need a login. A visible error panel means no line is loaded, so there
                // is nothing to favourite.
                if (AccountInfo.isLogon) {
                    if (llLineError.getVisibility() == View.VISIBLE) {
                        Util.showToast(this, "暂无可收藏的线路");
                        return;
                    }
                    // The button stays disabled until the add or cancel reply arrives; onSuccess
                    // and onException re-enable it for those two task IDs.
                    pic_collect.setEnabled(false);
                    if (isCollection) {
                        cancelCollection();
                    } else {
                        gotoCollection();
                    }
                } else {
                    doLogin();
                }
                break;

            case R.id.pic_map:
                Util.uMengLog(this, "线路地图显示", "公共交通线路详情页");
                if (Util.isNotEmpty(lineName)) {
                    Intent intent = new Intent(BusLineActivity.this, BusLineBaiduMapActivity.class);
                    intent.putExtra("busLine", lineName);
                    intent.putExtra("city", city);
                    // The first stop name is passed to the map screen, taken from whichever list
                    // the current path fills.
                    if (Util.specialArea(chooseCityCode)) {
                        if (specialList != null && specialList.size() > 0) {
                            intent.putExtra("sname", specialList.get(0).name);
                        }
                    } else {
                        if (name != null && name.size() > 0) {
                            intent.putExtra("sname", name.get(0).name);
                        }
                    }
                    BusLineActivity.this.startActivity(intent);
                }
                break;
            case R.id.imgReverse:
                Util.uMengLog(this, "查看反向线路按钮", "公共交通线路详情页");
                // dirNo toggles between "0" and "1" on each click.
                if ("0".equals(dirNo)) {
                    dirNo = "1";
                } else {
                    dirNo = "0";
                }
                if (Util.specialArea(chooseCityCode)) {
                    reverseSpecialLine();
                } else {
                    reverseUid();
                }
                break;
            case R.id.imgLineRefresh:
                Util.uMengLog(this, "刷新按钮", "公共交通线路详情页");
                // Refresh reloads the current uid or direction; the special path sends pid again
                // through change=true.
                showInfoProgressDialog();
                if (Util.specialArea(chooseCityCode)) {
                    getSpecialLineInfo(currentUid, chooseCityCode, lineName, true);
                } else {
                    getLineInfo(currentUid);
                }
                break;
            // Retry repeats the initial load, resetting an empty direction to "0" in special-area
            // cities.
            case R.id.btnRetryTraffic:
                showInfoProgressDialog();
                if (Util.specialArea(chooseCityCode)) {
                    if (Util.isNotEmpty(currentUid)) {
                        getSpecialLineInfo(currentUid, chooseCityCode, lineName, true);
                    } else {
                        currentUid = "0";
                        getSpecialLineInfo(currentUid, chooseCityCode, lineName, true);
                    }
                } else {
                    getLineInfo(currentUid);
                }
                break;
        }
    }

    @Override
    public void onSuccess(int ID, JSONObject result) {
        // Replies that arrive after the activity began finishing are dropped.
        if (isFinishing())
            return;
        switch (ID) {
            case TASK_SPECIAL_LINE:
                // A null special-line reply takes the same route as a failed request.
                if (result == null) {
                    onException(ID);
                    return;
                }
                try {
                    BusLineRunInfoYBean lineRunInfo = new Gson().fromJson(result.toString(), BusLineRunInfoYBean.class);
                    // Only a flag of "00-00" fills the screen; any other flag or a null parse
                    // shows the error panel.
                    if (lineRunInfo != null && "00-00".equals(lineRunInfo.getFlag())) {
                        BusLineRunInfoYBean.QualityEntity qualityEntity = lineRunInfo.getQuality();
                        startName = qualityEntity.getStrPlatName();
                        endName = qualityEntity.getEndPlatName();
                        String firstTime = qualityEntity.getFirstTime();
                        String finalTime = qualityEntity.getLastTime();
                        pid = qualityEntity.getPid();
                        // getNormal picks the layout. The normal panel shows first and last times
                        // in their own views. The special panel shows the last time in parentheses
                        // in tvLineClass and the first time in tvLineSpecialTime.
                        if (qualityEntity.getNormal()) {
                            tvStartName.setText(startName);
                            tvEndName.setText(endName);
                            tvStartTime.setText(firstTime);
                            tvEndTime.setText(finalTime);
                            llLineSpecial.setVisibility(View.GONE);
                            llLineNormal.setVisibility(View.VISIBLE);
                        } else {
                            llLineSpecial.setVisibility(View.VISIBLE);
                            llLineNormal.setVisibility(View.GONE);
                            tvStartName.setText(startName);
                            tvEndName.setText(endName);
                            tvLineClass.setText("(" + finalTime + ")");
                            tvLineSpecialTime.setText(firstTime);
                        }
                        // All four time views are hidden unless both times are non-empty.
                        if (!Util.isEmpty(firstTime) && !Util.isEmpty(finalTime)) {
                            tvEndTime.setVisibility(View.VISIBLE);
                            tvStartTime.setVisibility(View.VISIBLE);
                            tvLineClass.setVisibility(View.VISIBLE);
                            tvLineSpecialTime.setVisibility(View.VISIBLE);
                        } else {
                            tvStartTime.setVisibility(View.GONE);
                            tvEndTime.setVisibility(View.GONE);
                            tvLineClass.setVisibility(View.GONE);
                            tvLineSpecialTime.setVisibility(View.GONE);
                        }
                        // The history row has kind 4, the city and district joined together, and
                        // pid as line number, or the direction when pid is empty. The refresh
                        // broadcast carrying kind 5 is sent before the row is inserted.
                        if (insertHistory) {
                            TrafficHistoryModel historyModel = new TrafficHistoryModel();
                            historyModel.setCity(city + district);
                            historyModel.setKind(4);
                            historyModel.setSearch_line(lineName);
                            historyModel.setStart_add(startName);
                            historyModel.setEnd_add(endName);
                            if (Util.isNotEmpty(pid)) {
                                historyModel.setLineNo(pid);
                            } else {
                                historyModel.setLineNo(currentUid);
                            }
                            Intent intent = new Intent(BusLineHistoryRefresh);
                            intent.putExtra("kind", 5);
                            BusLineActivity.this.sendBroadcast(intent);
                            dbAdapter.insertTrafficHistory(historyModel);
                        }
                        // The stop list is rebuilt from the reply's stations, and the live times
                        // are kept in realTimes for the Handler to merge.
                        specialList.clear();
                        realTimes = lineRunInfo.getRealTimeStr();
                        List<BusLineRunInfoYBean.StationsEntity> stationsEntityList = lineRunInfo.getStations();
                        if (stationsEntityList != null && stationsEntityList.size() > 0) {
                            for (int i = 0; i < stationsEntityList.size(); i++) {
                                String station = stationsEntityList.get(i).getStationName();
                                BusRealTimeBean specialBrm = new BusRealTimeBean();
                                specialBrm.name = station;
                                specialList.add(specialBrm);
                            }
                            specialAdapter.notifyDataSetChanged();
                            // isFirst is reset before the merge message is posted so that a new
                            // scroll position is picked for this reply.
                            isFirst = true;
                            handler.sendEmptyMessage(TASK_SPECIAL_LINE);
                            llLineError.setVisibility(View.GONE);
                            llLineResult.setVisibility(View.VISIBLE);
                            // In this path the favourite check runs only for logged-in users.
                            if (AccountInfo.isLogon) {
                                getIsCollection();
                            }
                        } else {
                            setLineError();
                            hideInfoProgressDialog();
                        }
                    } else {
                        setLineError();
                    }
                    // The dialog closes for every outcome of a parsed reply.
                    hideInfoProgressDialog();
                } catch (Exception e) {
                    hideInfoProgressDialog();
                    setLineError();
                    LogUtil.e("BusLineActivity", e.toString());
                }
                break;
            case TASK_ISCOLLECTION:
                try {
                    // The icon and isCollection change only on flag "00-00"; any other flag leaves
                    // the previous state in place.
                    if ("00-00".equals(result.optString("flag"))) {
                        if (result.optBoolean("collection")) {
                            pic_collect.setImageResource(R.drawable.traffic_collected);
                            isCollection = true;
                        } else {
                            pic_collect.setImageResource(R.drawable.traffic_collect);
                            isCollection = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideInfoProgressDialog();
                }
                break;
            case TASK_CANCELCOLLECTION:
                // The button is re-enabled before the reply is read, so it recovers whatever the
                // server answered.
                pic_collect.setEnabled(true);
                try {
                    if ("00-00".equals(result.optString("flag"))) {
                        pic_collect.setImageResource(R.drawable.traffic_collect);
                        showToast("取消收藏成功");
                        isCollection = false;
                    } else {
                        // On a non-success flag, the server's msg text is shown and isCollection
                        // keeps its value.
                        showToast(result.optString("msg"));
                    }
                } catch (Exception e) {
                    hideInfoProgressDialog();
                    e.printStackTrace();
                }
                break;
            case TASK_GOTOCOLLECTION:
                pic_collect.setEnabled(true);
                try {
                    if ("00-00".equals(result.optString("flag"))) {
                        pic_collect.setImageResource(R.drawable.traffic_collected);
                        showToast("收藏成功");
                        isCollection = true;
                    } else {
                        showToast(result.optString("msg"));
                    }
                } catch (Exception e) {
                    hideInfoProgressDialog();
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 获取线路是否已经收藏过
     */
    private void getIsCollection() {
        // Any check still running is cancelled before a new one starts for the line now shown.
        if (isCollectionTask != null) {
            isCollectionTask.cancel(true);
        }
        isCollectionTask = new HttpTask(TASK_ISCOLLECTION, this);
        JSONObject json = new JSONObject();
        try {
            // The line is identified by cityId, lineName, type 1 and currentUid. currentUid goes
            // under "dir" in special-area cities and under "uidRemark" otherwise. region is added
            // only for code "0512" with a district, and pid only when non-empty.
            json.put("cityId", chooseCityCode);
            json.put("lineName", lineName);
            json.put("type", 1);
            if (Util.specialArea(chooseCityCode)) {
                json.put("dir", currentUid);
            } else {
                json.put("uidRemark", currentUid);
            }
            if ("0512".equals(chooseCityCode) && Util.isNotEmpty(district)) {
                json.put("region", district);
            }
            if (Util.isNotEmpty(pid)) {
                json.put("pid", pid);
            }
            String sign, alliance;
            // Each request sends four strings: the endpoint, the JSON body, a value from
            // Util.getVerifyString, and the stored "SID" from the store_alliance preferences,
            // which defaults to empty.
            sign = Util.getVerifyString();
            alliance = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            // From Honeycomb on, AsyncTask.execute runs tasks one after another, so the thread
            // pool executor is used to let requests run side by side.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                isCollectionTask.execute(new String[]{"http://api.example:8080/client_new/v1/trainsport/iscollection", json.toString(), sign, alliance});
            } else {
                isCollectionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"http://api.example:8080/client_new/v1/trainsport/iscollection", json.toString(), sign, alliance});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消收藏
     */
    private void cancelCollection() {
        // Uses the same identifying fields as the favourite check, but sends no pid.
        if (cancelCollectionTask != null) {
            cancelCollectionTask.cancel(true);
        }
        cancelCollectionTask = new HttpTask(TASK_CANCELCOLLECTION, this);
        JSONObject json = new JSONObject();
        String sign;
        try {
            json.put("cityId", chooseCityCode);
            json.put("lineName", lineName);
            json.put("type", 1);
            if (Util.specialArea(chooseCityCode)) {
                json.put("dir", currentUid);
            } else {
                json.put("uidRemark", currentUid);
            }
            if ("0512".equals(chooseCityCode) && Util.isNotEmpty(district)) {
                json.put("region", district);
            }
            sign = Util.getVerifyString();
            String alliance = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                cancelCollectionTask.execute(new String[]{"https://api.example:8080/client_new/v1/trainsport/uncollection", json.toString(), sign, alliance});
            } else {
                cancelCollectionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"https://api.example:8080/client_new/v1/trainsport/uncollection", json.toString(), sign, alliance});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 收藏
     */
    private void gotoCollection() {
        // The add request also records the terminal stations. For start A and end B it sends "A -
        // B".
        if (gotoCollectionTask != null) {
            gotoCollectionTask.cancel(true);
        }
        gotoCollectionTask = new HttpTask(TASK_GOTOCOLLECTION, this);
        JSONObject json = new JSONObject();
        String sign, startStationName = startName, endStationName = endName;
        try {
            json.put("cityId", chooseCityCode);
            json.put("lineName", lineName);
            json.put("type", 1);
            json.put("terminalStation", startStationName + " - " + endStationName);
            if (Util.specialArea(chooseCityCode)) {
                json.put("dir", currentUid);
            } else {
                json.put("uidRemark", currentUid);
            }
            // pid is put without a check. With a null pid, org.json's put leaves the key out.
            json.put("pid", pid);
            if ("0512".equals(chooseCityCode) && Util.isNotEmpty(district)) {
                json.put("region", district);
            }
            sign = Util.getVerifyString();
            String alliance = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                gotoCollectionTask.execute(new String[]{"http://api.example:8080/client_new/v1/trainsport/collection", json.toString(), sign, alliance});
            } else {
                gotoCollectionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"http://api.example:8080/client_new/v1/trainsport/collection", json.toString(), sign, alliance});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onException(int ID) {
        // The dialog closes for every failed ID. Only the special-line query shows the error
        // panel, and only add and cancel need the star button re-enabled.
        if (isFinishing())
            return;
        hideInfoProgressDialog();
        switch (ID) {
            case TASK_SPECIAL_LINE:
                setLineError();
                break;
            case TASK_CANCELCOLLECTION:
            case TASK_GOTOCOLLECTION:
                pic_collect.setEnabled(true);
                break;
        }
    }

    /**
     * 返回时设置结果并关闭页面
     */
    @Override
    public void onBackPressed() {
        // Both the back key and the return button end here, returning RESULT_OK with kind 6 to the
        // caller.
        Intent data = new Intent();
        data.putExtra("kind", 6);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Baidu search objects created by getLineInfo and getUids.
        if (busLineSearch != null)
            busLineSearch.destroy();
        if (poiSearch != null)
            poiSearch.destroy();
        // Drops pending merge messages, including the 300 ms retry, so none run after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * @param dir    方向
     * @param change 是否附带线路id
     * @param code   城市
     * @param name   线路
     */
    private void getSpecialLineInfo(String dir, String code, String name, boolean change) {
        // The body holds dir, city code and line name. For code "0512" it also carries region when
        // a district is known, and pid when change is true. Exceptions are only logged.
        try {
            if (specialLineTask != null) {
                specialLineTask.cancel(true);
            }
            specialLineTask = new HttpTask(TASK_SPECIAL_LINE, this);
            JSONObject jsob = new JSONObject();
            jsob.put("dir", dir);
            jsob.put("city", code);
            jsob.put("bus", name);
            if ("0512".equals(code)) {
                if (Util.isNotEmpty(district)) {
                    jsob.put("region", district);
                }
                if (change) {
                    jsob.put("pid", pid);
                }
            }
            String sign, alliance;
            sign = Util.getVerifyString();
            alliance = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                specialLineTask.execute("http://api.example:8080/client_new/v1/trainsport/queryline", jsob.toString(), sign, alliance);
            } else {
                specialLineTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new String[]{"http://api.example:8080/client_new/v1/trainsport/queryline", jsob.toString(), sign, alliance});
            }
        } catch (Exception e) {
            LogUtil.e("BusLineActivity", e.toString());
        }
    }

    /**
     * 请求服务器完成每日任务
     */
    private void requestComplete() {
        // Sends a type "4" request tagged TASK_LINE. onSuccess has no branch for that ID, so only
        // onException's closing of the dialog affects the screen.
        if (AccountInfo.isLogon) {
            try {
                if (lineTask != null) {
                    lineTask.cancel(true);
                }
                lineTask = new HttpTask(TASK_LINE, BusLineActivity.this);
                JSONObject object = new JSONObject();
                object.put("type", "4");
                String sign, alliance;
                sign = Util.getVerifyString();
                alliance = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    lineTask.execute(new String[]{"https://api.example:8080/client-life-circle/v1/chengzhang/dailytask", object.toString(), sign, alliance});
                } else {
                    lineTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"https://api.example:8080/client-life-circle/v1/chengzhang/dailytask", object.toString(), sign, alliance});
                }
            } catch (Exception e) {
                LogUtil.e("BusLineActivity", e.toString());
            }
        }
    }

    /**
     * 界面错误显示
     */
    private void setLineError() {
        // Every result or error view is hidden first. Then either the network-failure panel with a
        // retry button or the empty-result text is shown, chosen by Util.isNetworkAvailable.
        // llLineError is visible in both cases, and onClick reads it to refuse favourites.
        llLineError.setVisibility(View.GONE);
        llTrafficError.setVisibility(View.GONE);
        llLineResult.setVisibility(View.GONE);
        tvTrafficEmpty.setVisibility(View.GONE);
        if (!Util.isNetworkAvailable(this)) {
            llLineError.setVisibility(View.VISIBLE);
            llTrafficError.setVisibility(View.VISIBLE);
            tvTrafficError.setText("您的当前网络不太给力，请稍后再试");
            btnRetryTraffic.setText("重试");
        } else {
            llLineError.setVisibility(View.VISIBLE);
            tvTrafficEmpty.setVisibility(View.VISIBLE);
            tvTrafficEmpty.setText("暂未获取到线路信息");
        }
    }

    /**
     * Merges live arrival times into specialList after a special-line reply posts
     * TASK_SPECIAL_LINE.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case TASK_SPECIAL_LINE:
                    int position = 0;
                    // Each entry's stationIndex picks the stop row that receives its time.
                    if (specialList.size() > 0 && realTimes != null) {
                        for (int i = 0; i < realTimes.size(); i++) {
                            BusLineRunInfoYBean.RealTimeStrEntity realTimeStrEntity = realTimes.get(i);
                            String speicalTime = realTimeStrEntity.getRealTime();
                            int index = Integer.valueOf(realTimeStrEntity.getStationIndex());
                            // A time containing a space is cut at the first space. For example, "5
                            // min" is stored as "5".
                            if (speicalTime.contains(" ")) {
                                int j = speicalTime.indexOf(" ");
                                speicalTime = speicalTime.substring(0, j);
                                specialList.get(index).time = speicalTime;
                                // The first entry, in realTimes order, whose time is neither "0"
                                // nor "00:00:00" sets the scroll position. Clearing isFirst stops
                                // later entries from moving it, and with no such entry the list
                                // scrolls to row 0.
                                if (!"0".equals(speicalTime) && !"00:00:00".equals(speicalTime) && isFirst) {
                                    isFirst = false;
                                    position = index;
                                }
                            } else {
                                // Here a failed lookup, such as an index outside the list, is
                                // logged and the loop continues.
                                try {
                                    if (!"0".equals(speicalTime) && !"00:00:00".equals(speicalTime) && isFirst) {
                                        isFirst = false;
                                        position = index;
                                    }
                                    specialList.get(index).time = speicalTime;
                                } catch (Exception e) {
                                    LogUtil.e("BusLineActivity", e.toString());
                                }
                            }
                        }
                        specialAdapter.notifyDataSetChanged();
                        // The list scrolls so that the first stop with a live time is in view.
                        lvBusLine.setSelection(position);
                    } else {
                        // 数据未就绪时稍后重试
                        specialAdapter.notifyDataSetChanged();
                        // When the stop list is still empty but times exist, the merge is retried
                        // every 300 ms; with no times there is no retry.
                        if (realTimes != null)
                            handler.sendEmptyMessageDelayed(TASK_SPECIAL_LINE, 300);
                    }
                    break;
            }
        }
    };
}
