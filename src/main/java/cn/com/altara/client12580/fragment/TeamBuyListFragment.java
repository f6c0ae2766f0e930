/*
 * Shows a paged list of group-buy deals for one area, filtered by region, category and sort order,
 * and switches to a separate recommendation list when a fresh search comes back empty.
 * onActivityCreated wires the views and filter popups, shows any rows cached in TeamBuyDBManager
 * for the area, and then calls doSearch. Replies arrive in onSuccess or onException, told apart by
 * TASK_TUAN and TASK_TUAN_RECOMMEND. touchType records what started the current search and decides
 * whether a progress dialog appears, whether the list and cache are cleared, and how errors show.
 * pageNo, isLoading and isTjYc are shared by every callback, and isTjYc picks which adapter
 * paresJSON fills and which list is visible.
 */
package cn.com.altara.client12580.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.GroupPurchaseDetailsActivity;
import cn.com.altara.client12580.MainActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.StoreAllianceApp;
import cn.com.altara.client12580.adapter.GroupPurchaseAdapter;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.CityModel;
import cn.com.altara.client12580.model.FilterBean;
import cn.com.altara.client12580.model.FilterSortInfo;
import cn.com.altara.client12580.model.TeamBuyNew;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.task.ListFilterOnItemClickListener;
import cn.com.altara.client12580.task.PullDownListOnScrollListener;
import cn.com.altara.client12580.task.TowListFilterOnItemClickListener;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.FilterDataUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.TeamBuyDBManager;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.ListFilterPopupWindow;
import cn.com.altara.client12580.widget.PullDownListView;
import cn.com.altara.client12580.widget.TowListFilterPopupWindow;

import com.baidu.location.BDLocation;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamBuyListFragment extends Fragment implements View.OnClickListener,
        RetryCallback, HttpTaskListener, AdapterView.OnItemClickListener,
        PullDownListView.OnRefreshListioner, View.OnTouchListener {
    private static final String TAG = "TeamBuyListFragment";

    /**
     * Request ids passed to HttpTask and handed back to onSuccess and onException, so one listener
     * can handle both kinds of query.
     */
    private static final int TASK_TUAN = 101;
    private static final int TASK_TUAN_RECOMMEND = 102;

    /**
     * Values for touchType: initial load, pull-down refresh, reload after a filter change, and
     * load of the next page.
     */
    private static final int FIRST_LOAD = 1;
    private static final int DOWN_UPDATA = 2;
    private static final int RECHANGE_LOAD = 3;
    private static final int UP_LOAD = 4;

    private Activity activity;
    private View view;
    private GroupPurchaseAdapter mAdapter;
    private PullDownListView mFlayout;

    private Button mToTopBtn;
    private View emptyInfoView;
    private String areaCode = null;
    private String areaCodeMall = null;
    private String areaName = null;
    /**
     * Next page to request; it is reset to 1 before a fresh result is shown and increased after
     * each non-empty page.
     */
    private int pageNo = 1;
    /**
     * Sort code sent as SORT_CODE; "8" is the location sort that the sort filter only accepts when
     * the located city matches the chosen one.
     */
    private String sortOrder = "1";
    /**
     * "-1" means no region filter, and the key is left out of the request.
     */
    private String regionId = "-1";
    private String cateCode = "-1";
    private HttpTask tuanTask, recommendTask;

    /**
     * Set when the located city equals the saved city, so the sort popup starts on item 5.
     */
    private boolean isLoaction = false;
    /**
     * True while the recommendation list is shown instead of the main pull-down list.
     */
    private boolean isTjYc = false;
    private BDLocation bdLocation = null;

    /**
     * What triggered the current doSearch; it is read again in onSuccess and onException after the
     * reply arrives.
     */
    private int touchType = FIRST_LOAD;

    /**
     * Set by doSearch and cleared when a TASK_TUAN reply or any error arrives; refresh and
     * load-more are ignored while it is set.
     */
    private boolean isLoading = false;
    /**
     * True while cached database rows are on screen; it suppresses the first-load progress dialog
     * and the first-load network error row.
     */
    private boolean isHasData = false;

    private TeamBuyDBManager dbManager;

    private ListFilterPopupWindow cityFilter, sortFilter;
    private TowListFilterPopupWindow categoryFilter;
    private ListView teamTjList;
    private GroupPurchaseAdapter tjAdapter;

    public LinearLayout loading_ll;
    private ImageView animImg;
    private AnimationDrawable anim;
    private TextView loadTv;
    private boolean isFromNearby = false;

    /**
     * Category child id used to preselect the category popup; "-1" when the launching intent gives
     * none.
     */
    private String defaultTeamByCategoryId = "-1";

    public void setIsFromNearby(boolean isFromNearby) {
        this.isFromNearby = isFromNearby;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this.getActivity();
        dbManager = new TeamBuyDBManager(activity);

        // An empty or missing extra falls back to "-1", so getPositionByChildId always receives a
        // non-null id.
        if (getActivity().getIntent() != null) {
            defaultTeamByCategoryId = getActivity().getIntent()
                    .getStringExtra("defaultTeamByCategoryId");
            if (Util.isEmpty(defaultTeamByCategoryId)) {
                defaultTeamByCategoryId = "-1";
            }
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.teambuy_list_fragment, container,
                false);
        return view;
    }

    @Override
    public void onResume() {
        // Refreshes whichever list is visible on return to the fragment, because shown rows may
        // depend on state that changed elsewhere.
        if (isTjYc) {
            tjAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Compares the saved city with the located city after dropping a trailing 市 from each. For
        // example, "X市" and "X" match, which selects sort code "8".
        String city = ((BaseActivity) getActivity()).setting.getString("city",
                "南京");
        if (city.endsWith("市")) {
            city = city.substring(0, city.length() - 1);
        }
        // 判断当前城市跟选择城市是否一样，一样则按位置查询
        bdLocation = BaiduLocationService.bdLocation;
        if (Util.isLocationSuccess(bdLocation)
                && Util.isNotEmpty(bdLocation.getCity())) {
            String bdCity = bdLocation.getCity();
            if (bdCity.endsWith("市")) {
                bdCity = bdCity.substring(0, bdCity.length() - 1);
            }
            if (bdCity.equals(city)) {
                sortOrder = "8";
                isLoaction = true;
            }
        }

        // Inline loading overlay used in nearby mode in place of the activity's progress dialog;
        // see showDialog and hideDialog.
        loading_ll = (LinearLayout) view.findViewById(R.id.loading_ll);
        animImg = (ImageView) view.findViewById(R.id.tv_process);
        loadTv = (TextView) view.findViewById(R.id.lodding);
        anim = (AnimationDrawable) animImg.getBackground();
        emptyInfoView = view.findViewById(R.id.layoutEmptyInfo);
        emptyInfoView.setVisibility(View.GONE);
        mFlayout = (PullDownListView) view.findViewById(R.id.fl_layout);
        mAdapter = new GroupPurchaseAdapter(activity,
                mFlayout.mListView, R.layout.group_purchase_item, this);
        // The main list lives inside PullDownListView; the scroll listener toggles the back-to-top
        // button and the refresh listener drives onRefresh and onLoadMore.
        mFlayout.mListView.setAdapter(mAdapter);
        mToTopBtn = (Button) view.findViewById(R.id.top_blue);
        mToTopBtn.setOnClickListener(this);
        mFlayout.setListener(new MyOnScrollListener());
        mAdapter.setEmptyString(R.string.empty_search);
        mFlayout.mListView.setOnItemClickListener(this);
        mFlayout.setRefreshListioner(this);
        // 推荐页面

        teamTjList = (ListView) view.findViewById(R.id.team_tj_list);

        // Second adapter for the recommendation list, which is kept apart so recommendations never
        // mix with search results.
        tjAdapter = new GroupPurchaseAdapter(activity,
                teamTjList, R.layout.group_purchase_item, this);
        teamTjList.setAdapter(tjAdapter);
        tjAdapter.setEmptyString(R.string.empty_search);
        teamTjList.setOnItemClickListener(this);

        // Area codes default to the saved city settings; in nearby mode they are replaced by the
        // codes of the located city's parent region.
        areaCode = ((BaseActivity) activity).setting.getString("areacode",
                "025");
        areaCodeMall = ((BaseActivity) activity).setting.getString(
                "areacodeMall", "320100");
        areaName = ((BaseActivity) activity).setting.getString("city", "南京");
        if (isFromNearby) {
            LogUtil.e(TAG, "isFromNearby");
            bdLocation = BaiduLocationService.bdLocation;
            if (Util.isLocationSuccess(bdLocation)) {
                String nowCity = bdLocation.getCity();
                if (Util.isNotEmpty(nowCity)) {
                    CityDbAdapter cityDbAdapter = new CityDbAdapter(activity);
                    CityModel model = cityDbAdapter.getParentRegionCode(Util
                            .getCityName(nowCity));
                    if (model != null) {
                        if (Util.isNotEmpty(model.getAreaCode())) {
                            areaCode = model.getAreaCode();
                            LogUtil.e(TAG, "onActivityCreated-areaCode = "
                                    + areaCode);
                        }
                        if (Util.isNotEmpty(model.getRegionCode())) {
                            areaCodeMall = model.getRegionCode();
                            LogUtil.e(TAG, "onActivityCreated-areaCodeMall = "
                                    + areaCodeMall);
                        }
                    }
                }
            }
        }
        LogUtil.e(TAG, "onActivityCreated-areaCode2 = " + areaCode);
        // initPopupWindow must run before setCategory, because setCategory calls categoryFilter,
        // which only exists once the popups are set up.
        initPopupWindow();
        setCategory();
        List<TeamBuyNew> sqlTeamBuyList = dbManager
                .getTeamBuyList(areaCodeMall);
        // Cached rows for this region are shown at once, with no more pages and the top progress
        // bar visible, while doSearch fetches fresh data. A non-empty reply later clears both the
        // cache and the list.
        if (sqlTeamBuyList != null && sqlTeamBuyList.size() != 0) {
            isHasData = true;
            mAdapter.noMore = true;
            mFlayout.setHasMore(false);
            showTopProgressBar();
            mAdapter.list.addAll(sqlTeamBuyList);
            mAdapter.notifyDataSetChanged();
        } else {
            isHasData = false;
        }
        // Starts the first request with touchType FIRST_LOAD and pageNo 1.
        doSearch(pageNo);
    }

    private void showTopProgressBar() {
        mFlayout.showTopProgressBar();
    }

    /**
     * Applies a category code passed by the launching intent. Known codes map to a fixed parent
     * position with child 0, for example "27" to position 4 and "600" to position 8. Any other
     * code only sets the popup's label from "cateName". In every non-empty case other than "-1",
     * the code replaces cateCode and overrides the default that initPopupWindow chose.
     */
    private void setCategory() {
        String tempCode = activity.getIntent().getStringExtra("cateCode");
        if (Util.isEmpty(tempCode) || "-1".equals(tempCode)) {
        } else {
            if ("1".equals(tempCode)) {
                categoryFilter.setSelectItem(1, 0);
            } else if ("2".equals(tempCode)) {
                categoryFilter.setSelectItem(2, 0);
            } else if ("3".equals(tempCode)) {
                categoryFilter.setSelectItem(3, 0);
            } else if ("27".equals(tempCode)) {
                categoryFilter.setSelectItem(4, 0);
            } else if ("300".equals(tempCode)) {
                categoryFilter.setSelectItem(5, 0);
            } else if ("400".equals(tempCode)) {
                categoryFilter.setSelectItem(6, 0);
            } else if ("45".equals(tempCode)) {
                categoryFilter.setSelectItem(7, 0);
            } else if ("600".equals(tempCode)) {
                categoryFilter.setSelectItem(8, 0);
            } else {
                String tempName = activity.getIntent().getStringExtra("cateName");
                categoryFilter.setDefaultText(tempName);
            }

            cateCode = tempCode;
        }
    }

    /**
     * Builds the region, category and sort popups and their listeners. Each listener calls
     * reSearch only when the picked id differs from the current one, so picking the same entry
     * again sends no request.
     */
    public void initPopupWindow() {
        // Popup height is the screen height minus 185 dp, and it is applied only when hosted in
        // MainActivity.
        int hight = ((StoreAllianceApp) activity.getApplication()).screenHeight
                - Util.dip2px(activity, 185);
        FilterSortInfo filterSortInfo = FilterSortInfo.getInstance(activity);
        FilterDataUtil filterData = FilterDataUtil.getInstance(activity);

        cityFilter = (ListFilterPopupWindow) view
                .findViewById(R.id.voucher_listfilter1);
        if (activity instanceof MainActivity) {
            cityFilter.getPopupWindow().setHeight(hight);
        }
        cityFilter.setAnimationStyle(R.style.popupwindow_anim_middle_style);
        // Same nearby-mode lookup as in onActivityCreated, so the region list below is loaded for
        // the located city's area code.
        if (isFromNearby) {
            LogUtil.e(TAG, "initPopupWindow-isFromNearby");
            bdLocation = BaiduLocationService.bdLocation;
            if (Util.isLocationSuccess(bdLocation)) {
                String nowCity = bdLocation.getCity();
                if (Util.isNotEmpty(nowCity)) {
                    CityDbAdapter cityDbAdapter = new CityDbAdapter(activity);
                    CityModel model = cityDbAdapter.getParentRegionCode(Util
                            .getCityName(nowCity));
                    if (model != null) {
                        if (Util.isNotEmpty(model.getAreaCode())) {
                            areaCode = model.getAreaCode();
                            LogUtil.e(TAG, "initPopupWindow-areaCode = "
                                    + areaCode);
                        }
                        if (Util.isNotEmpty(model.getRegionCode())) {
                            areaCodeMall = model.getRegionCode();
                            LogUtil.e(TAG, "initPopupWindow-areaCodeMall = "
                                    + areaCodeMall);
                        }
                    }
                }
            }
        }
        LogUtil.e(TAG, "initPopupWindow-areaCode2 = " + areaCode);
        // The region filter is reset, because the region list just loaded belongs to the current
        // areaCode.
        regionId = "-1";
        // 设置城市区域数据
        cityFilter.setData(filterData.getRegionInfoArray(activity, areaCode));
        cityFilter
                .setonItemClickListener(new ListFilterOnItemClickListener() {

                    @Override
                    public void onItemClick(FilterBean selectBean) {
                        String regionString = selectBean.getId();
                        if (!regionId.equals(regionString)) {
                            regionId = selectBean.getId();
                            reSearch();
                        }
                    }
                });

        categoryFilter = (TowListFilterPopupWindow) view
                .findViewById(R.id.voucher_listfilter2);
        if (activity instanceof MainActivity) {
            categoryFilter.getPopupWindow().setHeight(hight);
        }
        categoryFilter.setAnimationStyle(R.style.popupwindow_anim_left_style);
        categoryFilter.setData(filterData.getCateInfoArray(activity));

        // Preselects the category named by defaultTeamByCategoryId. positionArr holds the parent
        // index and the child index, and cateCode takes that child's id when the list has more
        // than one parent.
        int[] positionArr = categoryFilter
                .getPositionByChildId(defaultTeamByCategoryId);
        categoryFilter.setSelectItem(positionArr[0], positionArr[1]);

        if (categoryFilter.getList().size() > 1) {
            FilterBean defaultCategory = categoryFilter.getList()
                    .get(positionArr[0]).getChildList().get(positionArr[1]);
            cateCode = defaultCategory.getId();
        }
        categoryFilter
                .setTowListFilterOnItemClickListener(new TowListFilterOnItemClickListener() {

                    @Override
                    public void onItemClick(FilterBean parentBean,
                            FilterBean childBean) {
                        String id = childBean.getId();
                        if (!cateCode.equals(id)) {
                            cateCode = id;
                            reSearch();
                        }
                    }
                });

        sortFilter = (ListFilterPopupWindow) view
                .findViewById(R.id.voucher_listfilter3);
        if (activity instanceof MainActivity) {
            sortFilter.getPopupWindow().setHeight(hight);
        }
        sortFilter
                .setData(filterSortInfo.getFiltersByArray(
                        getResources().getStringArray(R.array.team_sort),
                        null, activity, null));
        // Item 5 of the sort list is preselected when the fragment already chose the location
        // sort.
        if (isLoaction) {
            sortFilter.setSelectItem(5);
        }
        sortFilter.setAnimationStyle(R.style.popupwindow_anim_right_style);

        // 判断当前城市跟选择城市是否一样，一样则按位置查询
        String city = ((BaseActivity) getActivity()).setting.getString("city",
                "南京");
        if (city.endsWith("市")) {
            city = city.substring(0, city.length() - 1);
        }
        if (Util.isLocationSuccess(bdLocation)
                && Util.isNotEmpty(bdLocation.getCity())) {
            String bdCity = bdLocation.getCity();
            if (bdCity.endsWith("市")) {
                bdCity = bdCity.substring(0, bdCity.length() - 1);
            }
            if (bdCity.equals(city)) {
                sortOrder = "8";
                isLoaction = true;
            }
        }
        // The location sort "8" is only applied when a location fix exists and the located city,
        // without a trailing 市, equals the chosen city name; otherwise a toast is shown and
        // sortOrder is kept. Any other sort id applies directly.
        sortFilter
                .setonItemClickListener(new ListFilterOnItemClickListener() {
                    @Override
                    public void onItemClick(FilterBean selectBean) {
                        if ("8".equals(selectBean.getId())) {
                            bdLocation = BaiduLocationService.bdLocation;
                            if (Util.isLocationSuccess(bdLocation)) {
                                String nowCity = bdLocation.getCity();
                                if (Util.isNotEmpty(nowCity)) {
                                    if (areaName.endsWith("市")) {
                                        areaName = areaName.substring(0,
                                                areaName.length() - 1);
                                    }
                                    if (nowCity.endsWith("市")) {
                                        nowCity = nowCity.substring(0,
                                                nowCity.length() - 1);
                                    }
                                    if (!nowCity.equals(areaName)) {
                                        ((BaseActivity) activity)
                                                .showToast("所选城市不是当前城市，请返回主界面进行切换！");
                                    } else {
                                        String sortString = selectBean.getId();
                                        if (!sortOrder.equals(sortString)) {
                                            sortOrder = sortString;
                                            reSearch();
                                        }
                                    }
                                } else {
                                    ((BaseActivity) activity)
                                            .showToast("定位失败 ，请确保网络畅通或GPS服务启动！");
                                }
                            } else {
                                ((BaseActivity) activity)
                                        .showToast("定位失败 ，请确保网络畅通或GPS服务启动！");
                            }
                        } else {
                            String sortString = selectBean.getId();
                            if (!sortOrder.equals(sortString)) {
                                sortOrder = sortString;
                                reSearch();
                            }
                        }
                    }
                });

    }

    /**
     * Sends one page request for the current area, filters and sort. A running TASK_TUAN is
     * cancelled first, so only the newest reply reaches onSuccess. The blocking progress UI
     * appears only on a first load without cached rows or after a filter change; refresh and
     * load-more rely on the list's own indicators.
     */
    public void doSearch(int nowPageNo) {
        isLoading = true;
        if ((touchType == FIRST_LOAD && !isHasData)
                || (touchType == RECHANGE_LOAD)) {
            if (isFromNearby) {
                showDialog("");
            } else {
                ((BaseActivity) activity).showInfoProgressDialog();
            }
        }
        if (tuanTask != null) {
            tuanTask.cancel(true);
        }
        tuanTask = new HttpTask(TASK_TUAN, this);
        JSONObject json = new JSONObject();
        try {
            json.put("VERSION", Util.getVersionName(activity));
            json.put("PAGE_NO", nowPageNo);
            // Coordinates are added only when a fix exists; nearby mode also recomputes the area
            // codes from the current city, so each page follows the user's present location.
            bdLocation = BaiduLocationService.bdLocation;
            if (Util.isLocationSuccess(bdLocation)) {
                json.put("MAP_TYPE", "0");
                json.put("MAP_DIM", bdLocation.getLatitude());
                json.put("MAP_LONG", bdLocation.getLongitude());

                if (isFromNearby) {
                    LogUtil.e(TAG, "doSearch-isFromNearby");
                    String nowCity = bdLocation.getCity();
                    if (Util.isNotEmpty(nowCity)) {
                        CityDbAdapter cityDbAdapter = new CityDbAdapter(activity);
                        CityModel model = cityDbAdapter
                                .getParentRegionCode(Util.getCityName(nowCity));
                        if (model != null) {
                            if (Util.isNotEmpty(model.getAreaCode())) {
                                areaCode = model.getAreaCode();
                                LogUtil.e(TAG, "doSearch-areaCode = " + areaCode);
                            }
                            if (Util.isNotEmpty(model.getRegionCode())) {
                                areaCodeMall = model.getRegionCode();
                                LogUtil.e(TAG, "doSearch-areaCodeMall = "
                                        + areaCodeMall);
                            }
                        }
                    }
                }

            }
            LogUtil.e(TAG, "doSearch-areaCode2 = " + areaCode);
            json.put("AREA_CODE", areaCode);
            json.put("REGION_CODE", areaCodeMall);
            // Page size 10 is also the threshold in onSuccess: a page with fewer than 10 items
            // ends paging.
            json.put("PAGE_SIZE", 10);

            // Sort codes "0" and "3" send no SORT_CODE, and the same holds for "-1" category and
            // region values, which send no filter.
            if (!"0".equals(sortOrder) && !"3".equals(sortOrder)) {
                json.put("SORT_CODE", sortOrder);
            }

            if (!"-1".equals(cateCode)) {
                json.put("SORT_ID", cateCode);
            }

            if (!"-1".equals(regionId)) {
                json.put("REGION_ID", regionId);
            }

            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(activity, "store_alliance",
                    "SID", "");
            // From Honeycomb on, AsyncTask.execute runs tasks one at a time, so executeOnExecutor
            // with the thread pool lets this request run alongside other tasks.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                tuanTask.execute(
                        "https://groupbuy.example:8080/client_new/v1/groupbuy/groupbuyList",
                        json.toString(), kw, sid);
            } else {
                tuanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "https://groupbuy.example:8080/client_new/v1/groupbuy/groupbuyList",
                        json.toString(), kw, sid);
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "doSearch()", e);
        }
    }

    /**
     * Requests the first page of deals for the area, with sort code 1 and no region or category
     * filter. It is used after a fresh search returns nothing, and also by onRetry while the
     * recommendation list is shown. The reply is handled under TASK_TUAN_RECOMMEND.
     */
    public void queryRecommendList() {
        if (recommendTask != null)
            recommendTask.cancel(true);
        recommendTask = new HttpTask(TASK_TUAN_RECOMMEND, this);
        JSONObject json = new JSONObject();
        try {
            json.put("VERSION", Util.getVersionName(activity));
            json.put("PAGE_NO", 1);
            json.put("AREA_CODE", areaCode);
            json.put("PAGE_SIZE", 10);
            json.put("SORT_CODE", 1);
            bdLocation = BaiduLocationService.bdLocation;
            if (Util.isLocationSuccess(bdLocation)) {
                json.put("MAP_TYPE", "0");
                json.put("MAP_DIM", bdLocation.getLatitude());
                json.put("MAP_LONG", bdLocation.getLongitude());
            }
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(activity, "store_alliance",
                    "SID", "");
            recommendTask.execute(
                    "https://groupbuy.example:8080/client_new/v1/groupbuy/groupbuyList",
                    json.toString(), kw, sid);
            // If the loading overlay is already visible from doSearch, showDialog keeps its old
            // text and does not show this message.
            if (isFromNearby) {
                showDialog("结果集为空，查询推荐结果集");
            } else {
                ((BaseActivity) activity)
                        .showInfoProgressDialog(new String[] { "结果集为空，查询推荐结果集" });
            }

            LogUtil.e(TAG, "queryRecommendList()");
        } catch (JSONException e) {
            LogUtil.e(TAG, "queryRecommendList()", e);
        }
    }

    /**
     * Turns each JSON item into a TeamBuyNew and appends it to the adapter chosen by isTjYc. The
     * current coordinates, or empty strings without a fix, are passed so ModelUtil can fill
     * location fields. When pageNo is 1, the whole list is saved as the cache for areaCodeMall, so
     * only the first page is ever cached. It closes the progress UI itself on success.
     */
    private void paresJSON(JSONArray array) {
        try {
            String mapLong = "", mapDim = "";
            bdLocation = BaiduLocationService.bdLocation;
            if (Util.isLocationSuccess(bdLocation)) {
                mapLong = String.valueOf(bdLocation.getLongitude());
                mapDim = String.valueOf(bdLocation.getLatitude());
            }

            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject json = array.getJSONObject(i);
                TeamBuyNew teamBuy = ModelUtil.readTeamBuyNew(json, activity,
                        new String[] { mapLong, mapDim });
                if (isTjYc) {
                    tjAdapter.list.add(teamBuy);
                } else {
                    mAdapter.list.add(teamBuy);
                }
            }
            if (isTjYc) {
                tjAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyDataSetChanged();
                mFlayout.onRefreshComplete();
            }

            if (pageNo == 1) {
                if (isTjYc) {
                    dbManager.saveTeamBuyList(tjAdapter.list, areaCodeMall);
                } else {
                    dbManager.saveTeamBuyList(mAdapter.list, areaCodeMall);
                }
            }
            if (isFromNearby) {
                hideDialog();
            } else {
                ((BaseActivity) activity).hideInfoProgressDialog();
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "paresJSON()", e);
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only movement matters: dragging the recommendation list hides the empty-result banner
        // above it. Returning false leaves the list's own scrolling intact.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            break;
        case MotionEvent.ACTION_MOVE:
            if (isTjYc) {
                emptyInfoView.setVisibility(View.GONE);
            }
            break;
        case MotionEvent.ACTION_UP:
            break;
        case MotionEvent.ACTION_CANCEL:
            break;
        default:
            break;
        }
        return false;
    }

    @Override
    public final void onRefresh() {
        if (!isLoading) {
            isTjYc = false;
            setTeamListView();
            touchType = DOWN_UPDATA;
            doSearch(1);
        }

    }

    @Override
    public final void onLoadMore() {
        // Requests pageNo, which onSuccess has already moved to the next unseen page.
        if (!isLoading) {
            touchType = UP_LOAD;
            doSearch(pageNo);
        }
    }

    @Override
    public final void onRetry() {
        // The retry goes to whichever query failed: recommendations when their list is shown,
        // otherwise the current page if nothing is loading.
        if (isTjYc) {
            queryRecommendList();
        } else {
            if (!isLoading) {
                doSearch(pageNo);
            }
        }

    }

    /**
     * Called after any filter change. It switches back to the main list, shows the top progress
     * bar and reloads page 1 with RECHANGE_LOAD, so the reply replaces the list and shows the
     * progress dialog.
     */
    public final void reSearch() {
        if (isTjYc) {
            isTjYc = false;
            setTeamListView();
        }
        showTopProgressBar();
        mAdapter.notifyDataSetChanged();
        touchType = RECHANGE_LOAD;
        doSearch(1);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View arg1, int position,
            long arg3) {
        try {
            // Which list was tapped is decided by comparing parent with the main ListView, since
            // both lists share this listener.
            if (parent.equals(mFlayout.mListView)) {
                Intent intent = new Intent(activity,
                        GroupPurchaseDetailsActivity.class);
                // Positions at or past the list size are ignored, so only real items open the
                // details screen.
                if (position < mAdapter.list.size()) {
                    TeamBuyNew teamBuyNew = mAdapter.list.get(position);
                    if (teamBuyNew != null) {
                        intent.putExtra("ID", teamBuyNew.tuanId);
                        intent.putExtra("AREA_CODE", areaCode);
                        intent.putExtra("nowSales", teamBuyNew.nowSales);
                        if (Util.isNotEmpty(teamBuyNew.refererId)) {
                            intent.putExtra("refererId", teamBuyNew.refererId);
                        }
                        intent.putExtra("areacodeMall", areaCodeMall);
                        startActivity(intent);
                    }
                }
            } else {
                Intent intent = new Intent(activity,
                        GroupPurchaseDetailsActivity.class);
                if (position < tjAdapter.list.size()) {
                    TeamBuyNew teamBuyNew = tjAdapter.list.get(position);
                    if (teamBuyNew != null) {
                        intent.putExtra("ID", teamBuyNew.tuanId);
                        intent.putExtra("AREA_CODE", areaCode);
                        intent.putExtra("nowSales", teamBuyNew.nowSales);
                        if (Util.isNotEmpty(teamBuyNew.refererId)) {
                            intent.putExtra("refererId", teamBuyNew.refererId);
                        }
                        intent.putExtra("areacodeMall", areaCodeMall);
                        startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.w(TAG, "onItemClick()", e);
        }
    }

    @Override
    public final void onSuccess(int id, JSONObject jsonObject) {
        // Replies that arrive while the activity is finishing are dropped before any view is
        // touched.
        if (activity.isFinishing()) {
            return;
        }
        switch (id) {
        case TASK_TUAN:
            try {
                isLoading = false;
                String flag = jsonObject.optString("flag");
                // A flag of "0" marks a successful reply; any other flag, or an exception while
                // handling the reply, is routed to onException.
                if ("0".equals(flag)) {
                    JSONArray array = jsonObject.optJSONArray("DATA");
                    // An empty page ends paging. After a first load, refresh or filter change it
                    // starts the recommendation query. After a load-more it only closes the
                    // loading indicator, and the rows already shown stay.
                    if (array == null || array.length() == 0) {
                        mAdapter.noMore = true;
                        mFlayout.setHasMore(false);
                        if ((touchType == FIRST_LOAD)
                                || (touchType == DOWN_UPDATA)
                                || (touchType == RECHANGE_LOAD)) {
                            // 结果为空，查询推荐
                            queryRecommendList();
                        } else {
                            mFlayout.onRefreshComplete();
                        }

                        mAdapter.notifyDataSetChanged();
                    } else {
                        if (isHasData) {
                            isHasData = false;
                        }
                        // A fresh result replaces the cached and shown rows, and pageNo is reset
                        // to 1 so paresJSON saves this page as the new cache.
                        if ((touchType == FIRST_LOAD)
                                || (touchType == DOWN_UPDATA)
                                || (touchType == RECHANGE_LOAD)) {
                            dbManager.deleteTeamBuyList(areaCodeMall);
                            mAdapter.list.clear();
                            mAdapter.notifyDataSetChanged();
                            pageNo = 1;
                        }
                        paresJSON(array);
                        // For example, a page of 7 items sets noMore, while exactly 10 keeps
                        // paging open even if no further page exists.
                        if (array.length() < 10) {
                            mAdapter.noMore = true;
                            mFlayout.setHasMore(false);
                        } else {
                            mAdapter.noMore = false;
                            mFlayout.setHasMore(true);
                        }
                        mAdapter.notifyDataSetChanged();

                        if (pageNo == 1) {
                            mFlayout.mListView.setSelection(0);
                        }
                        // pageNo moves on only after a non-empty page, so the next onLoadMore asks
                        // for the following page.
                        pageNo++;
                    }
                } else {
                    onException(TASK_TUAN);
                }
            } catch (Exception e) {
                onException(TASK_TUAN);
            }
            break;
        case TASK_TUAN_RECOMMEND:
            // The recommendation view is shown even before the reply is checked, so failures below
            // also appear in that list.
            isTjYc = true;
            setTeamListView();
            try {
                String flag = jsonObject.optString("flag");
                if ("0".equals(flag)) {
                    tjAdapter.noMore = true;
                    JSONArray array = jsonObject.optJSONArray("DATA");
                    if (array == null || array.length() == 0) {
                        emptyInfoView.setVisibility(View.GONE);
                        tjAdapter.empty = true;
                        tjAdapter.setEmptyString(R.string.empty_search);
                        tjAdapter.notifyDataSetChanged();
                    } else {
                        // The touch listener is attached only once recommendations exist, so the
                        // banner hides when the user drags through them.
                        teamTjList.setOnTouchListener(this);
                        // The cache for this region is cleared before paresJSON, which saves the
                        // recommendations in its place when pageNo is 1.
                        dbManager.deleteTeamBuyList(areaCodeMall);
                        tjAdapter.list.clear();
                        tjAdapter.notifyDataSetChanged();
                        paresJSON(array);
                        tjAdapter.notifyDataSetChanged();
                        teamTjList.setSelection(0);
                    }

                    if (isFromNearby) {
                        hideDialog();
                    } else {
                        ((BaseActivity) activity).hideInfoProgressDialog();
                    }
                } else {
                    onException(TASK_TUAN_RECOMMEND);
                }
            } catch (Exception e) {
                onException(TASK_TUAN_RECOMMEND);
            }
            break;

        default:
            break;
        }
    }

    /**
     * Switches between the two lists according to isTjYc. The main list's item clicks are detached
     * while it is hidden, and the empty-result banner is shown with the recommendations.
     */
    private void setTeamListView() {
        if (isTjYc) {
            mFlayout.mListView.setOnItemClickListener(null);
            emptyInfoView.setVisibility(View.VISIBLE);
            teamTjList.setVisibility(View.VISIBLE);
            mFlayout.setVisibility(View.GONE);
        } else {
            mFlayout.mListView.setOnItemClickListener(this);
            emptyInfoView.setVisibility(View.GONE);
            teamTjList.setVisibility(View.GONE);
            mFlayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final void onDestroy() {
        // Cancels both requests and closes the database, so no later reply writes into a destroyed
        // fragment or a closed database.
        if (tuanTask != null) {
            tuanTask.cancel(true);
        }

        if (recommendTask != null) {
            recommendTask.cancel(true);
        }

        if (dbManager != null) {
            dbManager.closeDB();
        }
        super.onDestroy();
    }

    @Override
    public final void onException(int id) {
        // isLoading is cleared before the finishing check, so a later refresh is not blocked.
        isLoading = false;
        if (activity.isFinishing()) {
            return;
        }
        switch (id) {
        case TASK_TUAN:
            // The network-error row appears only when nothing else would be on screen, which is a
            // first load without cache, or when a page of load-more fails. A failed refresh or
            // filter change keeps the rows already shown.
            if ((!isHasData && touchType == FIRST_LOAD)
                    || (touchType == UP_LOAD)) {
                mAdapter.networkError = true;
            }
            mAdapter.notifyDataSetChanged();
            mFlayout.onRefreshComplete();
            break;
        case TASK_TUAN_RECOMMEND:
            // A failed recommendation query still switches to the recommendation list, where the
            // error row and onRetry call queryRecommendList again.
            isTjYc = true;
            setTeamListView();
            tjAdapter.networkError = true;
            tjAdapter.notifyDataSetChanged();
            mFlayout.onRefreshComplete();
            break;
        default:
            break;
        }
        if (isFromNearby) {
            hideDialog();
        } else {
            ((BaseActivity) activity).hideInfoProgressDialog();
        }

    }

    @Override
    public final void onClick(View v) {
        // The back-to-top button fades out and jumps the main list to its first row; a back_trans
        // view hides itself when clicked.
        switch (v.getId()) {
        case R.id.top_blue: {
            mToTopBtn.startAnimation(Util.getFadeOutAnimation());
            mToTopBtn.setVisibility(View.GONE);
            mFlayout.mListView.setSelection(0);
            break;
        }
        case R.id.back_trans: {
            v.setVisibility(View.GONE);
            break;
        }
        default:
            break;
        }
    }

    /**
     * Shows the back-to-top button when the first visible row is exactly 2 and hides it at 0.
     * Other positions leave it unchanged, so a fast scroll from 1 to 5 that never reports 2 leaves
     * it hidden.
     */
    class MyOnScrollListener implements PullDownListOnScrollListener {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {
            if (firstVisibleItem == 2) {
                if (mToTopBtn.getVisibility() == View.GONE) {
                    mToTopBtn.startAnimation(Util.getFadeInAnimation());
                    mToTopBtn.setVisibility(View.VISIBLE);
                }
            } else if (firstVisibleItem == 0) {
                if (mToTopBtn.getVisibility() == View.VISIBLE) {
                    mToTopBtn.startAnimation(Util.getFadeOutAnimation());
                    mToTopBtn.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Shows the inline loading overlay with a looping animation. If it is already visible, the
     * call changes nothing, including the text.
     */
    public void showDialog(String msg) {
        if (loading_ll.getVisibility() == View.GONE) {
            loading_ll.setVisibility(View.VISIBLE);
            loadTv.setText(msg);
            anim.setOneShot(false);
            anim.start();
        }

    }

    /**
     * Hides the overlay and stops the animation; it does nothing when the overlay is already
     * hidden, so callers may call it freely.
     */
    public void hideDialog() {
        if (loading_ll.getVisibility() == View.VISIBLE) {
            loading_ll.setVisibility(View.GONE);
            anim.stop();
        }

    }
}
