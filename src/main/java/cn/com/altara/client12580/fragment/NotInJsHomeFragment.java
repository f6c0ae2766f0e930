/*
 * Drives a home feed screen that shows cached index JSON first and then replaces it with fresh
 * server data. On each resume it reads the cached file for the current area and renders it through
 * an IndexListAdapter wrapped in an EndlessRecyclerViewAdapter, which asks for an index request
 * when rendering finishes or when no cache exists. Server replies come back through onSuccess and
 * onException, keyed by task id. getJson rebuilds the list, saves update timestamps and caches the
 * raw reply per area code. Scrolling to the end pages in goods items through doSearch, with pageNo
 * as the shared page counter. Dialogs, the refresh spinner, scroll-to-top and the big ad popup are
 * all driven by numbered messages on one shared handler.
 */
package cn.com.altara.client12580.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.CaptureActivity;
import cn.com.altara.client12580.ChangeCityActivity;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.MainActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.SearchActivity;
import cn.com.altara.client12580.StoreAllianceApp;
import cn.com.altara.client12580.adapter.EndlessRecyclerViewAdapter;
import cn.com.altara.client12580.adapter.HeaderSpanSizeLookup;
import cn.com.altara.client12580.adapter.IndexListAdapter;
import cn.com.altara.client12580.dialog.Effectstype;
import cn.com.altara.client12580.model.BigAdModel;
import cn.com.altara.client12580.model.IndexGoodsModel;
import cn.com.altara.client12580.model.IndexModel;
import cn.com.altara.client12580.task.CacheInFileUtils;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.FileCache;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.MainActivityJsonUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.TrackUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.LooperViewPager;
import cn.com.altara.client12580.widget.WrapContentGridLayoutManager;
import cn.sharesdk.framework.ShareSDK;

import com.network.NetworkManager;
import com.stonesun.mandroid.Track;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that serves as the HTTP callback target for both requests, the load-more listener of
 * the endless adapter, the pull-to-refresh listener and the pager touch listener that switches
 * swipe refresh off and on.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class NotInJsHomeFragment extends BaseFragment implements HttpTaskListener,
        EndlessRecyclerViewAdapter.RequestToLoadMoreListener, SwipeRefreshLayout.OnRefreshListener,
        LooperViewPager.TouchLis {

    private TextView mCityLbl;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ImageView goTopBtn;
    /**
     * Scroll distance in pixels over which the title background fades from transparent to opaque;
     * onCreate sets it.
     */
    private int totalDistance;

    /**
     * Event key and label pairs passed to Util.uMengLog when the matching header control is
     * clicked.
     */
    private static final String SCAN_KEY = "mainScan";
    private static final String SEARCH_KEY = "mainSearch";
    private static final String MSG_KEY = "mainMsg";
    private static final String CITY_KEY = "mainCity";
    private static final String SCAN_VALUE = "首页二维码扫描";
    private static final String SEARCH_VALUE = "首页搜索框";
    private static final String MSG_VALUE = "首页消息";
    private static final String CITY_VALUE = "首页城市选择";
    /**
     * Request code passed to startActivityForResult when opening the city chooser.
     */
    private static final int CITY_CHANGE = 12345;

    private EndlessRecyclerViewAdapter endlessRecyclerViewAdapter;
    private IndexListAdapter adapter;

    private static final String LOG_TAG = "NotInJsHomeFragment";

    /**
     * Ids given to HttpTask and switched on in onSuccess and onException, telling a goods page
     * reply from an index JSON reply.
     */
    private static final int TASK_SEARCH = 0;
    private static final int TASK_GET_JSON = 5;

    private final int DO_NOTHING = 1;
    /**
     * Message what that hides the go-top button; the scroll listener posts it with a 3 second
     * delay.
     */
    private final int WHAT_DO_GONE = 2;
    private String filePath = "";

    private ProgressDialog mProgressDialog;
    private View mCurrentView;
    private HttpTask searchTask;
    private RecyclerView mRecyclerView;

    private WrapContentGridLayoutManager mLayoutManager;
    private String mCityRegion;
    private ArrayList<BigAdModel> mBigAdList = new ArrayList<BigAdModel>();
    private BigAdModel mBigAd;
    private MainActivityJsonUtil mJsonUtil;
    private HttpTask mJsonTask;

    /**
     * Mode of the last getJson call: 0 means server data and 1 means cache. Message 400 shows an
     * ad only when this is neither 1 nor 2, so the starting value 1 blocks the ad until server
     * data has been parsed.
     */
    private int mDataFrom = 1;
    /**
     * Set from getIndexJson's result, or forced true when the index request fails or returns a
     * non-success flag; message 400 requires it before showing an ad.
     */
    private boolean mDataIsLatest = false;

    /**
     * Holds the goods rows and end markers appended by paging, so onRefresh can hand exactly those
     * rows to adapter.clearGood.
     */
    private List<IndexModel> goodsList = new ArrayList<IndexModel>();

    /**
     * Running sum of vertical scroll deltas, clamped at zero, which sets the title background
     * alpha.
     */
    private int scorllDistance = 0;
    private RelativeLayout rlTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e(LOG_TAG, "-------onCreate---------");
        // The dimension is converted to pixels for the current screen and truncated to int.
        totalDistance = (int) getResources().getDimension(R.dimen.px212);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent; views are looked up and wired before the root is returned.
        mCurrentView = inflater.inflate(R.layout.main_activity_layout, null);
        LogUtil.e(LOG_TAG, "-------onCreateView---------");
        initViews();
        initData();
        return mCurrentView;
    }

    /**
     * Called from every onResume. It renders cached JSON in mode 1, which also leads to a server
     * request, then shows the saved city name and checks whether to show the Wi-Fi prompt.
     */
    public void setData() {
        LogUtil.e(LOG_TAG, "setData()");
        getJsonFromLocal(1);
        String curCityName = PreferenceUtil.getValue(activity,
                "store_alliance", "city", "");
        curCityName = Util.getCityName(curCityName);

        mCityLbl.setText(curCityName);
        mCityLbl.setVisibility(View.VISIBLE);
        showTiShi();
    }

    private void initViews() {
        mCurrentView.findViewById(R.id.main_search).setOnClickListener(this);
        rlTitle = (RelativeLayout) mCurrentView.findViewById(R.id.title);
        mCurrentView.findViewById(R.id.main_scanning).setOnClickListener(this);
        mCurrentView.findViewById(R.id.city_change).setOnClickListener(this);
        mCityLbl = (TextView) mCurrentView.findViewById(R.id.city);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mCurrentView.findViewById(R.id.swipe_refresh_widget);
        mRecyclerView = (RecyclerView) mCurrentView.findViewById(R.id.recycler_view);
        goTopBtn = (ImageView) mCurrentView.findViewById(R.id.go_top);
        goTopBtn.setOnClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView,
                    final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Deltas are summed rather than read from the view, so the value can drift; the
                // clamp keeps it from going negative.
                scorllDistance += dy;
                if (scorllDistance < 0) {
                    scorllDistance = 0;
                }
                // When the first item sits exactly at the top, the sum is forced back to 0. This
                // keeps the title transparent even after manual changes to scorllDistance in
                // onSuccess and onException have moved it away from the real offset.
                int position = mLayoutManager.findFirstVisibleItemPosition();
                if (position == 0) {
                    View view = recyclerView.getChildAt(0);
                    if (view.getTop() == 0 && scorllDistance != 0) {
                        scorllDistance = 0;
                    }
                }
                // Alpha grows linearly with distance. For example, with totalDistance 212 and
                // scorllDistance 106, per is 0.5 and alpha is 127. At or past totalDistance alpha
                // stays 255, and a totalDistance of 0 always takes the else branch, so there is no
                // division by zero.
                if (scorllDistance < totalDistance) {
                    float per = (float) scorllDistance / totalDistance;
                    rlTitle.getBackground().setAlpha(
                            (int) (255 * per));
                    rlTitle.invalidate();
                } else {
                    rlTitle.getBackground().setAlpha(
                            255);
                    rlTitle.invalidate();
                }
                // The go-top button is hidden whenever item 0 is first visible. Otherwise it fades
                // in once, on the change from GONE.
                if (position == 0) {
                    if (goTopBtn.getVisibility() == View.VISIBLE) {
                        goTopBtn.startAnimation(Util.getFadeOutAnimation(false));
                        goTopBtn.setVisibility(View.GONE);
                    }
                } else {
                    if (goTopBtn.getVisibility() == View.GONE) {
                        goTopBtn.startAnimation(Util.getFadeInAnimation(false));
                        goTopBtn.setVisibility(View.VISIBLE);
                        // Any pending hide is removed before a new one is scheduled, so one hide
                        // fires 3 seconds after the button appears. Continued scrolling does not
                        // extend this because the branch runs only on the GONE-to-VISIBLE change.
                        handler.removeMessages(WHAT_DO_GONE);
                        handler.sendEmptyMessageDelayed(WHAT_DO_GONE, 3000);
                    }
                }
            }
        });
        setUpViews();
    }

    /**
     * Builds a two-column grid where HeaderSpanSizeLookup asks the adapter how many columns each
     * row spans. The endless adapter wraps the index adapter and calls onLoadMoreRequested when
     * the footer is reached.
     */
    private void setUpViews() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Starts empty; getJson later fills adapter.getList() in place.
        adapter = new IndexListAdapter(new ArrayList<IndexModel>(), activity);
        adapter.setTouchLis(this);
        mLayoutManager = new WrapContentGridLayoutManager(activity, 2);
        mLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(mLayoutManager, adapter));
        mLayoutManager.setOrientation(WrapContentGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        endlessRecyclerViewAdapter = new EndlessRecyclerViewAdapter(activity, adapter, this);
        mRecyclerView.setAdapter(endlessRecyclerViewAdapter);
    }

    @Override
    public void onStop() {
        System.gc();
        super.onStop();
    }

    /**
     * Disconnects and nulls the application-wide NetworkManager, so later onPause, onResume and
     * showTiShi calls skip it. It also cancels an outstanding index request and ends the tracking
     * events.
     */
    @Override
    public void onDestroy() {
        LogUtil.e(LOG_TAG, "onDestroy");
        if (null != StoreAllianceApp.mNetworkMgr) {
            StoreAllianceApp.mNetworkMgr.disconnect();
            StoreAllianceApp.mNetworkMgr = null;
        }
        ShareSDK.stopSDK(activity);
        if (null != mJsonTask) {
            mJsonTask.cancel(true);
        }
        if (null != mBigAdList) {
            mBigAdList.clear();
        }

        TrackUtil.onStatusEventEnd(activity, "event_allstatus", "flag");
        Track.onAppDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.go_top:
            // scrollToPosition jumps without reliable deltas, so the distance and title alpha are
            // reset by hand first.
            scorllDistance = 0;
            rlTitle.getBackground().setAlpha(0);
            rlTitle.invalidate();
            mRecyclerView.scrollToPosition(0);
            break;
        case R.id.city_change:
            Util.uMengLog(CITY_KEY, activity, CITY_VALUE);
            intent.setClass(activity, ChangeCityActivity.class);
            // The Intent is only filled in this case; the other cases build their own.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, CITY_CHANGE);
            break;
        case R.id.main_scanning:
            Util.uMengLog(SCAN_KEY, activity, SCAN_VALUE);
            startActivity(new Intent(activity, CaptureActivity.class));
            break;
        case R.id.main_search:
            Util.uMengLog(SEARCH_KEY, activity, SEARCH_VALUE);
            startActivity(new Intent(activity, SearchActivity.class));
            break;
        default:
            super.onClick(v);
            break;
        }
    }

    /**
     * Passes the ad's event id, id and name to HandlerEventActivity with type "1".
     */
    private void getIntentByEventId(int eventId, String id, String name, String type) {
        HandlerEventActivity.handlerEvent(activity, eventId, id, name, type);
    }

    @Override
    public void onPause() {
        NetworkManager mNetworkMgr = StoreAllianceApp.mNetworkMgr;
        if (mNetworkMgr != null) {
            mNetworkMgr.onPause();
        }
        super.onPause();
    }

    /**
     * Resets paging to page 0 and reloads from cache on every resume, then triggers auto login
     * through the host activity when no user is logged on.
     */
    @Override
    public void onResume() {
        LogUtil.e(LOG_TAG, "-------onResume---------");
        NetworkManager mNetworkMgr = StoreAllianceApp.mNetworkMgr;
        if (mNetworkMgr != null) {
            mNetworkMgr.onResume();
        }
        pageNo = 0;
        setData();
        super.onResume();
        if (!isLogon()) {
            activity.autologin(1);
        }
    }

    /**
     * Keeps the first four characters of the stored area code; for example, "320500" gives "3205".
     * Shorter values leave mCityRegion unchanged, and requestJson sets it again anyway.
     */
    private void initData() {
        mJsonUtil = MainActivityJsonUtil.getInstance(activity);
        String cityRegion = PreferenceUtil.getValue(activity,
                "store_alliance", "areacodeMall", "");
        if (cityRegion.length() >= 4) {
            mCityRegion = cityRegion.substring(0, 4);
        }
    }

    /**
     * Decides whether to offer the Wi-Fi prompt, then records the current version code under
     * E_TISHI when it differs from the stored one.
     */
    private void showTiShi() {

        boolean wifiAlert = true;
        try {
            // Only the marker file's existence matters; showNetWorkDialog's never-alert button
            // creates it. An exception leaves wifiAlert true.
            String checkWifiAlert = Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + "/cn.com.altara.client12580/checkWifiAlert";
            File f = new File(checkWifiAlert);
            if (f.exists()) {
                wifiAlert = false;
            } else {
                wifiAlert = true;
            }
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }

        WifiManager mWifiManager = (WifiManager) activity.getSystemService(activity.WIFI_SERVICE);
        NetworkManager mNetworkMgr = StoreAllianceApp.mNetworkMgr;

        // The dialog appears only when the network manager exists, Wi-Fi is enabled, the manager
        // reports no connection and no marker file exists; every other combination takes the empty
        // branch.
        if (mNetworkMgr == null
                || !(mWifiManager.isWifiEnabled() && (!mNetworkMgr.isNetworkConnected()))
                || !wifiAlert) {
        } else {
            showNetWorkDialog();
        }

        String temp = PreferenceUtil.getValue(activity,
                "store_alliance", "E_TISHI", null);
        String version = String.valueOf(Util.getVersionCode(activity));
        if (!version.equals(temp)) {
            PreferenceUtil.saveValue(activity, "store_alliance",
                    "E_TISHI", version);
        }
    }

    /**
     * Cancels any earlier index request, so only the newest reply is expected. It then posts the
     * area code and four last-update timestamps that getJson saved, each defaulting to
     * "190001010000" when it was never saved.
     */
    private void requestJson() {
        if (null != mJsonTask) {
            mJsonTask.cancel(true);
        }
        mJsonTask = new HttpTask(TASK_GET_JSON, this);
        JSONObject json = new JSONObject();
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(activity,
                "store_alliance", "SID", "");
        try {
            json.put("VERSION", version);
            // A stored area code shorter than four characters makes substring throw. The empty
            // catch then leaves areaCode and all timestamps out of the body, and the request is
            // still sent.
            mCityRegion = PreferenceUtil.getValue(activity, "store_alliance", "areacodeMall", "320500").substring(0, 4);
            json.put("areaCode", mCityRegion);
            String updateKey = Util.getSelectCityIndexUpdateTimeKey(activity);

            String xqupdateKey = Util.getSelectCityIndexXQUpdateTimeKey(activity);//巡琦
            String weatherKey = Util.getSelectCityIndexWeatherUpdateTimeKey(activity);//天气
            String newsKey = Util.getSelectCityIndexNewsUpdateTimeKey(activity);//新闻

            String time = PreferenceUtil.getValue(activity,
                    "index_update_time", updateKey, "190001010000");

            String xqtime = PreferenceUtil.getValue(activity,
                    "index_update_time", xqupdateKey, "190001010000");

            String weatherTime = PreferenceUtil.getValue(activity,
                    "index_update_time", weatherKey, "190001010000");

            String newsTime = PreferenceUtil.getValue(activity,
                    "index_update_time", newsKey, "190001010000");
            json.put("updateTime", time);
            json.put("xunQiUpdateTime", xqtime);
            json.put("weatherUpdateTime", weatherTime);
            json.put("newsUpdateTime", newsTime);
        } catch (Exception e) {
        }

        // Starts a byte up/down tracking event; onSuccess and onException end it for
        // TASK_GET_JSON.
        List<String> statusList = new ArrayList<String>();
        statusList.add("BYTE_DOWN");
        statusList.add("BYTE_UP");
        TrackUtil.onStatusEventStart(activity, "event_mainpage_flow", "", statusList);
        // While the fragment is hidden the request is built but never started, so no callback
        // follows.
        if (!isHidden()) {
            // Before Honeycomb, execute is used; later versions use the thread pool executor so
            // this runs beside other AsyncTasks. Arguments are URL, JSON body, verify string and
            // session id.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                mJsonTask.execute(new String[] {
                        "http://api.example:8080/client_new/v1/index/getIndexByAreaCode",
                        json.toString(), kw, sid });
            } else {
                mJsonTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "http://api.example:8080/client_new/v1/index/getIndexByAreaCode",
                        json.toString(), kw, sid);
            }
        }
    }

    /**
     * Ignores replies once the activity is finishing, and hides both the fragment's and the
     * activity's progress dialogs before handling the reply.
     */
    @Override
    public void onSuccess(int id, JSONObject json) {
        if (activity.isFinishing()) {
            return;
        }
        hideInfoProgressDialog();
        activity.hideInfoProgressDialog();
        switch (id) {
        case TASK_SEARCH:
            // If the list was emptied while a page request was in flight, the reply is dropped and
            // paging restarts at 0.
            if (adapter.getItemCount() == 0) {
                pageNo = 0;
                return;
            }
            if ("00-00".equals(json.optString("flag"))) {
                JSONArray array = json.optJSONArray("data");
                if (array != null) {
                    int length = array.length();
                    if (length > 0) {
                        List<IndexModel> goodsListTemp = new ArrayList<IndexModel>();

                        // Each entry becomes a view type 9 goods row; entries that ModelUtil
                        // cannot read come back null and are skipped.
                        for (int i = 0; i < length; i++) {
                            IndexGoodsModel shop = ModelUtil.readIndexGoods(array.optJSONObject(i));
                            if (shop != null) {
                                IndexModel model = new IndexModel();
                                model.setViewType(9);
                                model.setIndexGoodsModel(shop);
                                goodsListTemp.add(model);
                            }
                        }
                        // Rows are appended only when the adapter already holds more than one
                        // item.
                        if ((adapter.getItemCount() - 1) > 0) {
                            boolean alertFlag = false;
                            // On the first goods page, unless the last row is view type 20, a view
                            // type 10 caption row is put in front. After appending, the list
                            // scrolls down 50 dp plus the refresh layout's scrollY so the new rows
                            // come into view.
                            if (20 != adapter.getList().get(adapter.getItemCount() - 1).getViewType()) {
                                if (pageNo == 1) {
                                    alertFlag = true;
                                    IndexModel modelAlert = new IndexModel();
                                    modelAlert.setViewType(10);
                                    modelAlert.setAlertStr("超值商品等您购");
                                    goodsListTemp.add(0, modelAlert);
                                }
                            }
                            goodsList.addAll(goodsListTemp);
                            adapter.appendItems(goodsListTemp);
                            endlessRecyclerViewAdapter.onDataReady(true);
                            if (alertFlag) {
                                int y = mSwipeRefreshLayout.getScrollY();
                                mRecyclerView.scrollBy(0, Util.dip2px(activity, 50) + y);
                            }
                        }
                    } else {
                        // An empty page ends paging: appending stops, a view type 22 end marker is
                        // added to both lists, and 25 dp comes off the running scroll distance.
                        scorllDistance = scorllDistance - Util.dip2px(activity, 25);
                        endlessRecyclerViewAdapter.stopAppending();
                        IndexModel noM = new IndexModel();
                        noM.setViewType(22);
                        goodsList.add(noM);
                        adapter.appendItems(noM);
                    }
                } else {
                    // A missing data array is handled the same way as an empty one.
                    scorllDistance = scorllDistance - Util.dip2px(activity, 25);
                    endlessRecyclerViewAdapter.stopAppending();
                    IndexModel noM = new IndexModel();
                    noM.setViewType(22);
                    goodsList.add(noM);
                    adapter.appendItems(noM);
                }
            } else {
                // A reply whose flag is not "00-00" goes through the same path as a network
                // failure.
                this.onException(id);
            }
            break;
        case TASK_GET_JSON:
            TrackUtil.onStatusEventEnd(activity, "event_mainpage_flow", "");
            getJson(json, 0);
            break;
        default:
            break;
        }
    }

    /**
     * For a goods page failure, appending stops, the list scrolls back by 15 dp less the layout's
     * scrollY, and pageNo is decremented so the next load requests the same page again. For an
     * index failure, data is marked latest and messages 400 (ad check) and 205 (stop spinner) are
     * sent.
     */
    @Override
    public void onException(int id) {
        if (activity.isFinishing()) {
            return;
        }
        switch (id) {
        case TASK_SEARCH:
            endlessRecyclerViewAdapter.stopAppending();
            int y = mSwipeRefreshLayout.getScrollY();
            mRecyclerView.scrollBy(0, y - Util.dip2px(activity, 15));
            pageNo--;
            scorllDistance = scorllDistance - Util.dip2px(activity, 15);
            LogUtil.e(LOG_TAG, "exception " + scorllDistance);
            handler.sendEmptyMessageDelayed(203, 300);
            break;
        case TASK_GET_JSON:
            TrackUtil.onStatusEventEnd(activity, "event_mainpage_flow", "");
            mDataIsLatest = true;
            handler.sendEmptyMessage(400);
            handler.sendEmptyMessage(205);
            break;

        default:
            break;
        }
        hideInfoProgressDialog();
    }

    /**
     * Shows the Wi-Fi prompt with three buttons: open Wi-Fi settings, never show again, and
     * cancel. Each one dismisses the dialog.
     */
    private void showNetWorkDialog() {
        dialogShow(activity, getString(R.string.dlg_network_wifi_btn),
                getString(R.string.dlg_network_wifi_btn_neveralert),
                getString(R.string.cancel),
                getString(R.string.dlg_network_wifi_title),
                getString(R.string.dlg_network_wifi_msg),
                Effectstype.RotateBottom,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            Intent mIntent = new Intent();
                            // Targets the system Wi-Fi settings screen directly. If that cannot be
                            // started, the general settings screen is tried, and if that also
                            // fails a toast asks the user to turn it on by hand.
                            ComponentName comp = new ComponentName(
                                    "com.android.settings",
                                    "com.android.settings.wifi.WifiSettings");
                            mIntent.setComponent(comp);
                            mIntent.setAction("android.intent.action.VIEW");
                            startActivityForResult(mIntent, 50);
                        } catch (Exception e) {
                            LogUtil.w(LOG_TAG, e.toString());
                            // fall back to the general settings screen
                            try {
                                Intent intent = new Intent(
                                        Settings.ACTION_SETTINGS);
                                startActivityForResult(intent, 0);
                            } catch (Exception e1) {
                                LogUtil.w(LOG_TAG, e1.toString());
                                Toast.makeText(activity, "开启失败，请进行手动设置",
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                        dialogDismis();
                    }
                },
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // a marker file suppresses this dialog from now on
                            filePath = Environment.getExternalStorageDirectory()
                                    .getAbsolutePath()
                                    + "/cn.com.altara.client12580/";
                            // mkdir creates only the last directory level, and any failure here is
                            // printed and the dialog still closes.
                            File dir = new File(filePath);
                            if (!dir.exists()) {
                                dir.mkdir();
                            }

                            String checkWifiAlert = dir + File.separator
                                    + "checkWifiAlert";
                            FileOutputStream fout = new FileOutputStream(
                                    checkWifiAlert);
                            // The content is never read back; showTiShi only checks whether the
                            // file exists.
                            String message = "false";
                            byte[] bytes = message.getBytes();
                            fout.write(bytes);
                            fout.close();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialogDismis();
                    }
                },
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogDismis();
                    }
                },
                0,
                R.drawable.btn_blue_selector, R.drawable.btn_blue_selector,
                R.drawable.btn_blue_selector, -1);

    }

    /**
     * Rebuilds the whole list from an index reply. A mode 1 render ends with message 205 carrying
     * arg1 1, which starts a server request, so cached content is always followed by a refresh. A
     * mode 0 render caches the reply and scrolls to the top through 204. A non-success flag or any
     * exception sends 205 without arg1, so only the spinner and dialog are cleared.
     */
    private void getJson(JSONObject json, int mode) {
        // mode == 0: data from the server; mode == 1: data from the local cache
        try {
            mDataFrom = mode;
            String flag = json.optString("flag", "");
            if (mode == 0) {
                // Only server replies end a pull-to-refresh here; cached renders leave the spinner
                // alone.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
            if ("00-00".equals(flag)) {
                if (mode == 0 || mode == 1) {
                    adapter.clear();
                    goodsList.clear();
                    adapter.notifyDataSetChanged();
                }
                if (mode == 0) {
                    // Message 209 shows a fetching-latest dialog that message 300 closes after 2
                    // seconds.
                    handler.sendEmptyMessage(209);
                }
                // The four timestamps are saved under the city-specific keys that requestJson
                // reads, so the next request sends them back.
                String updateTime = json.optString("TIME", "190001010000");
                String xunqiTime = json.optString("XUNQI_TIME", "190001010000");
                String weatherTime = json.optString("WEATHER_TIME", "190001010000");
                String newsTime = json.optString("NEWS_TIME", "190001010000");
                PreferenceUtil.saveValue(activity,
                        "index_update_time", Util.getSelectCityIndexUpdateTimeKey(activity), updateTime);
                PreferenceUtil.saveValue(activity, "index_update_time",
                        Util.getSelectCityIndexXQUpdateTimeKey(activity), xunqiTime);
                PreferenceUtil.saveValue(activity, "index_update_time",
                        Util.getSelectCityIndexWeatherUpdateTimeKey(activity), weatherTime);
                PreferenceUtil.saveValue(activity, "index_update_time",
                        Util.getSelectCityIndexNewsUpdateTimeKey(activity), newsTime);
                JSONArray array = json.optJSONArray("LIST");
                if (array != null) {
                    adapter.clear();
                    // getIndexJson fills the adapter's own list and mBigAdList through the same
                    // handler. Its result becomes mDataIsLatest, which message 400 checks before
                    // showing an ad.
                    mDataIsLatest = mJsonUtil.getIndexJson(null, json, adapter.getList(), this.handler, this.mBigAdList);
                    if (mode == 1) {
                        endlessRecyclerViewAdapter.restartAppending();
                        Message msg = handler.obtainMessage();
                        msg.what = 205;
                        msg.arg1 = 1;
                        handler.sendMessage(msg);
                    }
                    if (mode == 0) {
                        String jsonTemp = json
                                .toString();
                        // cache in file
                        FileCache fileCache = FileCache.newInstance(activity);
                        // The cache name is the full area code plus "_json", the first name
                        // getJsonFromLocal looks for.
                        String fileName = PreferenceUtil
                                .getValue(activity,
                                        "store_alliance",
                                        "areacodeMall", "000000") + "_json";
                        fileCache.putTxt(fileName, jsonTemp);
                        handler.sendEmptyMessage(204);
                    }
                }
            } else {
                mDataIsLatest = true;
                handler.sendEmptyMessage(205);
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(205);
            LogUtil.e(LOG_TAG, "getJson", e);
        }
    }

    /**
     * Sends a new index request and also drops the paged goods rows, resets pageNo and re-enables
     * appending, so paging starts again from page 1.
     */
    @Override
    public void onRefresh() {
        LogUtil.e(LOG_TAG, "refresh");
        requestJson();
        if (adapter != null) {
            adapter.clearGood(goodsList);
            pageNo = 0;
            endlessRecyclerViewAdapter.restartAppending();
        }
    }

    /**
     * Builds a centered ad dialog 90% of the display width with a 5:3 height-to-width ratio; for
     * example, a 1080 px wide display gives 972 by 1620. It downloads the image to the "ad" cache
     * directory and shows the dialog only after the download succeeds.
     */
    protected void showBigAdDialog(final String path) {
        View adView = LayoutInflater.from(activity).inflate(
                R.layout.ad_dialog_layout, null);
        final ImageView ad_img = (ImageView) adView.findViewById(R.id.big_ad_img);
        ImageView ad_img_close = (ImageView) adView
                .findViewById(R.id.big_ad_close);
        final Dialog adDialog = new Dialog(activity, R.style.CustomDialogAd);
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adDialog.setContentView(adView);
        ad_img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adDialog.dismiss();
            }
        });
        ad_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                adDialog.dismiss();
                long pressTime = System.currentTimeMillis();
                // Keeps the calling thread looping for about 600 ms after dismissing the dialog,
                // then opens the ad's event.
                while (System.currentTimeMillis() - pressTime <= 600)
                    ;
                // A non-numeric event id makes parseInt throw inside this click handler.
                getIntentByEventId(Integer.parseInt(mBigAd
                        .getEventId()), mBigAd.getId(), mBigAd.getName(),
                        "1");
            }
        });

        Window dialogWindow = adDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialogWindow
                .getAttributes();
        p.width = (int) (d.getWidth() * 0.9);
        p.height = p.width * 5 / 3;
        dialogWindow.setAttributes(p);
        FinalHttp fh = new FinalHttp();
        // The name keeps its leading slash; for example, "a/b.png" gives "/b.png". A path with no
        // slash makes substring throw, and message 400 catches that around showBigAdDialog.
        final String filename = path.substring(path.lastIndexOf("/"));
        final String ab_path = CacheInFileUtils.getCachePath(activity, "ad") + "/" + filename;// 图片地址
        fh.download(path, ab_path,
                new AjaxCallBack<File>() {
                    @Override
                    public void onSuccess(File t) {
                        try {
                            // Each image path is shown at most once: it is skipped when already
                            // marked in preferences and marked right after show.
                            boolean showed = PreferenceUtil.getValue(activity, "store_alliance", path, false);
                            if (!showed) {
                                ImageLoadUtil.loadNormal(
                                        activity,
                                        ab_path,
                                        ad_img);
                                adDialog.show();
                                PreferenceUtil.saveValue(activity, "store_alliance", path,
                                        true);
                            }
                        } catch (Exception e) {
                        }
                        super.onSuccess(t);
                    }
                });
    }

    /**
     * Looks in the files directory for the area file, then the parent region file, then the
     * "000000" default file, and reads the first one that exists. If none exists, or the content
     * is empty, it shows the loading dialog while the fragment is visible and requests fresh JSON.
     * type is passed on to getJson as its mode.
     */
    private void getJsonFromLocal(int type) {
        String jsonStr = "";
        String parentCode = PreferenceUtil.getValue(activity, "store_alliance", "parentcode", "000000");
        String cityCode = PreferenceUtil.getValue(activity, "store_alliance", "areacodeMall", "000000");
        if ("320000".equals(parentCode)) {
        }
        String cityName = cityCode + "_json";
        String parentName = parentCode + "_json";
        String path = activity.getFilesDir().getPath();
        try {
            File cityFile = new File(path + "/" + cityName);
            if (cityFile.exists()) {
                jsonStr = mJsonUtil.getJsonFromFile(cityName);
            } else {
                File parentFile = new File(path + "/" + parentName);
                if (parentFile.exists()) {
                    jsonStr = mJsonUtil.getJsonFromFile(parentName);
                } else {
                    parentName = "000000" + "_json";
                    File defaultFile = new File(path + "/" + parentName);
                    if (defaultFile.exists()) {
                        jsonStr = mJsonUtil.getJsonFromFile(parentName);
                    } else {//请求
                        if (!isHidden()) {
                            handler.sendEmptyMessage(208);
                        }
                        requestJson();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "getJsonFromLocal", e);
        }
        if (!Util.isEmpty(jsonStr)) {
            try {
                // A leading byte order mark would make the JSONObject parse fail, so it is removed
                // first.
                if (jsonStr.startsWith("\ufeff")) {
                    jsonStr = jsonStr.substring(1);
                }
                LogUtil.e(LOG_TAG, "jsonStr = " + jsonStr);
                JSONObject json = new JSONObject(jsonStr);
                getJson(json, type);
            } catch (JSONException e) {
                LogUtil.e(LOG_TAG, "getJsonFromLocal_NewJsonObject", e);
            }
        } else {
            LogUtil.e(LOG_TAG, "getJsonFromLocal_this json file is empty!");
            if (!isHidden()) {
                handler.sendEmptyMessage(208);
            }
            requestJson();
        }
    }

    /**
     * Handles every UI follow-up posted by the callbacks and the scroll listener. An exception in
     * any case is logged with the message number and never propagates.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                case WHAT_DO_GONE:
                    if (goTopBtn.getVisibility() == View.VISIBLE) {
                        goTopBtn.startAnimation(Util.getFadeOutAnimation(false));
                        goTopBtn.setVisibility(View.GONE);
                    }
                    break;
                // Sent after a server reply has been rendered and cached: marks the endless
                // adapter ready and returns to the top with a transparent title.
                case 204:
                    LogUtil.e(LOG_TAG, "ha");
                    endlessRecyclerViewAdapter.onDataReady(true);
                    scorllDistance = 0;
                    rlTitle.getBackground().setAlpha(0);
                    rlTitle.invalidate();
                    mRecyclerView.scrollToPosition(0);
                    break;
                // Clears the spinner and loading dialog. arg1 1 is set only after a cached render,
                // and it chains into the server request.
                case 205:
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    if (1 == msg.arg1) {
                        requestJson();
                    }
                    break;
                // Loading dialog for the case with no cache at all. Consuming the back key keeps
                // it open until 205 or 300 closes it, and one instance is reused across shows.
                case 208:
                    if (mProgressDialog == null) {
                        mProgressDialog = new ProgressDialog(activity);
                    }
                    mProgressDialog.setMessage("加载中...");
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                        @Override
                        public boolean onKey(DialogInterface dialog,
                                int keyCode, KeyEvent event) {
                            if (KeyEvent.KEYCODE_BACK == keyCode) {
                                return true;
                            }
                            return false;
                        }
                    });
                    if (!mProgressDialog.isShowing()) {
                        mProgressDialog.show();
                    }
                    break;
                // Swaps any open dialog for a fetching-latest message and schedules message 300 to
                // close it after 2 seconds. The host activity is cast to MainActivity, so another
                // host would throw, which the outer catch logs.
                case 209:
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    if (mProgressDialog == null) {
                        mProgressDialog = new ProgressDialog(activity);
                    }
                    ((MainActivity) activity).setUpFootView(null);
                    mProgressDialog.setMessage("正在获取最新内容...");
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                        @Override
                        public boolean onKey(DialogInterface dialog,
                                int keyCode, KeyEvent event) {
                            if (KeyEvent.KEYCODE_BACK == keyCode) {
                                return true;
                            }
                            return false;
                        }
                    });
                    if (!mProgressDialog.isShowing()) {
                        mProgressDialog.show();
                    }
                    handler.sendEmptyMessageDelayed(300, 2000);
                    break;
                case 300:
                    try {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    } catch (Exception e) {
                        LogUtil.e(LOG_TAG, "Number_300", e);
                    }
                    break;
                // Shows a big ad only for data parsed from the server with mDataIsLatest set. Only
                // the first ad is used, and it must not be expired, must not have been shown
                // before, and needs the application's showBigAd flag set.
                case 400:
                    if (mDataFrom != 1 && mDataIsLatest) {
                        if (mDataFrom == 2) {
                            return;
                        }
                        int size = mBigAdList.size();
                        String path = null;
                        if (size > 0) {
                            mBigAd = mBigAdList.get(0);
                            long nowTime = System.currentTimeMillis();
                            long expirTime = 0;
                            // The expiration is parsed as epoch milliseconds. A parse failure
                            // leaves expirTime 0, so the check below fails and no ad shows.
                            try {
                                if (mBigAd != null) {
                                    expirTime = Long.valueOf(mBigAd
                                            .getExpiration());
                                    path = mBigAd.getImg_path();
                                }
                            } catch (Exception e) {
                                LogUtil.e(LOG_TAG, "get big ad error", e);

                            }
                            if (nowTime < expirTime) {
                                // 刷新数据的时候，不在弹出广告页面
                                boolean showed = PreferenceUtil.getValue(
                                        activity, "store_alliance",
                                        path, false);
                                if (showed) {
                                    return;
                                }
                                if (StoreAllianceApp.showBigAd) {// 显示广告，否则不显示广告
                                    try {
                                        showBigAdDialog(path);
                                    } catch (Exception e) {
                                        LogUtil.e(LOG_TAG, "showBigAd" ,e);

                                    }
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
                }
            } catch (Exception e) {
                LogUtil.e(LOG_TAG, "handler" + msg.what, e);
            }
        }
    };

    /**
     * Current goods page. Resume and refresh set it to 0, onLoadMoreRequested increments it before
     * each request so the first page sent is 1, and a failed page decrements it.
     */
    private int pageNo = 0;

    /**
     * Cancels any earlier page request and asks for ten goods of page pageNo. It sends the full
     * stored area code, where requestJson sends only four characters, and any failure while
     * building the request is only printed.
     */
    private void doSearch() {
        if (null != searchTask) {
            searchTask.cancel(true);
        }
        searchTask = new HttpTask(TASK_SEARCH, this);
        JSONObject json = new JSONObject();
        try {
            json.put("areaCode", PreferenceUtil.getValue(activity, "store_alliance", "areacodeMall", "320500"));
            json.put("pageSize", 10);
            json.put("page", pageNo);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(activity,
                    "store_alliance", "SID", "");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {// android版本低于3.0
                searchTask.execute(new String[] {
                        "http://api.example:8080/client_new/v1/index/indexGoodsList", json.toString(), kw, sid});
            } else {
                searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new String[] { "http://api.example:8080/client_new/v1/index/indexGoodsList",
                                json.toString(),
                                kw, sid});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a page request and shows the footer only when the list already has items; otherwise the
     * footer is hidden and nothing is requested.
     */
    @Override
    public void onLoadMoreRequested(View view) {
        if (null != adapter && adapter.getItemCount() > 0) {
            view.setVisibility(View.VISIBLE);
            pageNo = pageNo + 1;
            doSearch();
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Switches pull-to-refresh off while the looping pager is being touched, so a drag on the
     * pager cannot start a refresh; cancel switches it back on.
     */
    @Override
    public void touch() {
        mSwipeRefreshLayout.setEnabled(false);

    }

    @Override
    public void cancel() {
        mSwipeRefreshLayout.setEnabled(true);
    }

}
