/*
 * Runs the app's home screen: it works out the user's city, loads the home feed JSON for that
 * city, and shows it in a RecyclerView that pages in recommended goods as the user scrolls. The
 * city comes from saved preferences, the location callback or the city picker's result. The feed
 * comes either from a cached `<code>_json` file or from the index request, and getJson parses it
 * into the IndexListAdapter in both cases. The HTTP, network, location, route and broadcast
 * callbacks all arrive on this one instance. onSuccess and onException branch on the task id each
 * HttpTask was built with, and most UI updates are posted to the handler as numeric codes such as
 * 204, 205, 207, 208, 209 and 400. The order is: onCreate starts location and networking,
 * onCreateView calls initViews and then initData, and each onResume chooses between a cache load,
 * a city reload and a fresh request.
 */
package cn.com.altara.client12580.fragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.talreza.model.Vo.MessageUpdateModel;
import cn.com.altara.client12580.AmPmBuyingActivity;
import cn.com.altara.client12580.CaptureActivity;
import cn.com.altara.client12580.ChangeCityActivity;
import cn.com.altara.client12580.DownLoadWelcomeBgPicService;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.MainActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.SearchActivity;
import cn.com.altara.client12580.StoreAllianceApp;
import cn.com.altara.client12580.adapter.EndlessRecyclerViewAdapter;
import cn.com.altara.client12580.adapter.HeaderSpanSizeLookup;
import cn.com.altara.client12580.adapter.IndexListAdapter;
import cn.com.altara.client12580.dialog.Effectstype;
import cn.com.altara.client12580.interfacepackage.MenuOperate;
import cn.com.altara.client12580.location.BaiduLocationBackListener;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.BigAdModel;
import cn.com.altara.client12580.model.CityModel;
import cn.com.altara.client12580.model.HomeUserInfoModel;
import cn.com.altara.client12580.model.IndexCountDownModel;
import cn.com.altara.client12580.model.IndexGoodsNewModel;
import cn.com.altara.client12580.model.IndexModel;
import cn.com.altara.client12580.model.LocalLifeModel;
import cn.com.altara.client12580.model.RouteModel;
import cn.com.altara.client12580.push.PushApi;
import cn.com.altara.client12580.push.PushHandler;
import cn.com.altara.client12580.service.IndexCountDownService;
import cn.com.altara.client12580.task.CacheInFileUtils;
import cn.com.altara.client12580.task.DownVersion;
import cn.com.altara.client12580.task.GenericTask;
import cn.com.altara.client12580.task.GetRouteProvider;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.task.PositionProvider;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.Fields;
import cn.com.altara.client12580.utils.FileCache;
import cn.com.altara.client12580.utils.GetUserFlowFeeRedBagUtil;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.MainActivityJsonUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.dravevio.service.util.PhoneUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.TrackUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.CountdownAd;
import cn.com.altara.client12580.widget.IndexCountDownView;
import cn.com.altara.client12580.widget.LooperViewPager;
import cn.com.altara.client12580.widget.MProcessDialog;
import cn.com.altara.client12580.widget.WrapContentGridLayoutManager;
import cn.sharesdk.framework.ShareSDK;

import com.baidu.location.BDLocation;
import com.network.ConnectHelper;
import com.network.NetworkManager;
import com.network.NetworkToggleListener;
import com.stonesun.mandroid.Track;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * The fragment registers itself as the listener for pager, HTTP, network, location, load-more,
 * pull-to-refresh, pager-touch, position and route events, so all of these callbacks share the
 * fields declared below.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MainFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener, HttpTaskListener, NetworkToggleListener, BaiduLocationBackListener,
        EndlessRecyclerViewAdapter.RequestToLoadMoreListener, SwipeRefreshLayout.OnRefreshListener,
        LooperViewPager.TouchLis, PositionProvider.PositionResult, GetRouteProvider.RouteInterface {
    /**
     * Task id for the version-and-device-id upload sent from the handler's code 1 branch.
     * onSuccess has no branch for this id, so its reply only closes the progress dialogs.
     */
    public final static int STOREIMEINO = 0x01;
    /**
     * Local database handle, created in onCreate. onSuccess saves fetched MessageUpdateModel rows
     * into it, and initbroadcast counts the unread ones.
     */
    private FinalDb finalDb;

    /**
     * Task ids passed to HttpTask and matched in onSuccess and onException. Together with
     * TASK_SEARCH (0), STOREIMEINO (1), TASK_UPDATE (4), TASK_GET_CITY (7) and REQUEST_FILTER (8),
     * each value must stay distinct or replies would land in the wrong branch.
     */
    private static final int TASK_GET_JSON = 0x05;
    private static final int TASK_CHECKMESSAGE = 0x14;
    private static final String LOG_TAG = "MainActivity";

    private static final int TASK_SEARCH = 0;
    /**
     * Download progress dialog shared with the handler: downNewVersion assigns it, and handler
     * code 16 pushes progress into it. If code 16 arrives before any download has started, the
     * handler's catch only logs the error.
     */
    private static MProcessDialog m_pDialog;
    /**
     * Handler code posted once, one second after the first network-up event, to start the update
     * check.
     */
    private static final int MSG_NETWORK_CONNECTED = 100;
    /**
     * Request code for ChangeCityActivity. onActivityResult acts on it only when the result code
     * is 200.
     */
    private static final int CITY_CHANGE = 12345;

    /**
     * Handler code whose message bundle must carry "eventid" (int) and "idStr" (String). It opens
     * the matching screen through getIntentByEventId.
     */
    private static final int START_INTENT = 80;
    /**
     * Handler codes. Code 1 uploads the version and device id, code 2 hides the go-top button, and
     * 406 asks the user-info helper to fetch fee, flow and red-pocket data for this fragment.
     */
    private final int DO_NOTHING = 1, WHAT_DO_GONE = 2, WHAT_GET_USER_INFO = 406;
    private RelativeLayout rlTitle;

    private View mCurrentView;
    boolean istishi = false;
    /**
     * newVersion holds PAK_VERSION from the update reply and titles both the update dialog and the
     * download dialog. filePath is set when the never-alert flag file is written.
     */
    private String newVersion, filePath = "";
    /**
     * Set from FORCE_UPDATE in the update reply. When true, the dialog's second button clears the
     * saved SID and finishes the activity instead of postponing the update.
     */
    private boolean enforceUp = false;
    /**
     * Built in initData for IndexCountDownService with type "umsgindex.broadcast". It is started
     * through getJson's countdown callback and stopped on each successful load and in onDestroy.
     */
    private Intent serviceIntent;
    /**
     * Countdown tick receiver. registerReciver creates and registers it, getJson unregisters it
     * before each reload, and onDestroy unregisters it when a countdown view is attached.
     */
    MyBroadcastReceiver broadcastReceiver;
    /**
     * Analytics key and label pairs passed to Util.uMengLog when the city, search, scan and
     * message entries are tapped.
     */
    private final static String CITY_KEY = "mainCity";
    private final static String CITY_VALUE = "首页城市选择";
    private final static String SEARCH_KEY = "mainSearch";
    private final static String SEARCH_VALUE = "首页搜索框";
    private final static String SCAN_KEY = "mainScan";
    private final static String SCAN_VALUE = "首页二维码扫描";
    private final static String MSG_KEY = "mainMsg";
    private final static String MSG_VALUE = "首页消息";

    private ImageView foot_push;
    private ImageView goTopBtn;
    /**
     * Starts true, and onNetworkToggle clears it on the first "up" event, so the update check and
     * device-id upload are scheduled once per fragment instance.
     */
    private boolean isNetworkFirstConnected = true;
    private TextView mCityLbl;
    /**
     * First four characters of the full region code, sent as areaCode in the index request. For
     * example, "320500" becomes "3205".
     */
    private String mCityRegion;
    private HttpTask mJsonTask;
    private MainActivityJsonUtil mJsonUtil;
    /**
     * Full region code of the city whose feed was last requested. onResume compares the saved
     * areacodeMall against it to detect a city change made elsewhere.
     */
    private String mCurRegionCode;
    /**
     * Set by onActivityResult after the city picker returns and cleared in onPause. While it is
     * set, onResume skips its own reload and handler code 205 with arg1 == 1 skips requestJson,
     * because getJsonTask already requests the feed.
     */
    private boolean mActivityResultFlag;
    private ProgressDialog mProgressDialog;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private IndexListAdapter adapter;
    private WrapContentGridLayoutManager mLayoutManager;
    private EndlessRecyclerViewAdapter endlessRecyclerViewAdapter;
    private BigAdModel mBigAd;
    private ArrayList<BigAdModel> mBigAdList = new ArrayList<BigAdModel>();
    /**
     * The type last passed to getJson: 0 for a network reply, 1 for a cache load after a city
     * change, 2 for the cache load shown while locating. Handler code 400 shows the big ad only
     * after a network reply.
     */
    private int mDataFrom = 1;
    /**
     * Set by getJson and onException. Handler code 400 requires it before it shows the big ad.
     */
    private boolean mDataIsLatest = false;
    private static final int TASK_UPDATE = 0x04;
    private HttpTask updateTask;
    private HttpTask mCityTask;
    /**
     * True from initData until the user picks a city in ChangeCityActivity. While true, checkCity
     * may start auto-locating, and baiduLocationBack records the province and tags the located
     * city.
     */
    private boolean mCityChangeDialogIsShow;
    private static final int TASK_GET_CITY = 0x07;
    /**
     * Set in initData and cleared in onPause or after its first use. It makes the first onResume
     * after view creation load the cached feed instead of going straight to the network.
     */
    private boolean mOnCreateFlag;

    private static final int REQUEST_FILTER = 8;
    private HttpTask mFilterTask;
    private HttpTask checkmessageTask;
    private MyPositionBroadcastReceiver mPositionBroadcastReceiver;
    private IndexCountDownView mCountDownView;
    /**
     * Adapter index of the countdown item, or -1 when there is none. The tick receiver and
     * getJson's non-success branch update that item in place.
     */
    private int refreshPosition = -1;
    /**
     * mLocateFlag makes checkCity restart location and run showTiShi only once per fragment
     * instance. locateFlag marks that a location fix is awaited to choose the first city.
     */
    private boolean mLocateFlag;
    private boolean locateFlag;
    private GenericTask detailTask;
    private GenericTask.TaskListener detailListener;
    private HttpTask searchTask;
    private MenuOperate menuOperate;

    /**
     * Sets up state that outlives view recreation: the saved coordinates are cleared, the
     * title-fade distance is read, location starts, and a new global NetworkManager is connected
     * with this fragment as its toggle listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i("msg", "-------MainFragment----onCreate---------");
        super.setIsChange(true);
        // The saved coordinates stay empty until baiduLocationBack stores a new fix.
        PreferenceUtil.saveValue(activity, "store_alliance", "MAP_DIM", null);
        PreferenceUtil.saveValue(activity, "store_alliance", "MAP_LONG", null);
        // Scroll distance in pixels over which the title bar fades from transparent to opaque.
        totalDistance = (int) getResources().getDimension(R.dimen.px212);
        startLocationService(this);
        isNetworkFirstConnected = true;
        // Stored in a static app field so other code reaches the same manager. onDestroy
        // disconnects it and sets it to null, which is why onPause and onResume null-check it.
        StoreAllianceApp.mNetworkMgr = new NetworkManager(activity, this);
        StoreAllianceApp.mNetworkMgr.isCMWAPPreferred = true;
        StoreAllianceApp.mNetworkMgr.connect();
        activity.autoLoginByIMSI();
        finalDb = FinalDb.create(getActivity());
        List<String> list=new ArrayList<String>();
        list.add("BYTE_UP");
        list.add("BYTE_DOWN");
        list.add("CPU_MIN");
        list.add("CPU");
        list.add("CPU_MAX");
        list.add("MEMORY_MIN");
        list.add("MEMORY");
        list.add("MEMORY_MAX");
        list.add("BATTERY");

        // Starts a device status event over these metrics. onDestroy ends it under the same event
        // name and flag.
        TrackUtil.onStatusEventStart(activity, "event_allstatus","flag",list);
    }

    /**
     * The layout is inflated without a parent. initViews runs first because it builds the adapter
     * and widgets that initData's callbacks and onResume use.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(R.layout.main_activity_layout, null);
        LogUtil.i("msg", "-------MainFragment----onCreateView---------");
        initViews();
        initData();

        return mCurrentView;
    }

    /**
     * Decides between auto-locating and showing the saved city. With no saved city name while no
     * city has been picked yet, it shows any cached feed as type 2 and a locating dialog that
     * cannot be cancelled, and sets locateFlag so the next location result chooses the city.
     * Otherwise it shows the saved name and, once per instance, restarts location and runs the
     * Wi-Fi hint.
     */
    private void checkCity() {
        String curCityName = Util.getCityName(setting.getString("city", ""));

        if ("".equals(curCityName) && mCityChangeDialogIsShow) {
            // Type 2 keeps mDataFrom at 2, so the big ad is not shown for this placeholder feed,
            // and it does not post the follow-up request that a type 1 load triggers.
            getJsonFromLocal(2);
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(activity);
            }
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage("定位中,请稍后......");
            mProgressDialog.show();
            locateFlag = true;
        } else {
            locateFlag = false;
            mCityLbl.setText(curCityName);
            mCityLbl.setVisibility(View.VISIBLE);
            if (!mLocateFlag) {
                mLocateFlag = true;
                startLocationService(this);
                showTiShi();
            }
        }
    }

    private void initViews() {
        mCurrentView.findViewById(R.id.main_search).setOnClickListener(this);
        rlTitle = (RelativeLayout) mCurrentView.findViewById(R.id.title);
        mCurrentView.findViewById(R.id.main_scanning).setOnClickListener(this);
        mCurrentView.findViewById(R.id.city_change).setOnClickListener(this);
        foot_push = (ImageView) mCurrentView.findViewById(R.id.foot_push);
        mCityLbl = (TextView) mCurrentView.findViewById(R.id.city);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mCurrentView.findViewById(R.id.swipe_refresh_widget);
        mRecyclerView = (RecyclerView) mCurrentView.findViewById(R.id.recycler_view);
        goTopBtn = (ImageView) mCurrentView.findViewById(R.id.go_top);

        goTopBtn.setOnClickListener(this);
        // Tracks a running scroll offset in scorllDistance, because the grid layout manager gives
        // no absolute offset. The title alpha and the go-top button are driven from that offset.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy accumulates, and the total is clamped at 0 so overscroll at the top cannot
                // drive it negative.
                scorllDistance = scorllDistance + dy;
                if (scorllDistance < 0) {
                    scorllDistance = 0;
                }

                int position = mLayoutManager.findFirstVisibleItemPosition();
                if (position == 0) {
                    View view = recyclerView.getChildAt(0);
                    int childTop = view.getTop();
                    // When the first item sits flush at the top, the true offset is 0. Resetting
                    // here discards drift left by the manual adjustments made in the load-more
                    // paths.
                    if (childTop == 0 && scorllDistance != 0) {
                        scorllDistance = 0;
                    }
                }
                // fade the title bar in over the first totalDistance pixels of scrolling
                if (scorllDistance < totalDistance) {
                    // For example, with totalDistance 212 and scorllDistance 106, per is 0.5 and
                    // the background alpha becomes 127.
                    float per = (float) scorllDistance / totalDistance;
                    rlTitle.getBackground().setAlpha((int) (255f * per));
                    rlTitle.invalidate();
                } else {
                    rlTitle.getBackground().setAlpha(255);
                    rlTitle.invalidate();
                }

                // The go-top button is hidden while the first item is visible and shown otherwise.
                if (position == 0) {
                    if (goTopBtn.getVisibility() == View.VISIBLE) {
                        goTopBtn.startAnimation(Util.getFadeOutAnimation(false));
                        goTopBtn.setVisibility(View.GONE);
                    }
                } else {
                    if (goTopBtn.getVisibility() == View.GONE) {
                        goTopBtn.startAnimation(Util.getFadeInAnimation(false));
                        goTopBtn.setVisibility(View.VISIBLE);
                        // Removing any pending hide before posting a new one restarts the 3-second
                        // timer, so the button fades only 3 seconds after it last appeared.
                        handler.removeMessages(WHAT_DO_GONE);
                        handler.sendEmptyMessageDelayed(WHAT_DO_GONE, 3000);
                    }
                }
            }
        });
        setUpViews();
    }

    /**
     * Set from the px212 dimension in onCreate. Division by it in the scroll listener assumes it
     * is non-zero.
     */
    private int totalDistance;
    /**
     * Running scroll estimate. The go-top tap and handler code 204 reset it to 0, and the
     * load-more success and failure paths lower it by fixed dp amounts.
     */
    private int scorllDistance;

    /**
     * Builds the list: a one-column grid whose HeaderSpanSizeLookup consults the adapter, wrapped
     * by EndlessRecyclerViewAdapter. The wrapper calls onLoadMoreRequested when the user reaches
     * the end, which drives recommendation paging.
     */
    private void setUpViews() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Starts with an empty list. getJson later fills adapter.getList() directly through
        // mJsonUtil and appends goods pages.
        adapter = new IndexListAdapter(new ArrayList<IndexModel>(), activity);
        adapter.setTouchLis(this);
        mLayoutManager = new WrapContentGridLayoutManager(activity, 1);
        mLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(mLayoutManager, adapter));
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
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

    @Override
    public void onDestroy() {
        LogUtil.d(LOG_TAG, "onDestroy");
        if (StoreAllianceApp.mNetworkMgr != null) {
            StoreAllianceApp.mNetworkMgr.disconnect();
            StoreAllianceApp.mNetworkMgr = null;
        }
        ShareSDK.stopSDK(activity);
        if (detailTask != null) {
            detailTask.cancel(true);
        }
        if (mJsonTask != null) {
            mJsonTask.cancel(true);
        }

        if (mBigAdList != null) {
            mBigAdList.clear();
        }
        // The countdown service and tick receiver are torn down here only when a countdown view
        // was attached through setCountDownView. getJson also stops them on each successful load.
        if (mCountDownView != null) {
            mCountDownView.stopRun();
            activity.stopService(serviceIntent);
            activity.unregisterReceiver(broadcastReceiver);
        }
        TrackUtil.onStatusEventEnd(activity, "event_allstatus","flag");
        Track.onAppDestroy();
        // Matches the registration in initData. Unregistering a receiver that is not registered
        // throws IllegalArgumentException, so this relies on initData having run.
        activity.unregisterReceiver(mPositionBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Handles the header widgets wired in initViews. Ids it does not handle fall through to the
     * base fragment's onClick.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.go_top:
                // The offset and title alpha are reset to match the jump to the first item,
                // because the scroll listener only sees relative dy.
                scorllDistance = 0;
                rlTitle.getBackground().setAlpha(0);
                rlTitle.invalidate();
                mRecyclerView.scrollToPosition(0);
                break;
            case R.id.buying_layout:

                Intent intent1 = new Intent(activity, AmPmBuyingActivity.class);
                startActivity(intent1);

                break;
            case R.id.city_change:

                Util.uMengLog(CITY_KEY, activity, CITY_VALUE);
                intent.setClass(activity, ChangeCityActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The picker's reply arrives in onActivityResult under CITY_CHANGE, and only a
                // result code of 200 changes the city.
                startActivityForResult(intent, CITY_CHANGE);

                break;
            case R.id.main_scanning: {
                Util.uMengLog(SCAN_KEY, activity, SCAN_VALUE);
                intent1 = new Intent(activity, CaptureActivity.class);
                startActivity(intent1);
                break;
            }
            case R.id.main_search:
                Util.uMengLog(SEARCH_KEY, activity, SEARCH_VALUE);

                Intent intent2 = new Intent(activity, SearchActivity.class);
                startActivity(intent2);

                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Shared entry for the big-ad click and handler code START_INTENT. It passes the event id,
     * item id and name to HandlerEventActivity.handlerEvent.
     */
    private void getIntentByEventId(int eventId, String id, String name,
                                    String systemAction) {
        HandlerEventActivity.handlerEvent(activity, eventId, id, name, systemAction);
    }

    /**
     * Clears both one-shot flags so the next onResume runs the normal region-code comparison
     * instead of a cache load or a skipped reload.
     */
    @Override
    public void onPause() {
        NetworkManager mNetworkMgr = StoreAllianceApp.mNetworkMgr;
        if (mNetworkMgr != null) {
            mNetworkMgr.onPause();
        }
        this.mActivityResultFlag = false;
        this.mOnCreateFlag = false;
        super.onPause();

    }

    @Override
    public void onResume() {
        // The message request and the badge refresh run before anything else. initbroadcast reads
        // only the local database, so the badge shows at once and is refreshed again when the
        // reply arrives.
        requestCheckMessage();
        initbroadcast();
        LogUtil.i("msg", "-------MainFragment----onResume---------");

        NetworkManager mNetworkMgr = StoreAllianceApp.mNetworkMgr;
        if (mNetworkMgr != null) {
            mNetworkMgr.onResume();
        }
        checkCity();
        if (!mActivityResultFlag) {
            if (Util.isNotEmpty(PreferenceUtil.getValue(activity, "store_alliance", "areacodeMall", ""))) {
                LogUtil.e("MainFragment", "onResume-downloadCountdownAd");
                CountdownAd countdownAd = new CountdownAd(activity);
                countdownAd.downloadCountdownAd();
            }
            String curCityName = Util.getCityName(setting.getString("city", ""));
            if(!Util.isEmpty(curCityName)) {
                // Defaults to "320500" when nothing is saved. substring(0, 4) needs a code of at
                // least four characters, giving "3205" for the default.
                String tempCdoe = setting.getString("areacodeMall", "320500");
                if (!tempCdoe.equals(mCurRegionCode)) {
                    this.mCityRegion = tempCdoe.substring(0, 4);
                    mCurRegionCode = tempCdoe;
                    // Called with no Intent, getJsonTask's background step loads the cached feed
                    // as type 1 and then requests fresh data in onPostExecute.
                    getJsonTask();
                } else {
                    if (mOnCreateFlag) {
                        // A type 1 cache load posts code 205 with arg1 1, and that handler
                        // requests the network feed afterwards, so this branch still ends with
                        // fresh data.
                        getJsonFromLocal(1);
                        mOnCreateFlag = false;
                    } else {
                        requestJson();
                    }
                }
            }
        }
        super.onResume();

        // Logged-out users trigger the activity's auto-login. Logged-in users refresh the
        // user-info card only when a feed is already shown, since that card is inserted into the
        // list.
        if (!isLogon()) {
            activity.autologin(1);
        } else {
            if (adapter.getList() != null && adapter.getItemCount() > 0) {
                handler.sendEmptyMessage(WHAT_GET_USER_INFO);
            }
        }


        String areaCodeString = PreferenceUtil.getValue(activity, "store_alliance",
                "areacodeMall", "");

        if(areaCodeString!=null&&!"".equals(areaCodeString)) {
            startDownLoadPicService();
        }

    }
    /**
     * Runs once per view creation. It marks the first resume for a cache load, enables
     * auto-locating and reads the saved region. It always requests the city list, and requests
     * filters when a region exists. It also builds the countdown service Intent and registers the
     * location-refresh receiver that onDestroy unregisters.
     */
    private void initData() {
        this.mOnCreateFlag = true;
        this.mCityChangeDialogIsShow = true;
        mJsonUtil = MainActivityJsonUtil.getInstance(activity);
        String cityRegion = setting.getString("areacodeMall", "");
        this.mCurRegionCode = cityRegion;
        // mCityRegion stays null when no region of four or more characters is saved, and is then
        // set by location or city selection.
        if (cityRegion.length() >= 4) {
            this.mCityRegion = cityRegion.substring(0, 4);
        }
        mActivityResultFlag = false;
        requestCity();
        if(Util.isNotEmpty(setting.getString("areacodeMall", ""))) {
            requestFilter();
        }

        serviceIntent = new Intent();
        serviceIntent.setClass(activity, IndexCountDownService.class);
        serviceIntent.putExtra("type", "umsgindex.broadcast");

        mPositionBroadcastReceiver = new MyPositionBroadcastReceiver();

        activity.registerReceiver(mPositionBroadcastReceiver, new IntentFilter("location.refresh"));

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void getJsonTask(Object... args) {

        if (detailTask != null) {
            detailTask.cancel(true);
        }

        detailTask = new GenericTask();
        detailListener = new GenericTask.TaskListener() {

            @Override
            public void onPreExecute() {
                handler.sendEmptyMessage(208);
            }

            @Override
            public void onPostExecute() {
                requestJson();
                handler.sendEmptyMessage(205);
            }

            @Override
            public void doInBackground(Object... args) {

                // args[0] is the Intent returned by ChangeCityActivity with cityname, citycode,
                // parentcode and regioncode extras. getJsonTask() with no arguments takes the
                // cache branch.
                if (args.length > 0 && null != args[0]) {

                    Intent data = (Intent) args[0];
                    String cityName = data.getExtras().getString(
                            "cityname");
                    String cityCode = data.getExtras().getString(
                            "citycode");
                    String parentCode = data.getExtras().getString(
                            "parentcode");
                    String regionCode = data.getExtras().getString(
                            "regioncode");
                    // Updated before tagging so the push tag uses the new city. For region
                    // "320500" the tag is "cl_320500".
                    mCurRegionCode = regionCode;

                    new PushApi(getActivity(), new HttpTaskListener() {
                        @Override
                        public void onSuccess(int method, JSONObject jsonObject) {
                            if (getActivity() != null) {
                                // The same tag is applied on the device only after the batch tag
                                // request succeeds, and only while the fragment is still attached.
                                XGPushManager.setTag(getActivity(), "cl_" + mCurRegionCode);
                            }
                        }

                        @Override
                        public void onException(int method) {
                        }
                    }).batchTag("cl_" + mCurRegionCode);

                    // requestFlag true makes setLocationInfo update the city label and load the
                    // cached feed when the area code changed.
                    setLocationInfo(cityCode, cityName, parentCode, regionCode, true);
                } else {
                    getJsonFromLocal(1);
                }
            }
        };
        detailTask.setTaskListener(detailListener);
        // Before Honeycomb, execute already ran tasks in parallel. From Honeycomb on, execute is
        // serial, so the thread pool is named to keep this task from waiting behind others. The
        // other requests use the same pattern.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            detailTask.execute(args);
        } else {
            detailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CITY_CHANGE:
                if (resultCode == 200) {
                    mCityChangeDialogIsShow = false;
                    mActivityResultFlag = true;
                    pageNo = 0;
                    getJsonTask(data);
                    LogUtil.e("MainFragment", "onActivityResult()-downloadCountdownAd");
                    CountdownAd countdownAd = new CountdownAd(activity);
                    countdownAd.downloadCountdownAd();
                }

                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void startDownLoadPicService() {
        Intent intent = new Intent(activity,
                DownLoadWelcomeBgPicService.class);
        activity.startService(intent);
    }

    /**
     * Saves a newly chosen city only when its area code differs from the saved "areacode". It then
     * stores the four location preferences, updates mCityRegion, optionally refreshes the label
     * and cached feed, updates the city database and re-requests the filters. If the code is
     * unchanged, nothing is saved or reloaded.
     */
    public void setLocationInfo(String areaCode, String cityName, String parentCode, String regionCode, boolean requestFlag) {
        if (!areaCode.equals(setting.getString("areacode", ""))) {
            LogUtil.d(LOG_TAG, "cityName = " + cityName);
            PreferenceUtil.saveValue(activity, "store_alliance", "areacodeMall", regionCode);
            PreferenceUtil.saveValue(activity, "store_alliance", "areacode", areaCode);
            PreferenceUtil.saveValue(activity, "store_alliance", "city", cityName);
            PreferenceUtil.saveValue(activity, "store_alliance", "parentcode", parentCode);
            // regionCode must have at least four characters. For example, "320500" gives "3205".
            this.mCityRegion = regionCode.substring(0, 4);
            if (requestFlag) {
                Message msg = handler.obtainMessage(207);
                Bundle data = new Bundle();
                data.putString("name", cityName);
                msg.setData(data);
                handler.sendMessage(msg);
                // During a picker return, mActivityResultFlag is set, so the code 205 that this
                // cache load posts does not request again. getJsonTask's onPostExecute makes that
                // request instead.
                getJsonFromLocal(1);
            }

            CityDbAdapter cityDbAdapter = new CityDbAdapter(activity);
            cityDbAdapter.open();
            cityDbAdapter.setIsNotShow();
            cityDbAdapter.close();
            requestFilter();
        }
    }

    /**
     * Shows the Wi-Fi dialog when Wi-Fi is switched on but the network manager reports no
     * connection. A marker file on external storage, written by the dialog's never-alert button,
     * turns the dialog off. It also records the current version code under E_TISHI.
     */
    private void showTiShi() {

        boolean wifiAlert = true;
        try {
            String checkWifiAlert = Environment
                    .getExternalStorageDirectory().getAbsolutePath()
                    + "/cn.com.altara.client12580/checkWifiAlert";
            File f = new File(checkWifiAlert);
            // Only whether the file exists matters. Its contents are never read.
            if (f.exists()) {
                wifiAlert = false;
            }

        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }
        WifiManager mWifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        final NetworkManager mNetworkMgr = StoreAllianceApp.mNetworkMgr;
        if (mWifiManager.isWifiEnabled()
                && !mNetworkMgr.isNetworkConnected()) {
            if (wifiAlert) {
                showNetWorkDialog();
            }
        }
        String temp = PreferenceUtil.getValue(activity, "store_alliance", "E_TISHI", null);
        String version = String.valueOf(Util.getVersionCode(activity));
        if (!version.equals(temp)) {
            PreferenceUtil.saveValue(activity, "store_alliance", "E_TISHI", version);
        }

    }

    /**
     * Posts the client version, type, package version and system to the update service. The reply
     * is handled in onSuccess under TASK_UPDATE. Only the first network-up event reaches this,
     * through handler code MSG_NETWORK_CONNECTED.
     */
    private void requestCheckUpdate() {
        if (updateTask != null) {
            updateTask.cancel(true);
        }
        updateTask = new HttpTask(TASK_UPDATE, this);
        JSONObject json = new JSONObject();
        try {
            json.put("VERSION", Util.getVersionName(activity));
            json.put("CLIENT_TYPE", Util.getClientType());
            json.put("PAK_VERSION", String.valueOf(Util.getVersionCode(activity)));
            json.put("SYSTEM", ConnectHelper.isOPhone() ? "OPHONE" : "ANDROID");
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
            json.put("CHECK_KW", (kw == null) ? "" : kw);
            json.put("CHECK_SID", (sid == null) ? "" : sid);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                updateTask.execute("https://service.example:8080/client/pakUpdate", json.toString(), kw, sid);
            } else {
                updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://service.example:8080/client/pakUpdate",
                        json.toString(), kw, sid);
            }
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }

    }

    /**
     * 请求城市列表（上次更新时间之后有变化才返回）
     */
    private void requestCity() {
        try {
            if (mCityTask != null) {
                mCityTask.cancel(true);
            }
            mCityTask = new HttpTask(TASK_GET_CITY, this);
            JSONObject json = new JSONObject();
            json.put("VERSION", version);
            json.put("time", setting.getString("cityuptime", "20140417152500"));
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
            mCityTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://portal.example:8080/client_new/v1/locationList/diversification", json.toString(), kw, sid);
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "requestCity()", e);
            onException(TASK_GET_CITY);
        }
    }

    /**
     * 请求过滤条件（当前城市的团购区域和分类）
     */
    private void requestFilter() {
        try {
            if (mFilterTask != null) {
                mFilterTask.cancel(true);
            }
            mFilterTask = new HttpTask(REQUEST_FILTER, this);
            JSONObject json = new JSONObject();
            json.put("dbVersion", PreferenceUtil.getValue(activity, "Filter", "filter_version", "1000"));
            json.put("areaCode", setting.getString("areacodeMall", "320500"));
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
            mFilterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://portal.example:8080/client_new/v1/groupbuy/getGroupbuyAreaCatalog", json.toString(), kw, sid);
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "requestFilter()", e);
            onException(REQUEST_FILTER);
        }
    }

    /**
     * Requests the home feed for mCityRegion, sending the last stored update times for the
     * selected city so the reply matches what is cached. The reply goes through onSuccess into
     * getJson as type 0.
     */
    private void requestJson() {
        // Skips the request while another tab is current. The cast assumes the host is
        // MainActivity.
        if (((MainActivity) activity).getM_currentFragment() != MainFragment.this) {
            LogUtil.e("gg", "gg");
            return;
        }

        if (mJsonTask != null) {
            mJsonTask.cancel(true);
        }
        mJsonTask = new HttpTask(TASK_GET_JSON, this);

        JSONObject json = new JSONObject();

        String kw = Util.getVerifyString();
        final String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID",
                "");
        try {
            json.put("VERSION", version);
            json.put("areaCode", mCityRegion);
            String updateKey = Util.getSelectCityIndexUpdateTimeKey(activity);
            String xqupdateKey = Util.getSelectCityIndexXQUpdateTimeKey(activity);
            String weatherKey = Util.getSelectCityIndexWeatherUpdateTimeKey(activity);
            String newsKey = Util.getSelectCityIndexNewsUpdateTimeKey(activity);
            // Each time falls back to "190001010000" when the city has no stored value. getJson
            // stores the reply's times under the same keys.
            String time = PreferenceUtil.getValue(activity, "index_update_time", updateKey, "190001010000");
            String xqtime = PreferenceUtil.getValue(activity, "index_update_time", xqupdateKey, "190001010000");
            String weatherTime = PreferenceUtil.getValue(activity, "index_update_time", weatherKey, "190001010000");
            String newsTime = PreferenceUtil.getValue(activity, "index_update_time", newsKey, "190001010000");

            json.put("updateTime", time);
            json.put("xunQiUpdateTime", xqtime);
            json.put("weatherUpdateTime", weatherTime);
            json.put("newsUpdateTime", newsTime);
        } catch (Exception ex) {
        }
        List<String> statusList=new ArrayList<String>();
        statusList.add("BYTE_DOWN");
        statusList.add("BYTE_UP");
        // Starts a flow-tracking event. onSuccess and onException end it for TASK_GET_JSON.
        TrackUtil.onStatusEventStart(activity, "event_mainpage_flow","",statusList);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            mJsonTask.execute("http://service.example:8080/client_new/v1/index/getIndexByAreaCode", json.toString(), kw, sid);
        } else {
            mJsonTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://service.example:8080/client_new/v1/index/getIndexByAreaCode",
                    json.toString(), kw, sid);
        }
    }

    @Override
    public void onSuccess(int method, JSONObject json) {
        if (!this.activity.isFinishing()) {
            this.hideInfoProgressDialog();
            activity.hideInfoProgressDialog();
            switch (method) {
                case TASK_GET_JSON:
                    TrackUtil.onStatusEventEnd(activity, "event_mainpage_flow","");
                    getJson(json, 0);
                    break;
                case TASK_UPDATE:
                    try {
                        // An update is offered only when IS_UPDATE is "1" and the user has not
                        // chosen "later" earlier today. The "later" date is compared with
                        // Util.getDateString before any dialog is built.
                        String isUpdate = json.getString("IS_UPDATE");
                        if ("1".equals(isUpdate)) {
                            String date = setting.getString("date", null);
                            String currentDate = Util.getDateString();
                            if (date != null && date.equals(currentDate)) {
                                return;
                            }
                            final String downUrl = json.getString("PAK_URL");
                            String updateContent = json.getString("PAK_CONTENT");
                            if (json.has("FORCE_UPDATE")) {
                                enforceUp = "1".equals(json.getString("FORCE_UPDATE"));
                            }
                            final AlertDialog downDialog = new AlertDialog.Builder(activity).create();
                            downDialog.show();
                            // Clearing this app-wide flag makes handler code 400 skip the big ad,
                            // so it does not cover the update dialog.
                            StoreAllianceApp.showBigAd = false;
                            downDialog.getWindow().setContentView(R.layout.client_update_mess);
                            if (json.has("PAK_VERSION")) {
                                newVersion = json.getString("PAK_VERSION");
                                TextView title = (TextView) downDialog.findViewById(R.id.tv_title);
                                title.setText("新版本 " + newVersion);
                            }
                            // A forced update relabels the later button as exit and makes the
                            // dialog ignore back and outside taps, so the user must update or
                            // leave.
                            if (enforceUp) {
                                Button cancelBtn = (Button) downDialog.findViewById(R.id.client_update_later);
                                cancelBtn.setText("退出");
                                downDialog.setCancelable(false);
                                downDialog.setCanceledOnTouchOutside(false);
                            }
                            TextView textView = (TextView) downDialog.findViewById(R.id.client_update_mess);
                            textView.setText(Html.fromHtml(updateContent));

                            Button btn = (Button) downDialog.findViewById(R.id.client_update_now);
                            btn.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    downNewVersion(downUrl);
                                    downDialog.dismiss();
                                }
                            });

                            Button btn1 = (Button) downDialog.findViewById(R.id.client_update_later);
                            btn1.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (enforceUp) {
                                        PreferenceUtil.saveValue(activity, "store_alliance", "SID", "");
                                        activity.finish();
                                    } else {
                                        // For an optional update, saving today's date suppresses
                                        // the dialog until Util.getDateString returns a different
                                        // value.
                                        SharedPreferences.Editor editor = setting.edit();
                                        String date = Util.getDateString();
                                        editor.putString("date", date);
                                        editor.commit();
                                    }
                                    downDialog.dismiss();
                                }
                            });


                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    break;
                case TASK_SEARCH:
                    // An empty adapter means a refresh or city change cleared the list while this
                    // page was in flight. The page is dropped and paging restarts from 0.
                    if (adapter.getItemCount() == 0) {
                        pageNo = 0;
                        break;
                    }

                    // "00-00" is the success flag in every reply handled here. Each DATA entry
                    // that parses into a goods model becomes an item with view type 20.
                    if ("00-00".equals(json.optString("flag"))) {
                        JSONArray array = json.optJSONArray("DATA");
                        if (array != null) {
                            int length = array.length();
                            if (length > 0) {
                                List<IndexModel> goodsListTemp = new ArrayList<IndexModel>();
                                for (int i = 0; i < length; i++) {
                                    IndexGoodsNewModel shop = ModelUtil
                                            .readIndexGoodsNew(array.optJSONObject(i));
                                    if (null != shop) {
                                        IndexModel model = new IndexModel();
                                        model.setViewType(20);
                                        model.setmIndexGoodsNewModel(shop);
                                        goodsListTemp.add(model);
                                    }
                                }
                                boolean alertFlag = false;
                                // On the first recommendation page, when the last item is not
                                // already goods (type 20), a type 10 header item is put in front
                                // of the page. pageNo is 1 there because onLoadMoreRequested
                                // increments it before the first request.
                                if (adapter.getItemCount() - 1 > 0) {
                                    if (20 != adapter.getList().get(adapter.getItemCount() - 1).getViewType() && pageNo == 1) {
                                        alertFlag = true;
                                        IndexModel modelAlert = new IndexModel();
                                        modelAlert.setViewType(10);
                                        modelAlert.setAlertStr("精品推荐");
                                        goodsListTemp.add(0, modelAlert);
                                    }
                                    // goodsList mirrors every appended item so onRefresh can strip
                                    // them out of the adapter with clearGood.
                                    goodsList.addAll(goodsListTemp);
                                    adapter.appendItems(goodsListTemp);

                                    endlessRecyclerViewAdapter.onDataReady(true);

                                    if (alertFlag) {
                                        int y = mSwipeRefreshLayout.getScrollY();
                                        // After a header is inserted, the list scrolls by an extra
                                        // 50 dp so the new header comes into view.
                                        mRecyclerView.scrollBy(0, y + Util.dip2px(activity, 50));
                                    }
                                }
                            } else {
                                // An empty page ends paging: appending stops and a type 22
                                // end-of-list item is added. The scroll estimate is lowered by 25
                                // dp to match the footer that goes away.
                                scorllDistance -= Util.dip2px(activity, 25);
                                endlessRecyclerViewAdapter.stopAppending();
                                IndexModel noM = new IndexModel();
                                noM.setViewType(22);
                                goodsList.add(noM);
                                adapter.appendItems(noM);
                            }
                        } else {
                            scorllDistance -= Util.dip2px(activity, 25);
                            endlessRecyclerViewAdapter.stopAppending();
                        }
                    } else {
                        // Any other flag is treated like a failed request, which also steps pageNo
                        // back.
                        onException(method);
                    }

                    break;

                // The city list is rebuilt only when the reply's time differs from the saved one.
                // The new time is saved before parsing, and an empty data array changes nothing. A
                // missing array throws and is only logged.
                case TASK_GET_CITY:
                    try {
                        String flag = json.optString("flag", "");
                        if ("00-00".equals(flag)) {
                            JSONArray array = json.optJSONArray("data");
                            String cityTime = json.optString("time", "19000101000000");
                            if (!setting.getString("cityuptime", "20140417152500").equals(cityTime)) {
                                PreferenceUtil.saveValue(activity, "store_alliance", "cityuptime", cityTime);
                                if (array.length() > 0) {
                                    mJsonUtil.getCity(array);
                                }

                            }
                        }
                    } catch (Exception e) {
                        LogUtil.e(LOG_TAG, "TASK_GET_CITY_SUCCESS", e);

                    }

                    break;
                // A success sets the global filterBack flag. New SQL is stored with its dbVersion
                // so the next request sends that version. The catalog and region tables are
                // replaced only when both lists are non-empty, and a missing list throws and is
                // logged.
                case REQUEST_FILTER:
                    try {
                        String flag = json.optString("flag");
                        if ("00-00".equals(flag)) {
                            Fields.filterBack = true;
                            JSONArray array = json.optJSONArray("sql");
                            int len = 0;
                            if (array != null) {
                                len = array.length();
                            }
                            if (len != 0) {
                                String version = json.optString("dbVersion");
                                PreferenceUtil.saveValue(activity, "Filter", "filter_version", version);
                                mJsonUtil.getFilterSql(array);
                            }

                            JSONArray arrayCate = json.optJSONArray("catalogData");
                            JSONArray arrayRegion = json.optJSONArray("regionData");
                            if (arrayCate.length() > 0 && arrayRegion.length() > 0) {
                                mJsonUtil.setFilterDb(arrayCate, arrayRegion);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Messages are saved from the end of the list to the start, and initbroadcast then
                // recounts the unread ones so the badge reflects them.
                case TASK_CHECKMESSAGE:


                    try {
                        String flag = json.optString("flag");
                        if ("00-00".equals(flag)) {
                            JSONArray array = json.optJSONArray("messages");
                            int len = 0;
                            if (array != null) {
                                len = array.length();
                            }
                            if (len != 0) {
                                List<MessageUpdateModel> list = mJsonUtil.getMessageList(array);
                                if (list.size() > 0) {
                                    for (int i = list.size() - 1; i >= 0; i--) {
                                        finalDb.save(list.get(i));
                                    }
                                }

                            }
                            initbroadcast();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Result code for the user-info helper. It applies only when Util.isInJs is true.
                // Index 1 is the user-info card slot: an existing type 21 card is updated in
                // place, otherwise a new card is inserted at 1. A list too short for index 1
                // throws, and the catch ignores it.
                case 998:
                    LogUtil.e(LOG_TAG, "userinf");
                    if (Util.isInJs(activity)) {
                        Double fee = 0.0;
                        try {


                            IndexModel modelT = adapter.getList().get(1);
                            if (modelT.getViewType() == 21) {
                                modelT.getUserInfoModel().setFee(AccountInfo.fee);
                                modelT.getUserInfoModel().setFlow(AccountInfo.flowGPRS);
                                modelT.getUserInfoModel().setPocket(AccountInfo.redPocket);
                                modelT.getUserInfoModel().setCar("");
                                adapter.notifyDataSetChanged();
                            } else {
                                IndexModel modelC = new IndexModel();
                                HomeUserInfoModel infoModel = new HomeUserInfoModel();
                                modelC.setViewType(21);
                                infoModel.setFee(AccountInfo.fee);
                                infoModel.setFlow(AccountInfo.flowGPRS);
                                infoModel.setPocket(AccountInfo.redPocket);
                                infoModel.setCar("");
                                modelC.setUserInfoModel(infoModel);

                                adapter.appendItems(1, modelC);
                            }
                        } catch (Exception e) {

                        }


                        // A balance above 0 and at most 2000 marks the bill button as hot. For
                        // example, 150 gives "1", while 0 or 2500 gives "0".
                        fee = AccountInfo.fee;
                        if (fee <= 2000 && fee > 0) {
                            setMsgIcon("1");
                        } else {
                            setMsgIcon("0");
                        }
                    }

                    break;
            }
        }
    }

    /**
     * Counts unread messages (status '1') for the current mall user. Any hits show the footer dot
     * and broadcast the count. With no hits, the dot follows the inherited msgNum counter: hidden
     * when it is 0 or less, shown otherwise.
     */
    private void initbroadcast() {
        List<MessageUpdateModel> listdb = finalDb
                .findAllByWhere(
                        MessageUpdateModel.class,
                        " mallUid == '" + AccountInfo.mallUserId + "' and status == '1'");
        if (listdb.size() > 0) {

            foot_push.setVisibility(View.VISIBLE);
            Intent intent = new Intent("cn.com.talreza.service.NewMessageReceiver");
            intent.putExtra("num", "" + listdb.size());
            getActivity().sendBroadcast(intent);

        } else if (msgNum <= 0) {
            foot_push.setVisibility(View.INVISIBLE);
        } else {
            foot_push.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds the local-life button with event id "68" and an empty or "0" button id in each type 7
     * item and sets its hot flag. The break only leaves the inner loop, so every type 7 item is
     * checked.
     */
    private void setMsgIcon(String isHot) {

        for (int i = 0; i < adapter.getList().size(); i++) {
            IndexModel msgM = adapter.getList().get(i);
            if (7 == msgM.getViewType()) {
                for (int j = 0; j < msgM.getLocalLifeModelList().size(); j++) {
                    LocalLifeModel llM = msgM.getLocalLifeModelList().get(j);
                    if ("68".equals(llM.getBtnEventId())) {
                        if (Util.isEmpty(llM.getBtnId()) || "0".equals(llM.getBtnId())) {
                            llM.setHot(isHot);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }

            }
        }
    }

    /**
     * Failure handling for the two tasks that need it. For every task id the progress dialog is
     * hidden, unless the activity is finishing.
     */
    @Override
    public void onException(int method) {
        if (!this.activity.isFinishing()) {
            switch (method) {
                case TASK_GET_JSON:
                    TrackUtil.onStatusEventEnd(activity, "event_mainpage_flow","");
                    // A failed feed request counts as latest, and code 400 is posted so the big-ad
                    // check still runs. Code 205 closes the refresh spinner and dialog.
                    mDataIsLatest = true;
                    handler.sendEmptyMessage(400);
                    handler.sendEmptyMessage(205);
                    break;
                case TASK_SEARCH:
                    // A failed page stops the load-more footer, scrolls back 15 dp and steps
                    // pageNo back, so the next load-more asks for the same page again.
                    endlessRecyclerViewAdapter.stopAppending();
                    int y = mSwipeRefreshLayout.getScrollY();
                    mRecyclerView.scrollBy(0, y - Util.dip2px(activity, 15));
                    pageNo = --pageNo;
                    scorllDistance -= Util.dip2px(activity, 15);
                    LogUtil.e(LOG_TAG, "exception " + scorllDistance);
                    handler.sendEmptyMessageDelayed(203, 300);
                    break;
            }
            this.hideInfoProgressDialog();
        }
    }

    /**
     * Runs the DownVersion runnable on its own thread with this fragment's handler and the
     * progress dialog. Handler codes 15 and 16 show a message and set the dialog's progress.
     * Cancelling interrupts the thread and closes the dialog.
     */
    private void downNewVersion(String downUrl) {
        m_pDialog = new MProcessDialog(activity, 0);
        m_pDialog.setTitle(newVersion != null ? "新版本" + newVersion : "新版本下载");
        m_pDialog.setCancelable(true);
        m_pDialog.setCanceledOnTouchOutside(false);
        DownVersion downVersion = new DownVersion(activity, downUrl, handler, m_pDialog);
        final Thread thread = new Thread(downVersion);
        m_pDialog.setCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                thread.interrupt();
                m_pDialog.cancel();
            }
        });
        m_pDialog.show();
        thread.start();
    }

    /**
     * The three buttons open Wi-Fi settings, turn the alert off for good, or just close the
     * dialog. Each one closes the dialog at the end.
     */
    private void showNetWorkDialog() {
        dialogShow(
                activity,
                getString(R.string.dlg_network_wifi_btn),
                getString(R.string.dlg_network_wifi_btn_neveralert),
                getString(R.string.cancel),
                getString(R.string.dlg_network_wifi_title),
                getString(R.string.dlg_network_wifi_msg),
                Effectstype.RotateBottom,

                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tries the Wi-Fi settings screen first, then the general settings screen,
                        // and shows a toast asking for manual setup only when both fail to start.
                        try {
                            Intent mIntent = new Intent();
                            ComponentName comp = new ComponentName(
                                    "com.android.settings",
                                    "com.android.settings.wifi.WifiSettings");
                            mIntent.setComponent(comp);
                            mIntent.setAction("android.intent.action.VIEW");
                            startActivityForResult(mIntent, 50);
                        } catch (Exception e) {
                            LogUtil.w(LOG_TAG, e.toString());
                            try {
                                Intent intent = new Intent(
                                        "android.settings.SETTINGS");
                                startActivityForResult(intent, 0);
                            } catch (Exception e1) {
                                LogUtil.w(LOG_TAG, e1.toString());
                                Toast.makeText(activity, "开启失败，请进行手动设置",
                                        Toast.LENGTH_LONG).show();

                            }

                        }
                        dialogDismis();
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        try {
                            // Creates the app folder on external storage if needed and writes the
                            // marker file that showTiShi checks.
                            filePath = Environment
                                    .getExternalStorageDirectory()
                                    .getAbsolutePath()
                                    + "/cn.com.altara.client12580/";
                            File dir = new File(filePath);
                            if (!dir.exists()) {
                                dir.mkdir();
                            }
                            String checkWifiAlert = dir + File.separator
                                    + "checkWifiAlert";
                            FileOutputStream fout = new FileOutputStream(
                                    checkWifiAlert);
                            byte[] bytes = "false".getBytes();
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
                }, 0, R.drawable.btn_blue_selector,
                R.drawable.btn_blue_selector, R.drawable.btn_blue_selector,
                Color.WHITE);
    }

    @Override
    public void baiduLocationBack(BDLocation location) {
        LogUtil.d(LOG_TAG, "baiduLocationBack");

        if (null != location && !activity.isFinishing()) {

            // Checked before areacodeMall is written below, so the countdown ad is fetched only
            // when this fix supplies the first region.
            boolean needGetCountdownAd = false;
            if (Util.isEmpty(PreferenceUtil.getValue(activity, "store_alliance", "areacodeMall", ""))) {
                needGetCountdownAd = true;
            }
            PreferenceUtil.saveValue(activity, "store_alliance", "MAP_DIM",
                    "" + location.getLatitude());
            PreferenceUtil.saveValue(activity, "store_alliance", "MAP_LONG",
                    "" + location.getLongitude());
            PreferenceUtil.saveValue(activity, "store_alliance", "DISTRICT",
                    "" + location.getDistrict());
            String cityName = location.getCity();
            if (Util.isNotEmpty(cityName)) {
                // The last character of the reported city name is dropped before the database
                // lookup. For example, "苏州市" becomes "苏州".
                cityName = cityName.substring(0, cityName.length() - 1);
            }

            if (locateFlag) {
                // Cleared before the lookup, so only the first fix after checkCity decides the
                // city.
                locateFlag = false;
                final CityDbAdapter dbAdapter = new CityDbAdapter(activity);
                CityModel cityModel = dbAdapter.getParentRegionCode(cityName);
                if (cityModel == null) {
                    String msgStr;
                    if (Util.isEmpty(cityName)) {
                        msgStr = "定位失败，请手动选择城市";
                    } else {
                        msgStr = "当前城市暂未开放，请手动选择城市";
                    }
                    showToast(msgStr);
                    Intent intent = new Intent();
                    intent.setClass(activity, ChangeCityActivity.class);
                    startActivityForResult(intent, CITY_CHANGE);
                } else {
                    PreferenceUtil.saveValue(activity, "store_alliance", "main_locate_city", cityName);
                    PreferenceUtil.saveValue(activity, "store_alliance", "city", cityName);

                    String tempCode = cityModel.getRegionCode();
                    // tempCode must have at least four characters. For example, "320500" sets
                    // mCityRegion "3205" and mCurRegionCode "320500".
                    mCityRegion = tempCode.substring(0, 4);
                    mCurRegionCode = tempCode;
                    PreferenceUtil.saveValue(activity, "store_alliance", "areacodeMall", tempCode);

                    if (needGetCountdownAd) {
                        LogUtil.e("MainFragment", "baiduLocationBack()-downloadCountdownAd");
                        CountdownAd countdownAd = new CountdownAd(activity);
                        countdownAd.downloadCountdownAd();
                    }

                    PreferenceUtil.saveValue(activity, "store_alliance", "parentcode", cityModel.getParentRegionCode());
                    PreferenceUtil.saveValue(activity, "store_alliance", "areacode", cityModel.getAreaCode());

                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.cancel();
                    }
                    Message msg = handler.obtainMessage(207);
                    Bundle data = new Bundle();
                    data.putString("name", cityName);
                    msg.setData(data);
                    handler.sendMessage(msg);
                    // Handler code 207 updates the label and footer, and the type 1 cache load
                    // then posts code 205, which requests the network feed.
                    getJsonFromLocal(1);
                }
            }
            if (mCityChangeDialogIsShow) {
                System.out.println("Province:" + location.getProvince()
                        + " city:" + location.getCity() + "code:"
                        + location.getCityCode());
                String tempCountry = location.getProvince();
                PreferenceUtil.saveValue(activity, "store_alliance", "locatecountry", tempCountry);
                // ChangeCity is inherited. The "dw_" tag marks the located city, while "cl_" in
                // getJsonTask marks the chosen one.
                ChangeCity();
                try{
                    if (getActivity()!=null){
                        CityDbAdapter dbAdapter = new CityDbAdapter(activity);
                        final CityModel cityModel = dbAdapter.getParentRegionCode(cityName);
                        if(cityModel!=null){
                            new PushApi(activity,new HttpTaskListener(){

                                @Override
                                public void onSuccess(int method, JSONObject json) {
                                    if (activity!=null){
                                        XGPushManager.setTag(activity, "dw_" + cityModel.getRegionCode());
                                    }
                                }

                                @Override
                                public void onException(int method) {

                                }
                            }).batchTag("dw_"
                                    + cityModel.getRegionCode() );
                        }
                    }
                }catch (Exception e){
                    LogUtil.w(LOG_TAG, e.toString());
                }
            }
        }else{
            if (locateFlag) {
                locateFlag = false;
                // The picker opens only while the locating dialog is still shown, so a fix that
                // fails after the dialog is gone shows nothing.
                if(mProgressDialog!=null&&mProgressDialog.isShowing()){
                    mProgressDialog.cancel();
                    showToast("定位失败，请手动选择城市");
                    Intent intent = new Intent();
                    intent.setClass(activity, ChangeCityActivity.class);
                    startActivityForResult(intent, CITY_CHANGE);
                }

            }

        }
    }

    /**
     * Applies a feed reply to the list. The type records the source: 0 for network, 1 for a cache
     * load that should be followed by a request, 2 for the cache load shown while locating.
     * Success replaces the list and countdown state and stores update times. Any other flag only
     * refreshes the countdown item. Exceptions still post code 205 so no spinner or dialog is left
     * open.
     */
    private void getJson(JSONObject json, int type) {
        try {
            mDataFrom = type;
            String flag = json.optString("flag", "");
            // The pull-to-refresh spinner belongs to the network request, so only type 0 stops it
            // here.
            if (type == 0 && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            if ("00-00".equals(flag)) {
                // Countdown state is reset before parsing. The service and receiver are restarted
                // through the CountDownInterface callback if the new feed has a countdown.
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, hence the empty catch.
                refreshPosition = -1;
                mCountDownView = null;
                activity.stopService(serviceIntent);
                try {
                    if(broadcastReceiver!=null){
                        activity.unregisterReceiver(broadcastReceiver);
                    }
                } catch (Exception e) {

                }
                if (type == 0 || type == 1) {
                    adapter.clear();
                    goodsList.clear();
                }

                if (type == 0) {
                    // Network loads show a "getting latest content" dialog that code 300 closes
                    // after 2 seconds.
                    handler.sendEmptyMessage(209);
                }
                String updateTime = json.optString("TIME", "190001010000");
                String XunqiTime = json.optString("XUNQI_TIME", "190001010000");

                String weatherTime = json.optString("WEATHER_TIME", "190001010000");
                String newsTime = json.optString("NEWS_TIME", "190001010000");

                // These per-city times are sent back by the next requestJson.
                PreferenceUtil.saveValue(activity, "index_update_time", Util.getSelectCityIndexUpdateTimeKey(activity), updateTime);
                PreferenceUtil.saveValue(activity, "index_update_time", Util.getSelectCityIndexXQUpdateTimeKey(activity), XunqiTime);
                PreferenceUtil.saveValue(activity, "index_update_time", Util.getSelectCityIndexWeatherUpdateTimeKey(activity), weatherTime);
                PreferenceUtil.saveValue(activity, "index_update_time", Util.getSelectCityIndexNewsUpdateTimeKey(activity), newsTime);
                JSONArray array = json.optJSONArray("LIST");
                if (null != array) {
                    adapter.clear();

                    // Parses the feed straight into the adapter's backing list and fills
                    // mBigAdList. The result decides mDataIsLatest, which handler code 400 checks.
                    mDataIsLatest = mJsonUtil.getIndexJson(new MainActivityJsonUtil.CountDownInterface() {
                        @Override
                        public void start() {

                            registerReciver();
                            activity.startService(serviceIntent);
                        }
                    }, json, adapter.getList(), handler, mBigAdList);
                    if (Util.isInJs(activity) && AccountInfo.isLogon) {
                        getUserRoute();
                        handler.sendEmptyMessage(WHAT_GET_USER_INFO);
                    }
                    // A cache load asks for the network feed next. Handler code 205 does so unless
                    // the city picker just returned.
                    if (type == 1) {
                        Message msg = handler.obtainMessage();
                        msg.what = 205;
                        msg.arg1 = 1;
                        handler.sendMessage(msg);
                    }
                    if (type == 0) {
                        String jsonTemp = json.toString();
                        FileCache fileCache = FileCache.newInstance(activity);
                        // Network replies are cached under "<areacodeMall>_json", the same name
                        // getJsonFromLocal looks for first.
                        String fileName = setting.getString("areacodeMall", "000000") + "_json";
                        fileCache.putTxt(fileName, jsonTemp);
                    }
                    // Code 204 re-enables load-more and scrolls to the top with the title alpha
                    // reset.
                    handler.sendEmptyMessage(204);
                }
            } else {
                // A non-success reply can still carry countdown data. When panicShow is "1", the
                // countdown item at refreshPosition is updated in place without rebuilding the
                // list.
                String panicShow = json.optString("panicShow", "0");
                if ("1".equals(panicShow)) {
                    IndexCountDownModel countDownModel = mJsonUtil.getCountDownModel(json);
                    countDownModel.setUrlImg(json.optString("panicImg", ""));
                    if (refreshPosition != -1) {
                        adapter.getList().get(refreshPosition).setIndexCountDownModel(countDownModel);
                        adapter.notifyItemChanged(refreshPosition);
                    }
                }
                mDataIsLatest = true;
                handler.sendEmptyMessage(205);
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(205);
            LogUtil.e(LOG_TAG, "getJson", e);
        }
    }




    @Override
    public void onRefresh() {
        requestJson();
        if (adapter != null) {
            adapter.clearGood(goodsList);
            pageNo = 0;
            endlessRecyclerViewAdapter.restartAppending();
        }

    }

    /**
     * Fetches up to 10 messages starting at 1. The reply is handled under TASK_CHECKMESSAGE.
     */
    private void requestCheckMessage() {
        if (checkmessageTask != null) {
            checkmessageTask.cancel(true);
        }
        checkmessageTask = new HttpTask(TASK_CHECKMESSAGE, this);
        JSONObject json = new JSONObject();
        try {

            json.put("count", 10);
            json.put("begin", 1);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID",
                    "");
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                checkmessageTask.execute("http://service.example:8080/client-life-circle/v1/messageCenter/getPartUserMessage",
                        json.toString(), kw, sid);
            } else {
                checkmessageTask.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        "http://service.example:8080/client-life-circle/v1/messageCenter/getPartUserMessage", json.toString(), kw,
                        sid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows an ad image in a dialog 90% of the screen wide with a 5:3 height-to-width ratio. For
     * example, a 1080-pixel-wide screen gives 972 by 1620. The image is downloaded first. The
     * dialog opens only if the preference keyed by the ad's path is still false, and that key is
     * then set, so each ad path is shown once.
     */
    protected void showBigAdDialog(final String path) {
        View adView = LayoutInflater.from(activity).inflate(R.layout.ad_dialog_layout, null);
        final ImageView ad_img = (ImageView) adView.findViewById(R.id.big_ad_img);
        ImageView ad_img_close = (ImageView) adView.findViewById(R.id.big_ad_close);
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
            public void onClick(View arg0) {
                adDialog.dismiss();
                // busy-wait briefly before opening the ad target
                long pressTime = System.currentTimeMillis();
                while (System.currentTimeMillis() - pressTime <= 600) {
                }

                // mBigAd is set by handler code 400 before this dialog is built. Its event id must
                // be a decimal integer for parseInt.
                getIntentByEventId(Integer.parseInt(mBigAd.getEventId()), mBigAd.getId(), mBigAd.getName(),"1");
            }
        });
        Window dialogWindow = adDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.getWidth() * 0.9);
        p.height = p.width * 5 / 3;
        dialogWindow.setAttributes(p);
        FinalHttp fh = new FinalHttp();
        // The cached file name keeps the last path segment including its leading "/".
        String filename = path.substring(path.lastIndexOf("/"));
        final String ab_path = CacheInFileUtils.getCachePath(activity, "ad")
                + "/" + filename;
        fh.download(path, ab_path, new AjaxCallBack<File>() {

            @Override
            public void onSuccess(File t) {
                try {
                    boolean showed = PreferenceUtil.getValue(activity, "store_alliance",
                            path, false);
                    if (!showed) {
                        ImageLoadUtil.loadNormal(activity, ab_path, ad_img);
                        adDialog.show();
                        PreferenceUtil.saveValue(activity, "store_alliance", path, true);
                    }
                } catch (Exception e) {
                }
                super.onSuccess(t);
            }
        });
    }

    /**
     * Looks for a cached feed file in the app's files folder, from most to least specific: for
     * areacodeMall "320500" and parentcode "320000" it tries "320500_json", then "320000_json",
     * then "000000_json". If none exists, it shows the loading dialog and requests the network
     * feed.
     */
    private void getJsonFromLocal(int type) {
        String jsonStr = "";

        String parentCode = setting.getString("parentcode", "000000");
        String cityCode = setting.getString("areacodeMall", "000000");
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
                    parentName = "000000_json";
                    File defaultFile = new File(path + "/" + parentName);
                    if (defaultFile.exists()) {

                        jsonStr = mJsonUtil.getJsonFromFile(parentName);
                    } else {
                        handler.sendEmptyMessage(208);
                        requestJson();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "getJsonFromLocal", e);
        }

        if (!Util.isEmpty(jsonStr)) {
            try {
                // A leading byte-order mark would make the JSON parse fail, so it is removed
                // first.
                if (jsonStr.startsWith("\uFEFF")) {
                    jsonStr = jsonStr.substring(1);
                }
                JSONObject json = new JSONObject(jsonStr);
                getJson(json, type);
            } catch (JSONException e) {
                LogUtil.e(LOG_TAG, "getJsonFromLocal_NewJsonObject", e);
            }
        } else {
            LogUtil.e(LOG_TAG, "getJsonFromLocal_this json file is empty!");
            handler.sendEmptyMessage(208);
            requestJson();
        }
    }


    /**
     * Runs UI work posted from callbacks and background tasks, selected by msg.what. Every branch
     * is wrapped in one catch that logs the code, so a failure in one message does not stop later
     * ones.
     */
    final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_NETWORK_CONNECTED:
                        // The update check and the push handler's delayed start run only after the
                        // first network-up event.
                        requestCheckUpdate();

                        // The push handler starts its work 9999 ms later.
                        new PushHandler(activity).sendEmptyMessageDelayed(0, 9999);
                        break;
                    // Uploads the client version and device id. The reply comes back under
                    // STOREIMEINO.
                    case DO_NOTHING:
                        try {
                            HttpTask storeImeiNoTask = new HttpTask(STOREIMEINO, MainFragment.this);
                            String kw = Util.getVerifyString();
                            final String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
                            JSONObject json = new JSONObject();

                            json.put("VERSION", Util.getVersionName(activity));
                            PhoneUtil phone = new PhoneUtil(activity);
                            json.put("IMEI", phone.getDeviceId());
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                                storeImeiNoTask.execute("http://service.example:8080/client/storeImeiNo", json.toString(), kw, sid);
                            } else {
                                storeImeiNoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://service.example:8080/client/storeImeiNo", json.toString(), kw, sid);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case WHAT_DO_GONE:
                        if (goTopBtn.getVisibility() == View.VISIBLE) {
                            goTopBtn.startAnimation(Util.getFadeOutAnimation(false));
                            goTopBtn.setVisibility(View.GONE);
                        }
                        break;
                    case 405:
                        if ((activity) instanceof MainActivity) {

                        }

                        break;
                    // Scrolls to the top after a feed has been applied and re-enables load-more.
                    // The offset and title alpha are reset to match.
                    case 204:


                        endlessRecyclerViewAdapter.onDataReady(true);
                        scorllDistance = 0;
                        rlTitle.getBackground().setAlpha(0);
                        rlTitle.invalidate();
                        mRecyclerView.scrollToPosition(0);
                        break;

                    case WHAT_GET_USER_INFO:
                        GetUserFlowFeeRedBagUtil.getInstance(activity).getInfo(MainFragment.this, true);
                        break;
                    case START_INTENT:
                        Bundle data = msg.getData();
                        int eventid = data.getInt("eventid");
                        String idStr = data.getString("idStr");
                        getIntentByEventId(eventid, idStr, "", "1");
                        break;
                    // Shows the new city's name and rebuilds the host activity's footer.
                    case 207:
                        String cityName = msg.getData().getString("name");
                        if (null != cityName) {
                            mCityLbl.setText(Util.getCityName(cityName));
                            mCityLbl.setVisibility(View.VISIBLE);
                        }
                        ((MainActivity) activity).setUpFootView(null);
                        break;
                    // Closes the refresh spinner and loading dialog. arg1 == 1, sent after a type
                    // 1 cache load, also requests the network feed unless the city picker just
                    // returned.
                    case 205:
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }

                        if (null != mProgressDialog) {
                            mProgressDialog.dismiss();
                        }
                        if (1 == msg.arg1) {
                            if (!mActivityResultFlag) {
                                requestJson();
                            }
                        }

                        break;
                    // The back key is consumed, so this loading dialog closes only through codes
                    // 205, 209 or 300.
                    case 208:
                        if (mProgressDialog == null) {
                            mProgressDialog = new ProgressDialog(activity);
                        }
                        mProgressDialog.setMessage("加载中...");
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                            @Override
                            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                                return KeyEvent.KEYCODE_BACK == keyCode;
                            }
                        });
                        if (!mProgressDialog.isShowing()) {
                            mProgressDialog.show();
                        }
                        break;
                    // Swaps any open dialog for the "getting latest content" dialog, rebuilds the
                    // footer, and schedules code 300 to close both dialog and spinner 2 seconds
                    // later.
                    case 209:
                        if (null != mProgressDialog && mProgressDialog.isShowing()) {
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
                            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                                if (KeyEvent.KEYCODE_BACK == keyCode) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        });
                        if (!mProgressDialog.isShowing()) {
                            mProgressDialog.show();
                        }
                        handler.sendEmptyMessageDelayed(300, 2000);
                        break;
                    case 300:
                        try {
                            if (null != mProgressDialog && mProgressDialog.isShowing()) {

                                mProgressDialog.dismiss();
                            }
                            if (mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        } catch (Exception e) {
                            LogUtil.e(LOG_TAG, "Number_300", e);
                        }
                        break;
                    // Shows the first big ad only after a network feed marked latest. The ad must
                    // not be expired (its expiration is epoch milliseconds), must not have been
                    // shown before and must not be held back by an update dialog. An unparsable
                    // expiration leaves expirTime at 0, so the ad is skipped.
                    case 400:
                        if (mDataFrom != 1 && mDataIsLatest && mDataFrom != 2) {
                            if (mBigAdList.size() > 0) {
                                mBigAd = mBigAdList.get(0);
                                long nowTime = System.currentTimeMillis();
                                long expirTime = 0;
                                String path = null;
                                try {
                                    if (null != mBigAd) {
                                        expirTime = Long.valueOf(mBigAd.getExpiration());
                                        path = mBigAd.getImg_path();
                                    }
                                } catch (Exception e) {
                                    LogUtil.e(LOG_TAG, "get big ad error", e);
                                }
                                if (nowTime < expirTime
                                        && !PreferenceUtil.getValue(activity, "store_alliance", path, false)) {
                                    if (StoreAllianceApp.showBigAd) {
                                        try {
                                            showBigAdDialog(path);
                                        } catch (Exception e) {
                                            LogUtil.e(LOG_TAG, "showBigAd", e);
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    // Code 15 shows msg.obj as a toast. Code 16 sets the download dialog's
                    // progress from an Integer in msg.obj.
                    case 15:
                        showToast(msg.obj.toString());
                        break;
                    case 16:
                        m_pDialog.setCurProgress((Integer) msg.obj);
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
     * Page of recommendations last requested. onLoadMoreRequested raises it, a failure lowers it,
     * and refresh or a city pick resets it to 0.
     */
    private int pageNo;
    /**
     * The recommendation items appended so far, kept so onRefresh can remove them from the
     * adapter.
     */
    private List<IndexModel> goodsList = new ArrayList<IndexModel>();

    /**
     * Only the first network-up event schedules the update check (after 1 s) and the device-id
     * upload (after 1.8 s). Later toggles only log.
     */
    @Override
    public void onNetworkToggle(boolean up) {
        if (up) {
            NetworkManager mNetworkMgr = StoreAllianceApp.mNetworkMgr;
            if (mNetworkMgr != null) {
                String strNetworkType = mNetworkMgr.getNetworkType();
                LogUtil.d(LOG_TAG, "networktype=" + strNetworkType);
            }
            if (isNetworkFirstConnected) {
                isNetworkFirstConnected = false;
                handler.sendEmptyMessageDelayed(MSG_NETWORK_CONNECTED, 1000);
                handler.sendEmptyMessageDelayed(DO_NOTHING, 1800);
            }

        } else {
            LogUtil.d(LOG_TAG, "disconnected");
        }

    }

    /**
     * Requests page pageNo of recommended goods, 10 per page, for the saved region ("320500" by
     * default). The reply is handled under TASK_SEARCH.
     */
    private void doSearch() {
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        searchTask = new HttpTask(TASK_SEARCH, this);

        JSONObject json = new JSONObject();
        try {
            json.put("areaCode", setting.getString("areacodeMall", "320500"));
            json.put("PAGE_SIZE", 10);
            json.put("PAGE_NO", pageNo);

            String kw = Util.getVerifyString();
            final String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID",
                    "");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                searchTask.execute("http://service.example:8080/client_new/v1/index/indexRecommendList", json.toString(), kw, sid);
            } else {
                searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "http://service.example:8080/client_new/v1/index/indexRecommendList", json.toString(), kw, sid);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMoreRequested(View view) {
        if (adapter != null && adapter.getItemCount() > 0 && mLayoutManager.findFirstVisibleItemPosition() != 0) {
            view.setVisibility(View.VISIBLE);
            pageNo++;
            doSearch();
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Records the adapter index of the countdown item used by the tick receiver.
     */
    public void setPosition(int position) {
        this.refreshPosition = position;
    }

    public void setCountDownView(IndexCountDownView countDownView) {
        mCountDownView = countDownView;
    }

    /**
     * Pull-to-refresh is disabled while the looping pager is touched and enabled again by cancel,
     * so a drag on the pager does not start a refresh.
     */
    @Override
    public void touch() {
        mSwipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void cancel() {
        mSwipeRefreshLayout.setEnabled(true);
    }

    /**
     * Handles each countdown tick broadcast. The panic time is reduced by 1000 ms when positive,
     * otherwise the count time, and the view is updated. For example, a panic time of "5000"
     * becomes "4000". When neither value is positive, the feed is requested again. Without a
     * countdown item, the view is stopped.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean over = false;
            if ("umsgindex.broadcast".equals(intent.getAction())) {
                if (refreshPosition != -1) {
                    IndexModel model = adapter.getList().get(refreshPosition);
                    IndexCountDownModel countDownModel = model.getIndexCountDownModel();
                    if (countDownModel != null) {
                        if (Util.isNumericAndBigThanZero(countDownModel.getPanicTime())) {
                            long time = Long.parseLong(countDownModel.getPanicTime());
                            time -= 1000;
                            mCountDownView.setUpTimes(time);
                            LogUtil.e(LOG_TAG, "" + time);
                            countDownModel.setPanicTime(String.valueOf(time));
                        } else if (Util.isNumericAndBigThanZero(countDownModel.getCountTime())) {
                            long time = Long.parseLong(countDownModel.getCountTime());
                            time -= 1000;
                            mCountDownView.setUpTimes(time);
                            countDownModel.setCountTime(String.valueOf(time));
                        } else {
                            over = true;
                        }
                    }
                } else {
                    mCountDownView.setRunning(false);
                }
                if (over) {
                    requestJson();
                }
            }
        }
    }

    /**
     * Called from getJson's countdown callback just before the service starts, so no tick is
     * missed.
     */
    public void registerReciver() {
        broadcastReceiver = new MyBroadcastReceiver();
        activity.registerReceiver(broadcastReceiver, new IntentFilter("umsgindex.broadcast"));
    }

    /**
     * After the position lookup succeeds, the list is redrawn and a route is requested.
     */
    @Override
    public void PosSuccess() {
        adapter.notifyDataSetChanged();
        getUserRoute();
    }

    /**
     * Requests a route only when both the home and company addresses are set. A missing position
     * throws, and the empty catch skips the route.
     */
    private void getUserRoute() {
        RouteModel mT = getRouteModel();
        try {


            if (Util.isNotEmpty(mT.getHomePosition().positionAddress)
                    && Util.isNotEmpty(mT.getCompanyPosition().positionAddress)) {
                new GetRouteProvider(activity, getRouteModel(), this).getRoute();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void PosError() {

    }

    @Override
    public void routeSuccess() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void routeError() {

    }

    /**
     * Returns the route model kept in the first item's top banner list (model type 2). Otherwise
     * it returns a new empty RouteModel, so changes made to that result affect nothing shown.
     */
    private RouteModel getRouteModel() {
        RouteModel model;
        if (adapter.getList() != null && adapter.getList().size() > 0) {
            IndexModel modelT = adapter.getList().get(0);
            if (modelT != null && modelT.getTopBannerList() != null && modelT.getTopBannerList().size() > 0) {
                for (int i = 0; i < modelT.getTopBannerList().size(); i++) {
                    if (2 == modelT.getTopBannerList().get(i).getModelType()) {
                        return (RouteModel) (modelT.getTopBannerList().get(i));
                    }
                }

                model = new RouteModel();
            } else {
                model = new RouteModel();
            }
        } else {
            model = new RouteModel();
        }
        return model;
    }


    /**
     * Reacts to login state broadcasts. Logout resets the bill hot flag, clears the route, and
     * removes the user-info card at index 1. Login refreshes user info and the badge. Any type
     * other than logout also re-runs the position lookup, which ends in PosSuccess or PosError.
     */
    protected class MyPositionBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("location.refresh".equals(intent.getAction())) {
                String type = intent.getStringExtra("TYPE");
                if ("logout".equals(type)) {
                    setMsgIcon("0");
                    getRouteModel().clear();
                    if (adapter != null && adapter.getList() != null && adapter.getList().size() > 1) {
                        IndexModel modelT = adapter.getList().get(1);
                        if (modelT.getViewType() == 21) {
                            adapter.removeItem(1);
                            if (scorllDistance != 0) {


                            }
                        }
                    }

                    adapter.notifyDataSetChanged();
                } else {

                    if ("login".equals(type)) {
                        handler.sendEmptyMessage(WHAT_GET_USER_INFO);
                        initbroadcast();
                    }
                    new PositionProvider(activity, getRouteModel(), MainFragment.this).getLocationPosition();
                }
            }
        }

    }
}
