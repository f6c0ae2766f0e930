/*
 * Shows the supermarket index screen as a two-column RecyclerView list, with pull-to-refresh, a
 * back-to-top button and an optional full-screen ad dialog. On the first resume it reads a cached
 * JSON file from app storage and hands it to getJson in mode 1. Later resumes, pull-to-refresh and
 * the follow-up after a cache load go through requestJson, whose HttpTask reports back to
 * onSuccess (mode 0) or onException. getJson fills indexModelList and mBigAdList and posts
 * numbered messages to the handler, which updates the adapter, the progress dialog and the refresh
 * spinner. The ad is shown through message 400, which does nothing unless the last data came from
 * the network and is marked latest.
 */
package cn.com.altara.client12580;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.com.altara.client12580.adapter.EndlessRecyclerViewAdapter;
import cn.com.altara.client12580.adapter.HeaderSpanSizeLookup;
import cn.com.altara.client12580.adapter.IndexListAdapter;
import cn.com.altara.client12580.model.BigAdModel;
import cn.com.altara.client12580.model.IndexModel;
import cn.com.altara.client12580.task.CacheInFileUtils;
import cn.com.altara.client12580.task.GenericTask;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.FileCache;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.MainActivityJsonUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.TrackUtil;
import cn.com.altara.client12580.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperMarketIndexActivity extends BaseActivity implements HttpTaskListener, EndlessRecyclerViewAdapter.RequestToLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = "SuperMarketIndexActivity";
    /**
     * Request id handed to HttpTask; onSuccess and onException here ignore the id they receive.
     */
    private static final int TASK_GET_JSON = 5;

    /**
     * Filled by MainActivityJsonUtil.getIndexJson during getJson; message 400 only looks at its
     * first entry.
     */
    private ArrayList<BigAdModel> mBigAdList = new ArrayList<BigAdModel>();
    /**
     * Mode of the last getJson call: 0 for network data, 1 for the local cache file; case 400
     * skips the ad when it is 1 or 2.
     */
    private int mDataFrom = 1;
    /**
     * Set from getIndexJson, or forced true when the server flag is not 00-00 or the request
     * fails; case 400 shows no ad while it is false.
     */
    private boolean mDataIsLatest = false;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    private EndlessRecyclerViewAdapter endlessRecyclerViewAdapter;
    private IndexListAdapter adapter;
    private HttpTask mJsonTask;
    private GenericTask detailTask;
    private GenericTask.TaskListener detailListener;
    private ProgressDialog mProgressDialog;
    private MainActivityJsonUtil mJsonUtil;
    private String mCurRegionCode;
    private String mCityRegion;
    private ImageView goTopBtn;
    private BigAdModel mBigAd;
    /**
     * True only between onCreate and the first onResume, so the cache is read once per creation
     * and later resumes go to the network.
     */
    private boolean mOnCreateFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.super_market_index_layout);
        mOnCreateFlag = true;
        setHeadTitle("商超");
        initViews();
        initData();
    }

    private void initViews() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        goTopBtn = (ImageView) findViewById(R.id.go_top);
        goTopBtn.setOnClickListener(this);

        // Shows the back-to-top button whenever the first visible item is not position 0 and hides
        // it at the top; the visibility checks make each fade run only on a change of state, not
        // on every scroll event.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = mLayoutManager.findFirstVisibleItemPosition();
                if (position == 0) {
                    if (goTopBtn.getVisibility() == View.VISIBLE) {
                        goTopBtn.startAnimation(Util.getFadeOutAnimation());
                        goTopBtn.setVisibility(View.GONE);
                    }
                } else {
                    if (goTopBtn.getVisibility() == View.GONE) {
                        goTopBtn.startAnimation(Util.getFadeInAnimation());
                        goTopBtn.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        setUpViews();
    }

    private void setUpViews() {
        // Set up swipe to refresh.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        // Set up mRecycleView
        adapter = new IndexListAdapter(new ArrayList<IndexModel>(), this);
        mLayoutManager = new GridLayoutManager(this, 2);
        // Span sizes come from HeaderSpanSizeLookup, which gets both the two-span manager and the
        // adapter it measures.
        mLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(mLayoutManager, adapter));
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // The endless wrapper is what the RecyclerView displays; this activity is its load-more
        // listener, and onDataReady in message 204 tells it the data has arrived.
        endlessRecyclerViewAdapter = new EndlessRecyclerViewAdapter(this, adapter, this);
        mRecyclerView.setAdapter(endlessRecyclerViewAdapter);
    }

    private void initData() {
        mJsonUtil = MainActivityJsonUtil.getInstance(this);
        // setting comes from BaseActivity; with the empty default mCityRegion stays null, since
        // only codes of four or more characters are cut.
        String cityRegion = setting.getString("areacodeMall", "");
        mCurRegionCode = cityRegion;
        if (cityRegion.length() >= 4) {
            // Keeps the first four characters, e.g. a stored code 123456 gives 1234, which
            // requestJson sends as areaCode.
            mCityRegion = cityRegion.substring(0, 4);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mode 1 loads from the cache; getJson then posts 205 with arg1 set to 1, which calls
        // requestJson, so the first showing still refreshes from the network after the cached list
        // is drawn.
        if (mOnCreateFlag) {
            // 首次展示
            getJsonFromLocal(1);
            mOnCreateFlag = false;
        } else {
            // 定位所有信心都通过网络请求获得
            requestJson();
        }
    }

    /**
     * Cancels any request still running before replacing mJsonTask, so only the newest HttpTask
     * can call back into onSuccess or onException.
     */
    private void requestJson() {
        if (null != mJsonTask) {
            mJsonTask.cancel(true);
        }
        mJsonTask = new HttpTask(TASK_GET_JSON, this);
        JSONObject json = new JSONObject();
        String verifyString = Util.getVerifyString();
        String sid_time = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        // The body carries the stored update times, both defaulting to 190001010000 when nothing
        // was saved; getJson stores the new TIME and XUNQI_TIME values after a network load. Any
        // failure while building it is swallowed.
        try {
            json.put("VERSION", version);
            json.put("areaCode", mCityRegion);
            String updateKey = Util.getSelectCityIndexUpdateTimeKey(this);
            String xqupdateKey = Util.getSelectCityIndexXQUpdateTimeKey(this);
            String time = PreferenceUtil.getValue(this, "index_update_time", updateKey, "190001010000");
            String xqtime = PreferenceUtil.getValue(this, "index_update_time", xqupdateKey, "190001010000");
            json.put("updateTime", time);
            json.put("xunQiUpdateTime", xqtime);
        } catch (Exception e) {
        }
        // Starts an analytics timing for the main page flow, with the byte counters named in
        // statusList.
        List<String> statusList = new ArrayList<String>();
        statusList.add("BYTE_DOWN");
        statusList.add("BYTE_UP");
        // ga
        TrackUtil.onStatusEventStart(this, "event_mainpage_flow", "", statusList);
    }

    /**
     * Looks for the cached JSON under getFilesDir in three steps: the city file, then the parent
     * region file, then 000000_m_json; e.g. codes 111111 and 110000 try 111111_m_json, then
     * 110000_m_json, then the default. The type is passed straight on as the getJson mode.
     */
    private void getJsonFromLocal(int type) {
        String jsonStr = "";
        String parentCode = setting.getString("parentcode", "000000");
        String cityCode = setting.getString("areacodeMall", "000000");
        if ("320000".equals(parentCode)) {
        }
        String cityName = cityCode + "_m_json";
        String parentName = parentCode + "_m_json";
        String path = getFilesDir().getPath();
        try {
            File cityFile = new File(path + "/" + cityName);
            if (cityFile.exists()) {
                jsonStr = mJsonUtil.getJsonFromFile(cityName);
            } else {
                File parentFile = new File(path + "/" + parentName);
                if (parentFile.exists()) {
                    jsonStr = mJsonUtil.getJsonFromFile(parentName);
                } else {
                    parentName = "000000_m_json";
                    File defaultFile = new File(path + "/" + parentName);
                    if (defaultFile.exists()) {
                        jsonStr = mJsonUtil.getJsonFromFile(parentName);
                    } else {
                        // With no cache at all it shows the loading dialog (208) so the screen is
                        // not blank, then asks the network.
                        handler.sendEmptyMessage(208);
                        requestJson();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getJsonFromLocal", e);
        }

        // An empty result, whether from a missing file or an empty one, shows the loading dialog
        // and requests from the network instead of parsing.
        if (!Util.isEmpty(jsonStr)) {
            try {
                JSONObject json = null;
                if (jsonStr.startsWith("\uFEFF"))//consider latest json file contains BOM words
                    jsonStr = jsonStr.substring(1);
                json = new JSONObject(jsonStr);
                getJson(json, type);
            } catch (JSONException e) {
                LogUtil.e(TAG, "getJsonFromLocal_NewJsonObject", e);
            }
        } else {
            LogUtil.e(TAG, "getJsonFromLocal_this json file is empty!");
            handler.sendEmptyMessage(208);
            requestJson();
        }
    }

    /**
     * Mode 0 is a network response and mode 1 the cache file. Only flag 00-00 counts as new
     * content; any other flag marks the data as latest and just stops the spinner and the dialog
     * through 205.
     */
    private void getJson(JSONObject json, int mode) {
        try {
            mDataFrom = mode;
            String flag = json.optString("flag", "");
            // Stops the pull-to-refresh spinner for network answers before the flag is checked, so
            // it also stops when the flag is not 00-00.
            if (mode == 0) {
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
            if ("00-00".equals(flag)) {
                // Clears the old rows before new ones are parsed; if LIST is then missing, the
                // list stays empty and no 204 is posted.
                if (mode == 0 || mode == 1) {
                    adapter.clear();
                }

                // Network data shows the updating dialog (209) and saves the server times that the
                // next requestJson sends back.
                if (mode == 0) {
                    handler.sendEmptyMessage(209);
                    String updateTime = json.optString("TIME", "190001010000");
                    String xunqiTime = json.optString("XUNQI_TIME", "190001010000");
                    PreferenceUtil.saveValue(this, "index_update_time",
                            Util.getSelectCityIndexUpdateTimeKey(this), updateTime);
                    PreferenceUtil.saveValue(this, "index_update_time",
                            Util.getSelectCityIndexXQUpdateTimeKey(this), xunqiTime);
                }

                JSONArray array = json.optJSONArray("LIST");
                if (array != null) {
                    // A new list each time, because message 204 appends indexModelList to the
                    // adapter after this method returns.
                    indexModelList = new ArrayList<>();
                    mDataIsLatest = mJsonUtil.getIndexJson(new MainActivityJsonUtil.CountDownInterface() {

                                                               @Override
                                                               public void start() {
                                                               }

                                                           }, json, indexModelList, handler, mBigAdList
                    );

                    // Posted before 204, so the handler starts the network request first and then
                    // appends the cached rows.
                    if (mode == 1) {
                        Message msg = handler.obtainMessage();
                        msg.what = 205;
                        msg.arg1 = 1; // 标志，本地加载json并更新ui完成，继续请求网络数据进行更新
                        handler.sendMessage(msg);
                    }
                    // Writes the raw response to the areacodeMall_m_json file, the first file
                    // getJsonFromLocal tries next time.
                    if (mode == 0) {
                        // Json内容储存
                        String jsonTemp = json.toString();
                        FileCache fileCache = FileCache.newInstance(this);
                        String fileName = setting.getString("areacodeMall", "000000") + "_m_json";
                        fileCache.putTxt(fileName, jsonTemp);
                    }

                    handler.sendEmptyMessage(204);
                }

            } else {
                mDataIsLatest = true;
                handler.sendEmptyMessage(205);
            }
        } catch (Exception e) {
            // A parse failure still closes the spinner and the dialog, but without arg1 set to 1
            // no network request follows.
            handler.sendEmptyMessage(205);
            LogUtil.e(TAG, "getJson", e);
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        // Every HttpTask result is treated as network data (mode 0).
        getJson(jsonObject, 0);
    }

    @Override
    public void onException(int id) {
        // A failure counts as latest so the ad check can run, but 400 still returns early if the
        // current list came from the cache (mDataFrom 1).
        mDataIsLatest = true;
        handler.sendEmptyMessage(400); // 加载大广告弹屏
        handler.sendEmptyMessage(205); // 设置swipe组件为不可刷新状态, 关闭进度框
    }

    @Override
    public void onRefresh() {
        requestJson();
    }

    @Override
    public void onLoadMoreRequested(View view) {
        // No paging: the load-more view is hidden instead of fetching another page.
        view.setVisibility(View.GONE);
    }

    /**
     * Created with the activity, so view and dialog changes posted by getJson, and by getIndexJson
     * which also receives it, run on the main thread; any exception is logged with the message id
     * instead of crashing.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 203:
                        endlessRecyclerViewAdapter.restartAppending();
                        break;
                    case 204: // 加载数据完成。
                        adapter.appendItems(indexModelList);
                        endlessRecyclerViewAdapter.onDataReady(true);
                        mRecyclerView.scrollToPosition(0);
                        break;
                    case 205: // 设置swipe组件为不可刷新状态, 关闭进度框
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        // 本地缓存加载完成，继续请求网络数据
                        if (1 == msg.arg1) {
                            requestJson();
                        }
                        break;
                    case 208: // 加载提示，防止本地缓存加载未完成，界面空白
                        // One ProgressDialog is reused for both 208 and 209; only its text
                        // changes.
                        if (mProgressDialog == null) {
                            mProgressDialog = new ProgressDialog(SuperMarketIndexActivity.this);
                        }
                        mProgressDialog.setMessage("加载中...");
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode,
                                                 KeyEvent event) {
                                // Returning true for BACK consumes the key, so neither back nor an
                                // outside touch closes the dialog while loading.
                                return (KeyEvent.KEYCODE_BACK == keyCode);
                            }
                        });
                        if (!mProgressDialog.isShowing()) {
                            mProgressDialog.show();
                        }
                        break;
                    case 400: // 加载大广告弹屏
                        // The ad is offered only when the last getJson was a network load (mode 0)
                        // and the data is latest; e.g. after a cache load mDataFrom is 1 and this
                        // returns, even if onException set mDataIsLatest.
                        if (mDataFrom == 1
                                || !mDataIsLatest
                                || mDataFrom == 2) {
                            return;
                        }
                        int size = mBigAdList.size();
                        if (size > 0) {
                            mBigAd = mBigAdList.get(0);
                            long nowTime = System.currentTimeMillis();
                            long expirTime = 0L;
                            String path = null;
                            try {
                                if (mBigAd != null) {
                                    // Expiration is read as epoch milliseconds; if it can't be
                                    // parsed expirTime stays 0, so the check below treats the ad
                                    // as expired.
                                    expirTime = Long.valueOf(mBigAd.getExpiration());
                                    path = mBigAd.getImg_path();
                                }
                            } catch (Exception e) {
                                LogUtil.e(TAG, "get big ad error", e);
                            }
                            if (nowTime >= expirTime) {
                                return;
                            }
                            // 判断本次用户是否展示过此大广告
                            boolean showed = PreferenceUtil.getValue(SuperMarketIndexActivity.this, "store_alliance", path, false);

                            if (!showed && StoreAllianceApp.showBigAd) {
                                try {
                                    showBigAdDialog(path);
                                } catch (Exception e) {
                                    LogUtil.e(TAG, "showBigAd", e);
                                }
                            }
                        }
                        break;
                    case 209: //正在获取最新数据
                        // Dismissed first and then shown again so the new message is displayed.
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        if (mProgressDialog == null) {
                            mProgressDialog = new ProgressDialog(SuperMarketIndexActivity.this);
                        }
                        mProgressDialog.setMessage("正在获取最新内容...");
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode,
                                                 KeyEvent event) {
                                return (KeyEvent.KEYCODE_BACK == keyCode);
                            }
                        });
                        if (!mProgressDialog.isShowing()) {
                            mProgressDialog.show();
                        }
                        this.sendEmptyMessageDelayed(300, 2000);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "handler" + msg.what, e);
            }
        }
    };


    List<IndexModel> indexModelList = null;
    /**
     * Turns pull-to-refresh off while a finger moves and back on at UP or CANCEL; returning false
     * leaves the event for the view itself to handle.
     */
    View.OnTouchListener touchLis = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    mSwipeRefreshLayout.setEnabled(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mSwipeRefreshLayout.setEnabled(true);
                    break;
            }
            return false;
        }

    };

    /**
     * 展示大广告
     */
    protected void showBigAdDialog(final String path) {
        // 展示大广告
        View view = LayoutInflater.from(this).inflate(R.layout.ad_dialog_layout,
                null);
        final ImageView ad_img = (ImageView) view
                .findViewById(R.id.big_ad_img);
        ImageView ad_img_close = (ImageView) view
                .findViewById(R.id.big_ad_close);
        // The dialog is built here but shown only after the image download succeeds.
        final Dialog adDialog = new Dialog(this,
                R.style.CustomDialogAd);
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
        adDialog.setContentView(view);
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
                // 延迟进行alert弹屏 防止卡屏
                long pressTime = System.currentTimeMillis();
                while (System.currentTimeMillis() - pressTime <= 600) {

                }
                // Opens the ad's target through getIntentByEventId; eventId must parse as an int
                // or this throws inside the click handler.
                getIntentByEventId(Integer.parseInt(mBigAd.getEventId()), mBigAd.getId(), mBigAd.getName(), "1");
            }
        });
        // 设置广告图大小
        Window dialogWindow = adDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽,并根据屏幕的宽按比例设置Dialog的大小
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The dialog is 90% of the screen width and 5:3 tall; e.g. a 1080 px wide display gives
        // 972 by 1620.
        p.width = (int) (d.getWidth() * 0.9); // 宽度
        p.height = p.width * 5 / 3;
        dialogWindow.setAttributes(p);
        // 获取广告图
        FinalHttp fh = new FinalHttp();
        // The downloaded file is named after the last segment of the image URL and kept in the ad
        // cache folder.
        final String filename = path.substring(path.lastIndexOf("/"));
        final String ab_path = CacheInFileUtils.getCachePath(this, "ad")
                + "/" + filename;
        fh.download(path, ab_path,
                new AjaxCallBack<File>() {
                    @Override
                    public void onSuccess(File t) {
                        // 展示
                        try {
                            // Checked again when the download ends, and the path is marked shown
                            // only after adDialog.show, so a failed download leaves the ad
                            // eligible next time.
                            boolean showed = PreferenceUtil.getValue(
                                    SuperMarketIndexActivity.this,
                                    "store_alliance", path, false);

                            if (!showed) {
                                ImageLoadUtil.loadNormal(SuperMarketIndexActivity.this, ab_path, ad_img);
                                adDialog.show();
                                PreferenceUtil.saveValue(
                                        SuperMarketIndexActivity.this,
                                        "store_alliance", path, true);
                            }
                        } catch (Exception e) {
                        }
                        super.onSuccess(t);
                    }
                });
    }



    /**
     * Only forwards to HandlerEventActivity.handlerEvent with this activity; flag is passed
     * unchanged, and the ad click passes 1.
     */
    private void getIntentByEventId(final int id, final String code,
                                    final String alt_msg, String flag) {
        Activity activity = this;

        HandlerEventActivity.handlerEvent(activity, id, code, alt_msg, flag);
    }
}
