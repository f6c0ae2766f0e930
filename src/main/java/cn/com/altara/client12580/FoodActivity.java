/*
 * Builds the food home screen as a single RecyclerView fed by four parallel HTTP requests: a main
 * feed of banners and strategies, local-life icons, nearby dishes, and a paged group-buy list.
 * Each response reaches onSuccess, which parses it into fields and sets a completion flag. The
 * handler rebuilds the header rows only once the three header flags are set, and adds the
 * group-buy rows only once all four are set. Group-buy pages after the first are appended
 * directly, driven by the endless adapter's load-more callback. Pull-to-refresh and the retry
 * button clear the flags and pageNo and send all four requests again.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.altara.client12580.adapter.EndlessRecyclerViewAdapter;
import cn.com.altara.client12580.adapter.FoodIndexListAdapter;
import cn.com.altara.client12580.location.BaiduLocationBackListener;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.ADModel;
import cn.com.altara.client12580.model.DeliciousFoodModel;
import cn.com.altara.client12580.model.FilterBean;
import cn.com.altara.client12580.model.FoodBanner;
import cn.com.altara.client12580.model.FoodGuidBean;
import cn.com.altara.client12580.model.FoodGuideModel;
import cn.com.altara.client12580.model.FoodIndexModel;
import cn.com.altara.client12580.model.FoodLocalBean;
import cn.com.altara.client12580.model.FoodMainBean;
import cn.com.altara.client12580.model.FoodStrategy;
import cn.com.altara.client12580.model.LocalLifeModel;
import cn.com.altara.client12580.model.RecommendTodayModel;
import cn.com.altara.client12580.model.TeamBuyNew;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Lunar;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.NearbyDbManager;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.Coord;
import cn.com.altara.client12580.widget.CoordTransf;
import cn.com.altara.client12580.widget.LooperViewPager;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 美食首页
 */
public class FoodActivity extends BaseActivity implements EndlessRecyclerViewAdapter.RequestToLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, LooperViewPager.TouchLis, HttpTaskListener, View.OnClickListener,
        BaiduLocationBackListener {

    private static final String LOG_TAG = FoodActivity.class.getSimpleName();

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private RecyclerView mRecyclerView;
    private ImageView pic_head_right;
    /**
     * Completion flags, one per request: group-buy, main feed, local life, nearby dishes.
     * onSuccess sets each flag, onRefresh clears all four, and the handler checks them before it
     * touches the list.
     */
    private boolean ulikeComoleteFlag, mainComoleteFlag, localComoleteFlag, deliciousComoleteFlag;

    private EndlessRecyclerViewAdapter endlessRecyclerViewAdapter;
    private List<ADModel> mADModelList;
    private List<LocalLifeModel> mLocalLifeModelList;
    private DeliciousFoodModel mDeliciousFoodModel;
    private FoodMainBean mFoodMainBean;
    private FoodGuideModel mFoodGuideModel;
    /**
     * Scratch list of header rows, cleared and refilled on every notifyDataSet call before it is
     * handed to the adapter.
     */
    private ArrayList<FoodIndexModel> mListData;
    private RecommendTodayModel mRecommendTodayModel;

    private FoodIndexListAdapter adapter;
    /**
     * Holds every group-buy row loaded so far, starting with the type-10 indicator row from page
     * one. isContainFood re-appends this list after a header rebuild has cleared the adapter.
     */
    private List<FoodIndexModel> mIndexGoodsModelList = new ArrayList<>();

    //空与ERROR的页面
    private RelativeLayout rrEmptyErrorView;
    private LinearLayout llEmptyView, llErrorView;

    private String tempLocate;
    private BDLocation bdLocation = null;
    private NearbyDbManager nearbyDbManager;
    private String mDistrict;

    /**
     * Next group-buy page to request. It starts at 1 and goes up only after a non-empty page is
     * parsed. onException reads it: header failures show the error view only while it is still 1.
     */
    private int pageNo = 1;
    private int goodTotalSize;
    /**
     * Number of items in the last parsed group-buy page. It is compared against the request's
     * PAGE_SIZE of 10 to decide whether another page can exist.
     */
    private int goodPerSize;

    /**
     * Defaults apply when nothing is stored: areaCode is sent with the group-buy request,
     * areaCodeMall as cityCode or REGION_CODE, and areaId is split into province and city ids for
     * the nearby-dish request.
     */
    private String areaCode = null;
    private String areaCodeMall = null;
    private String areaId = null;

    /**
     * Only the three header tasks are cancelled before they are recreated; taskULike is replaced
     * without cancelling. The numeric ids route each response in onSuccess and onException.
     */
    private HttpTask taskMain, taskULike, taskNearShop, taskLocalLife;
    private static final int TASK_TUAN = 101;
    private static final int TASK_GETSHOPLIST = 1, TASK_GETMAINFOOD = 2, TASK_GETLOCALLIFE = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food);
        nearbyDbManager = new NearbyDbManager(this);

        // 初始化各个控件
        setHeadTitle("餐饮美食");
        findViewById(R.id.teambuy_share).setVisibility(View.VISIBLE);

        pic_head_right = (ImageView) findViewById(R.id.pic_head_right);
        pic_head_right.setImageResource(R.drawable.food_search_icon);
        pic_head_right.setBackgroundColor(getResources().getColor(R.color.transparent));
        mListData = new ArrayList<FoodIndexModel>();
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        findViewById(R.id.btn_return).setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);

        rrEmptyErrorView = (RelativeLayout) findViewById(R.id.rrEmptyErrorView);
        llEmptyView = (LinearLayout) findViewById(R.id.llEmptyLayout);
        llErrorView = (LinearLayout) findViewById(R.id.llErrorView);

        rrEmptyErrorView.setVisibility(View.GONE);

        findViewById(R.id.btn_retry).setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        adapter = new FoodIndexListAdapter(new ArrayList<FoodIndexModel>(), this);
        adapter.setTouchLis(this);
        // The endless adapter wraps the list adapter and calls onLoadMoreRequested on this
        // activity when the end of the list is reached.
        endlessRecyclerViewAdapter = new EndlessRecyclerViewAdapter(this, adapter, this);
        mRecyclerView.setAdapter(endlessRecyclerViewAdapter);

        startLocationService(this);
        // The bdLocation field is still null at this point; tempLocate is set only when it holds a
        // successful fix with a non-empty province.
        if (Util.isLocationSuccess(bdLocation) && Util.isNotEmpty(bdLocation.getProvince())) {
            tempLocate = bdLocation.getProvince() + bdLocation.getCity() + bdLocation.getDistrict() + bdLocation.getStreet();
        }

        // The area settings must be read before the requests below, because every request builder
        // reads these fields.
        areaCode = setting.getString("areacode", "025");
        areaCodeMall = setting.getString("areacodeMall", "320500");
        String city = setting.getString("city", "南京");
        // Uses the areaId of the first matching row; with no match, areaId is empty and no
        // province or city id is sent.
        List<FilterBean> list = nearbyDbManager.queryArea(city);
        if (list != null && list.size() > 0) {
            areaId = nearbyDbManager.queryArea(city).get(0).getAreaId();
        } else {
            areaId = "";
        }

        // The progress dialog is hidden by notifyDataSet once the header data is complete, or by
        // onException.
        showInfoProgressDialog(new String[]{"加载中..."});
        getFoodMainInfo();
        getLocalLife();
        requestNearShop();
        doSearch(pageNo);//团购
    }


    @Override
    public void onResume() {
        super.onResume();
        startLoc();
    }

    public void startLoc() {
        startLocationService(this);
    }

    /**
     * Left empty; the request builders read BaiduLocationService.bdLocation directly instead of
     * waiting for this callback.
     */
    @Override
    public void baiduLocationBack(BDLocation bdLocation) {
    }

    /**
     * Requests the local-life icon data for areaCodeMall. The response is handled under
     * TASK_GETLOCALLIFE and fills mLocalLifeModelList.
     */
    private void getLocalLife() {
        try {
            if (taskLocalLife != null) {
                taskLocalLife.cancel(true);
            }
            // Cancelling first means a refresh never has two local-life tasks running; only the
            // newest task's result should set the flag.
            taskLocalLife = new HttpTask(TASK_GETLOCALLIFE, this);
            JSONObject json = new JSONObject();
            json.put("cityCode", areaCodeMall);

            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            // Before Honeycomb, execute already ran tasks in parallel. Later versions run them one
            // at a time, so the thread pool is named so that the four requests run at once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)// OLD VERSION
            {
                taskLocalLife.execute("http://api.server.example:8080/client_new/v1/cy/icon", json.toString(), kw, sid);
            } else {
                taskLocalLife.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.server.example:8080/client_new/v1/cy/icon", json.toString(), kw, sid);
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "getFoodMainInfo", e);
        }
    }

    /**
     * Requests the main food feed for areaCodeMall. onSuccess parses it into mFoodMainBean, and
     * channgeBeans turns it into banner, recommendation and guide models.
     */
    private void getFoodMainInfo() {
        try {
            if (taskMain != null) {
                taskMain.cancel(true);
            }
            // Both the request JSON and the send step run inside the try. A failure is only logged
            // and does not call onException, so mainComoleteFlag stays false and the header is not
            // rebuilt.
            taskMain = new HttpTask(TASK_GETMAINFOOD, this);
            JSONObject json = new JSONObject();
            json.put("cityCode", areaCodeMall);

            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)// OLD VERSION
            {
                taskMain.execute("http://api.server.example:8080/client_new/v1/cy/meishi", json.toString(), kw, sid);
            } else {
                taskMain.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.server.example:8080/client_new/v1/cy/meishi", json.toString(), kw, sid);
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "getFoodMainInfo", e);
        }
    }

    /**
     * 发送商家搜索请求
     */
    private void requestNearShop() {
        try {
            if (taskNearShop != null) {
                taskNearShop.cancel(true);
            }
            // Send Request
            taskNearShop = new HttpTask(TASK_GETSHOPLIST, this);
            // Fixed parameters ask for page 1 with 20 results. The lines below add coordinates
            // and, if known, the province and city ids.
            JSONObject json = new JSONObject();
            json.put("pid", "u01");// 接入方类型oem标准參数短码
            json.put("vt", "2");
            json.put("pt", "2");
            json.put("pn", "1");
            json.put("ps", "20");
            String lat, lon;
            BDLocation bdLocation = BaiduLocationService.bdLocation;
            // A live Baidu fix is converted to national survey coordinates before it is sent.
            // Otherwise the coordinates last stored under MAP_DIM and MAP_LONG are converted the
            // same way.
            if (Util.isLocationSuccess(bdLocation)) {
                // 请将从客户端获取的百度经纬度数据转化为国测局(火星坐标)
                Coord coord = CoordTransf.bd_decrypt(bdLocation.getLatitude(), bdLocation.getLongitude());
                lat = String.valueOf(coord.getLat());
                lon = String.valueOf(coord.getLon());
                json.put("lat", lat);
                json.put("lon", lon);
            } else {
                // If nothing is stored, both values are empty and parseDouble throws
                // NumberFormatException. The catch below then reports TASK_GETSHOPLIST, which
                // shows the error view while pageNo is 1.
                lat = PreferenceUtil.getValue(this, "store_alliance", "MAP_DIM", "");
                lon = PreferenceUtil.getValue(this, "store_alliance", "MAP_LONG", "");
                // 请将从客户端获取的百度经纬度数据转化为国测局(火星坐标)
                Coord coord = CoordTransf.bd_decrypt(Double.parseDouble(lat), Double.parseDouble(lon));
                lat = String.valueOf(coord.getLat());
                lon = String.valueOf(coord.getLon());
                json.put("lat", lat);
                json.put("lon", lon);
            }
            // areaId is split by position: for a made-up id "123456", lpi gets "12" and lci gets
            // "34". An id shorter than 4 characters sends only lpi, and one shorter than 2 sends
            // neither.
            if (Util.isNotEmpty(areaId)) {
                if (areaId.length() >= 2) {
                    json.put("lpi", areaId.substring(0, 2));// 省份id
                }

                if (areaId.length() >= 4) {
                    json.put("lci", areaId.substring(2, 4));// 城市id
                }
            }
            // The search_owners value is a comma-separated list of merchant source types, passed
            // to the server as is.
            json.put("near_order_by", "popular_dis");// 排列方式：热门+距离
            json.put("search_owners", "bunion,sale,12580,coupon,gis,hotel");// 商家类型，多个用“,”分隔
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)// OLD VERSION
            {
                taskNearShop.execute("http://api.server.example:8080/client_new/v1/cy/dishes", json.toString(), kw, sid);
            } else {
                taskNearShop.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.server.example:8080/client_new/v1/cy/dishes", json.toString(), kw, sid);
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "doShopSearch", e);
            onException(TASK_GETSHOPLIST);
        }
    }

    // ueLike 团购列表信息
    public void doSearch(int nowPageNo) {
        // Requests one page of group-buy deals for nowPageNo. onSuccess parses the result under
        // TASK_TUAN and then increments pageNo.
        taskULike = new HttpTask(TASK_TUAN, this);
        JSONObject json = new JSONObject();
        try {
            json.put("VERSION", Util.getVersionName(this));
            json.put("PAGE_NO", nowPageNo);// 对应的页码
            String mapLong, mapDim;
            // 百度经纬度
            bdLocation = BaiduLocationService.bdLocation;
            // Also refreshes the bdLocation field, which paresJSON reads again to give each deal
            // its distance origin.
            if (Util.isLocationSuccess(bdLocation)) {
                json.put("MAP_TYPE", "0");
                json.put("MAP_DIM", bdLocation.getLatitude());
                json.put("MAP_LONG", bdLocation.getLongitude());
            } else {
                // The local names are crossed, but each key still receives the value stored under
                // the same key, so MAP_DIM stays latitude.
                json.put("MAP_TYPE", "0");
                mapLong = PreferenceUtil.getValue(FoodActivity.this, "store_alliance", "MAP_DIM", "");
                mapDim = PreferenceUtil.getValue(FoodActivity.this, "store_alliance", "MAP_LONG", "");
                json.put("MAP_DIM", mapLong);
                json.put("MAP_LONG", mapDim);
            }
            json.put("AREA_CODE", areaCode);
            json.put("REGION_CODE", areaCodeMall);
            // onLoadMoreRequested compares the returned count against this page size; a page with
            // fewer than 10 items is treated as the last one.
            json.put("PAGE_SIZE", 10);
            json.put("SORT_CODE", "1");
            json.put("SORT_ID", "1");
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)// OLD VERSION
            {
                taskULike.execute("https://api.server.example:8080/client_new/v1/groupbuy/groupbuyList", json.toString(), kw, sid);
            } else {
                taskULike.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.server.example:8080/client_new/v1/groupbuy/groupbuyList", json.toString(), kw, sid);
            }

        } catch (JSONException e) {
            LogUtil.e(LOG_TAG, "doSearch()", e);
        }
    }

    /**
     * Appends the collected group-buy rows unless a type-9 row is already in the adapter. Both
     * notifyDataSet and the first group-buy page send message 2, and this check keeps the second
     * of those from adding the rows twice.
     */
    private synchronized void isContainFood() {
        boolean needAddFlag = true;
        List<FoodIndexModel> list = adapter.getList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getViewType() == 9) {
                needAddFlag = false;
                break;
            }
        }

        // For example, right after notifyDataSet the adapter holds only header rows, so no type 9
        // is found and the indicator plus all loaded deals are appended.
        if (needAddFlag) {
            adapter.appendItems(mIndexGoodsModelList);
            endlessRecyclerViewAdapter.onDataReady(true);
        }
    }

    /**
     * Built as the activity is created, so messages are handled on the main thread. Message 1
     * means header data arrived; message 2 means group-buy rows may be added.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    notifyDataSet();
                    break;
                case 2:
                    // All four flags are needed: a group-buy page that arrives before the header
                    // data waits here. The later notifyDataSet call sends message 2 again and adds
                    // the rows then.
                    if (ulikeComoleteFlag && mainComoleteFlag && localComoleteFlag && deliciousComoleteFlag) {
                        isContainFood();
                        // Scrolls by the refresh layout's scroll offset plus 50dp converted to
                        // pixels, only on the first page, so paging does not jump the list.
                        if (pageNo == 1) {
                            int y = mSwipeRefreshLayout.getScrollY();
                            mRecyclerView.scrollBy(0, y + Util.dip2px(FoodActivity.this, 50));
                        }
                    }
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * Rebuilds the whole header part of the list from the latest parsed fields. The adapter is
     * cleared first, so group-buy rows vanish until message 2 puts them back.
     */
    private void notifyDataSet() {
        // The group-buy flag is not required here, so the header can show before or without deals.
        if (mainComoleteFlag && localComoleteFlag && deliciousComoleteFlag) {
            rrEmptyErrorView.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            hideInfoProgressDialog();
            if (mSwipeRefreshLayout.isRefreshing())
                mSwipeRefreshLayout.setRefreshing(false);
            // Row order is fixed: ads (type 6), local life (7), delicious recommendations (2),
            // food guide (8). A section with no data is skipped rather than shown empty.
            mListData.clear();
            adapter.clear();

            if (mADModelList != null && mADModelList.size() > 0) {
                FoodIndexModel foodIndexModel = new FoodIndexModel();
                foodIndexModel.setViewType(6);
                foodIndexModel.setADModelList(mADModelList);
                mListData.add(foodIndexModel);
            }

            // 本地服务、美食专题、美食攻略（主体）
            if (mLocalLifeModelList != null && mLocalLifeModelList.size() > 0) {
                FoodIndexModel foodIndexModel1 = new FoodIndexModel();
                foodIndexModel1.setViewType(7);
                foodIndexModel1.setLocalLifeModelList(mLocalLifeModelList);
                mListData.add(foodIndexModel1);
            }

            // 美味推荐
            if (mDeliciousFoodModel != null && mDeliciousFoodModel.getMatches() != null && mDeliciousFoodModel.getMatches().size() > 0) {
                FoodIndexModel foodIndexModel3 = new FoodIndexModel();
                foodIndexModel3.setViewType(2);
                foodIndexModel3.setDeliciousFoodModel(mDeliciousFoodModel);
                mListData.add(foodIndexModel3);
            }

            // 吃货指南
            if (mFoodGuideModel != null && mFoodGuideModel.getList() != null && mFoodGuideModel.getList().size() > 0) {
                FoodIndexModel foodIndexModel4 = new FoodIndexModel();
                foodIndexModel4.setViewType(8);
                foodIndexModel4.setFoodGuideModel(mFoodGuideModel);
                mListData.add(foodIndexModel4);
            }
            // The scroll to the top happens after the rows are appended, so a rebuild always shows
            // the list from its start.
            adapter.appendItems(mListData);
            endlessRecyclerViewAdapter.onDataReady(true);
            mRecyclerView.scrollToPosition(0);

            // Gives isContainFood a chance to re-add the group-buy rows that adapter.clear
            // removed.
            mHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Without a network the spinner is stopped and nothing is reset, so the current list stays on
     * screen.
     */
    @Override
    public void onRefresh() {
        if (!Util.isNetworkAvailable(this)) {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            showToast(R.string.dlg_no_network_msg);
        } else {
            // Resetting all flags makes the handler wait for a complete new set of responses.
            // Resetting pageNo makes the first new group-buy page clear the stored rows and add
            // the indicator again.
            localComoleteFlag = false;
            mainComoleteFlag = false;
            ulikeComoleteFlag = false;
            deliciousComoleteFlag = false;
            pageNo = 1;
            getFoodMainInfo();
            getLocalLife();
            requestNearShop();
            doSearch(pageNo);//团购
        }
    }

    /**
     * Loads the next group-buy page only when the last row is a deal (type 9) and the last page
     * was full. The footer view is hidden in every other case.
     */
    @Override
    public void onLoadMoreRequested(View view) {
        if (adapter == null)
            return;
        if (adapter != null && adapter.getItemCount() > 0) {
            if (9 == adapter.getList().get(adapter.getItemCount() - 1).getViewType()) {
                // For example, a page of 7 items hides the footer, while a page of 10 shows it and
                // requests pageNo. pageNo was already incremented after that page was parsed.
                if (goodPerSize < 10) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    doSearch(pageNo);
                }
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 将首页数据转换为广告、今日推荐和吃货指南的显示数据
     */
    private void channgeBeans() {
        // The ad list is reused and cleared rather than replaced, so each main-feed response
        // starts from an empty banner list.
        if (mADModelList == null) {
            mADModelList = new ArrayList<ADModel>();
        } else {
            mADModelList.clear();
        }
        // Each banner becomes an ad whose id is the banner link, its path the picture name, and
        // its event id the fixed "12".
        if (mFoodMainBean.getAdvert() != null)
            for (int i = 0; i < mFoodMainBean.getAdvert().size(); i++) {// banner
                FoodBanner banner = mFoodMainBean.getAdvert().get(i);
                ADModel ad = new ADModel();
                ad.setId(banner.getAdvertLink());
                ad.setEvent_id("12");
                ad.setPath(banner.getPic_name());
                mADModelList.add(ad);
            }
        if (mFoodMainBean.getThemeStrategy() != null)
            for (int i = 0; i < mFoodMainBean.getThemeStrategy().size(); i++) {// 攻略
                FoodStrategy fs = mFoodMainBean.getThemeStrategy().get(i);
                LogUtil.e("mFoodMainBean", i + "=>foodType=" + fs.getFoodType());

                // Only strategies with foodType 1 fill the recommendation model. If several match,
                // the last one's fields remain.
                if (fs.getFoodType() == 1) {
                    if (mRecommendTodayModel == null) {
                        mRecommendTodayModel = new RecommendTodayModel();
                    }
                    mRecommendTodayModel.setId(fs.getFoodLink());
                    mRecommendTodayModel.setEventId("12");
                    mRecommendTodayModel.setName(fs.getF_name());
                    mRecommendTodayModel.setDate(Util.formatMonthDayTime(Util.getDateString()));
                    // The Lunar date of today gives the solar date, which seeds a Calendar for the
                    // term search below.
                    Lunar lunar = new Lunar(System.currentTimeMillis());
                    Calendar c = Calendar.getInstance();
                    c.set(lunar.getSolarYear(), lunar.getSolarMonth() - 1, lunar.getSolarDay());
                    // 向前查找最近的节气
                    Lunar lunarTemp = new Lunar(c.getTimeInMillis());
                    // Steps back one day at a time until a date with a non-empty solar term is
                    // found. If today already has a term, no step is taken; if only the day before
                    // yesterday has one, two steps are taken.
                    while (Util.isEmpty(lunarTemp.getTermString())) {
                        c.add(Calendar.DATE, -1);
                        lunarTemp = new Lunar(c.getTimeInMillis());
                    }
                    mRecommendTodayModel.setLunar(lunar.getLunarDateString());
                    mRecommendTodayModel.setJieqi(lunarTemp.getTermString() + "节气");
                    mRecommendTodayModel.setImgUrl(fs.getPic_name());
                    mRecommendTodayModel.setTitle("食话时说");
                    LogUtil.e(LOG_TAG, "mRecommendTodayModel fs.getPic_name()=" + fs.getPic_name());

                }
            }
        // 吃货指南
        ArrayList<FoodGuidBean> tempGuideList = new ArrayList<>();
        // Only entries with foodType 0 become guide items. The guide model is replaced in place
        // only when the feed has a strategy list, so a missing list keeps the previous guide.
        if (mFoodMainBean.getFoodStrategy() != null) {
            for (int i = 0; i < mFoodMainBean.getFoodStrategy().size(); i++) {
                FoodStrategy fs = mFoodMainBean.getFoodStrategy().get(i);
                LogUtil.e("mFoodMainBean", i + "=>foodType=" + fs.getFoodType());
                if (fs.getFoodType() == 0) {
                    FoodGuidBean fg = new FoodGuidBean();
                    fg.setName(fs.getF_name());
                    fg.setId(fs.getFoodLink());
                    fg.setImgUrl(fs.getPic_name());
                    fg.setEvent_id("12");
                    tempGuideList.add(fg);
                }
            }
            if (mFoodGuideModel == null) {
                mFoodGuideModel = new FoodGuideModel();
            }
            mFoodGuideModel.setFoodsLink(mFoodMainBean.getFoodsLink());
            mFoodGuideModel.setTitle("吃货指南");
            mFoodGuideModel.setList(tempGuideList);
        }

    }

    /**
     * Routes each response by task id. Each branch stores its data, sets its completion flag and
     * posts to the handler, or calls onException on a bad response.
     */
    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        switch (id) {
            case TASK_TUAN:// 团购
                try {
                    String flag = jsonObject.optString("flag");
                    // Success is the flag "0". An empty or missing DATA array leaves the
                    // completion flag unset and pageNo unchanged, so no deal rows are added.
                    if ("0".equals(flag)) {
                        JSONArray array = jsonObject.optJSONArray("DATA");
                        goodTotalSize = jsonObject.optInt("RECORD_COUNT");
                        --goodTotalSize;
                        if (array != null && array.length() != 0) {
                            ulikeComoleteFlag = true;
                            // paresJSON runs before pageNo is incremented, so it still sees the
                            // number of the page it is parsing.
                            paresJSON(array);
                            pageNo++;
                        }
                    } else {
                        onException(TASK_TUAN);
                    }
                } catch (Exception e) {
                    onException(TASK_TUAN);
                }
                break;

            case TASK_GETMAINFOOD:
                LogUtil.e(LOG_TAG, "TASK_GETMAINFOOD=" + jsonObject.toString());
                // The whole response is parsed with Gson. A null result counts as failure, and the
                // flag is not set.
                mFoodMainBean = new Gson().fromJson(jsonObject.toString(), FoodMainBean.class);
                if (mFoodMainBean == null) {
                    onException(id);
                    return;
                }
                channgeBeans();
                mainComoleteFlag = true;
                mHandler.sendEmptyMessage(1);
                break;

            case TASK_GETLOCALLIFE:
                if (jsonObject == null) {
                    onException(id);
                } else if ("00-00".equals(jsonObject.optString("flag"))) {
                    JSONArray data = jsonObject.optJSONArray("DATA");
                    List<FoodLocalBean> localList = new Gson().fromJson(data.toString(), new TypeToken<List<FoodLocalBean>>() {
                    }.getType());
                    if (mLocalLifeModelList == null) {
                        mLocalLifeModelList = new ArrayList<LocalLifeModel>();
                    }
                    mLocalLifeModelList.clear();
                    if (localList != null) {
                        for (int i = 0; i < localList.size(); i++) {
                            FoodLocalBean fb = localList.get(i);
                            LocalLifeModel lm = new LocalLifeModel();
                            lm.setBtnEventId(fb.getEVENT_ID());
                            lm.setBtnImg(fb.getIMG());
                            lm.setBtnId(fb.getID());
                            lm.setBtnName(fb.getNAME());
                            lm.setHot(fb.getISHOT());
                            mLocalLifeModelList.add(lm);
                        }
                    }
                    localComoleteFlag = true;
                    mHandler.sendEmptyMessage(1);
                } else {
                    onException(id);
                }

                break;

            case TASK_GETSHOPLIST:
                // The flag is set whatever the response contains; notifyDataSet adds the
                // recommendation row only when the parsed matches are non-empty.
                mDeliciousFoodModel = new Gson().fromJson(jsonObject.toString(), DeliciousFoodModel.class);
                deliciousComoleteFlag = true;
                mHandler.sendEmptyMessage(1);
                break;
            default:
                break;
        }
    }

    /**
     * Turns one group-buy page into type-9 rows. Each deal gets the current fix as its origin, or
     * empty coordinates when there is no fix.
     */
    private void paresJSON(JSONArray array) {
        try {
            String mapLong = "", mapDim = "";
            bdLocation = BaiduLocationService.bdLocation;
            if (Util.isLocationSuccess(bdLocation)) {
                mapLong = String.valueOf(bdLocation.getLongitude());
                mapDim = String.valueOf(bdLocation.getLatitude());
            }
            List<FoodIndexModel> goodsListTemp = new ArrayList<>();
            JSONObject json;
            TeamBuyNew teamBuy;
            for (int i = 0, len = array.length(); i < len; i++) {
                json = array.getJSONObject(i);
                teamBuy = ModelUtil.readTeamBuyNew(json, this, new String[]{mapLong, mapDim});

                FoodIndexModel fim = new FoodIndexModel();
                fim.setViewType(9);
                fim.setIndexGoodsModel(teamBuy);
                goodsListTemp.add(fim);
            }
            // Counted before the indicator row is added, so goodPerSize counts only deals.
            goodPerSize = goodsListTemp.size();
            if (mIndexGoodsModelList == null) {
                mIndexGoodsModelList = new ArrayList<FoodIndexModel>();
            }

            boolean alertFlag = false;
            // On the first page the stored rows are reset and a type-10 indicator row goes in
            // front of the deals. Later pages add only deals.
            if (pageNo == 1) {
                mIndexGoodsModelList.clear();
                alertFlag = true;
                // 指示条
                FoodIndexModel modelAlert = new FoodIndexModel();
                modelAlert.setViewType(10);
                goodsListTemp.add(0, modelAlert);
            }
            // Added before the branch below, so isContainFood can find the full list of deals
            // whichever branch runs.
            mIndexGoodsModelList.addAll(goodsListTemp);// 为isContainFood()，添加入该队列
            // The first page goes through the handler, which waits for the header data. Later
            // pages are appended straight to the adapter, since the header is already built.
            if (pageNo == 1) {
                mHandler.sendEmptyMessage(2);
            } else {
                adapter.appendItems(goodsListTemp);
                endlessRecyclerViewAdapter.onDataReady(true);
                if (alertFlag) {
                    int y = mSwipeRefreshLayout.getScrollY();
                    mRecyclerView.scrollBy(0, y + Util.dip2px(this, 50));
                }
            }
        } catch (JSONException e) {
            LogUtil.e(LOG_TAG, "paresJSON()", e);
        }
    }

    /**
     * Hides the dialog and stops the spinner, then reacts by task. The three header tasks share
     * one error view.
     */
    @Override
    public void onException(int id) {
        hideInfoProgressDialog();
        if (mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
        switch (id) {
            case TASK_GETSHOPLIST://美味推荐
            case TASK_GETMAINFOOD:
            case TASK_GETLOCALLIFE:
                // pageNo counts group-buy pages, so once a first deal page has loaded, header
                // failures no longer replace the list with the error view.
                if (pageNo == 1) {
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                    rrEmptyErrorView.setVisibility(View.VISIBLE);
                    llErrorView.setVisibility(View.VISIBLE);
                    llEmptyView.setVisibility(View.GONE);
                }
                break;
            case TASK_TUAN:
                // A failed group-buy request still makes the same scroll as a successful first
                // page, and shows the no-network toast only when the network is down.
                int y = mSwipeRefreshLayout.getScrollY();
                mRecyclerView.scrollBy(0, y + Util.dip2px(FoodActivity.this, 50));
                if (!Util.isNetworkAvailable(this)) {
                    showToast(R.string.dlg_no_network_msg);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called while the looping pager in the list is touched. Turning off swipe-refresh keeps a
     * drag on the pager from starting a refresh; cancel turns it back on.
     */
    @Override
    public void touch() {
        mSwipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void cancel() {
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.llRightLayout:
            case R.id.teambuy_share:
                Intent intent = new Intent(FoodActivity.this, SearchActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("page", "2");
                intent.putExtra("regionCode", areaCodeMall);
                startActivity(intent);
                break;
            // Retry shows the dialog again and reuses onRefresh, which reloads all four sections
            // from page 1.
            case R.id.btn_retry:
                if (Util.isNetworkAvailable(this)) {
                    showInfoProgressDialog();
                    onRefresh();
                } else {
                    showToast(R.string.dlg_no_network_msg);
                }
                break;
            default:
                break;
        }
    }
}
