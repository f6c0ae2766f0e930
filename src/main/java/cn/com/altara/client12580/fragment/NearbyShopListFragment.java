/*
 * Shows a paged, filterable list of nearby shops and, for shop entries that carry Wi-Fi details,
 * lets the user join that network. onCreateView builds the views, the three filter popups seed the
 * area, category and sort state, and doSearch turns that state plus the current location fix into
 * a JSON request run by an HttpTask. Replies reach onSuccess, which parses each entry with
 * readShop and fills both the adapter list and the static NearShopListBaiduMap.shopList. Pull
 * refresh, load-more, retry and filter changes all go through doSearch, and touchType tells
 * onSuccess whether to replace or append rows.
 */
package cn.com.altara.client12580.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.MainActivity;
import cn.com.altara.client12580.NearShopListBaiduMap;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.StoreAllianceApp;
import cn.com.altara.client12580.WebViewActivity;
import cn.com.altara.client12580.adapter.NearbyShopListAdapter;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.FilterBean;
import cn.com.altara.client12580.model.FilterSortInfo;
import cn.com.altara.client12580.model.NearbyAreaClassifyBean;
import cn.com.altara.client12580.model.NearbyIndustryClassifyBean;
import cn.com.altara.client12580.model.NearbyWifiBean;
import cn.com.altara.client12580.model.Shop;
import cn.com.altara.client12580.model.WifiShopBean;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.task.ListFilterOnItemClickListener;
import cn.com.altara.client12580.task.PullDownListOnScrollListener;
import cn.com.altara.client12580.task.TowListFilterOnItemClickListener;
import cn.com.altara.client12580.utils.FilterDataUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.NearbyDbManager;
import cn.com.altara.client12580.utils.NearbyWifiListener;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.SpaceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.Coord;
import cn.com.altara.client12580.widget.CoordTransf;
import cn.com.altara.client12580.widget.ListFilterPopupWindow;
import cn.com.altara.client12580.widget.NearbyWifiManager;
import cn.com.altara.client12580.widget.PullDownListView;
import cn.com.altara.client12580.widget.TowListFilterPopupWindow;

import com.baidu.location.BDLocation;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 附近商家列表
 */
public class NearbyShopListFragment extends BaseFragment implements AdapterView.OnItemClickListener, HttpTaskListener, RetryCallback,
        NearbyWifiListener, PullDownListView.OnRefreshListioner {
    private static final String LOG_TAG = "NearbyShopListFragment";

    /**
     * Values for touchType, recording why a search runs; FIRST_LOAD is also passed to doSearch as
     * the literal page number 1.
     */
    private static final int FIRST_LOAD = 1;
    private static final int DOWN_UPDATA = 2;
    private static final int UP_LOAD = 4;
    private static final int RECHANGE_LOAD = 3;

    /**
     * Request ids handed to HttpTask and echoed back to onSuccess and onException to choose the
     * parsing branch.
     */
    private static final int TASK_GETSHOPLIST = 0;
    private static final int TASK_GETSHOPINDUSTRY = 1;
    private static final int TASK_GETSHOPAREA = 2;
    public View view;
    private PullDownListView mFlayout;
    public NearbyWifiManager nearbyWifiManager;
    public LinearLayout loading_ll;
    private NearbyShopListAdapter adapter;
    private ListFilterPopupWindow cityFilter;
    private ListFilterPopupWindow sortFilter;
    private TowListFilterPopupWindow categoryFilter;

    private Button mToTopBtn;

    /**
     * Next page to request; reset to 1 on first, filter or refresh loads and advanced by one after
     * each non-empty page.
     */
    private int pageNo = 1;
    private String areaCode = "";
    /**
     * True from doSearch until onSuccess or onException runs; onRefresh, onLoadMore and onRetry
     * return at once while it is set.
     */
    private boolean isLoading = false;
    /**
     * Set before each doSearch and read again in onSuccess to decide whether to reset pageNo and
     * clear the old rows.
     */
    private int touchType = FIRST_LOAD;
    private String city;
    private HttpTask shopTask;
    private View dialogBg;
    private AnimationDrawable anim;
    private ImageView animImg;
    private TextView loadTv;
    /**
     * Read only inside initPopupWindow during onCreateView, so the setter must be called before
     * the view is created for the located city to replace the saved one.
     */
    private boolean isFromNearby = false;
    public void setIsFromNearby(boolean isFromNearby) {
        this.isFromNearby = isFromNearby;
    }

    /**
     * "-1" means no category filter, in which case doSearch sends neither lti nor q.
     */
    private String cateCode = "-1";
    String industryName = "";
    String industryLti = "";
    String industryType = "";
    private String regionId = "-1";
    /**
     * "popular_dis" is sent under near_order_by; any other sort id goes under order_by.
     */
    private String sortOrder = "popular_dis";
    private String defaultCategoryId = "1000";
    /** 附近商家数据库管理类 */
    private NearbyDbManager nearbyDbManager;

    /**
     * Set by doSearch from the converted location fix; they stay null until a search runs with a
     * successful fix.
     */
    private String latitude;
    private String longitude;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_nearby_shoplist, container, false);

        // A "defaultShopCategoryId" extra on the hosting activity's intent picks the preselected
        // category, falling back to "1000" when it is missing or empty.
        if (getActivity().getIntent() != null) {
            defaultCategoryId = getActivity().getIntent().getStringExtra("defaultShopCategoryId");
            if (Util.isEmpty(defaultCategoryId)) {
                defaultCategoryId = "1000";
            }
        }
        initView();
        return view;
    }

    private void initView() {
        // The database and Wi-Fi managers are created first because initPopupWindow reads filter
        // data from the database and readShop asks the Wi-Fi manager about the current connection.
        nearbyDbManager = new NearbyDbManager(activity);

        nearbyWifiManager = new NearbyWifiManager(activity, this);

        dialogBg = view.findViewById(R.id.dialogBg);
        mToTopBtn = (Button) view.findViewById(R.id.top_blue);
        loading_ll = (LinearLayout) view.findViewById(R.id.loading_ll);
        animImg = (ImageView) view.findViewById(R.id.tv_process);
        loadTv = (TextView) view.findViewById(R.id.lodding);
        anim = (AnimationDrawable) animImg.getBackground();

        mToTopBtn.setOnClickListener(this);
        dialogBg.setOnClickListener(this);

        mFlayout = (PullDownListView) view.findViewById(R.id.fl_layout);
        adapter = new NearbyShopListAdapter(activity, mFlayout.mListView, R.layout.nearby_shop_list_fragment_item, this);
        mFlayout.setListener(new MyOnScrollListener());
        mFlayout.mListView.setAdapter(adapter);
        adapter.setEmptyString(R.string.empty_search);
        mFlayout.mListView.setOnItemClickListener(this);
        mFlayout.setRefreshListioner(this);

        initPopupWindow();

        // initPopupWindow must run before this first request, since it sets cateCode, regionId and
        // areaCode that doSearch reads.
        doSearch(FIRST_LOAD);
    }

    /**
     * 设置listPopupWindow
     */
    public void initPopupWindow() {
        // popupwindow的高度
        int hight = ((StoreAllianceApp) activity.getApplication()).screenHeight-Util.dip2px(activity, 185.0F);

        // 排序
        FilterSortInfo filterSortInfo = FilterSortInfo.getInstance(activity);

        // Called only to create the shared instance; the return value is not kept.
        FilterDataUtil.getInstance(activity);

        categoryFilter = (TowListFilterPopupWindow) view.findViewById(R.id.voucher_listfilter2);
        // 设置弹出窗口的高度
        if (activity instanceof MainActivity) {
            // Popup height is screen height minus 185 dp, e.g. 1920 px minus 555 px at density 3
            // gives 1365 px; it is applied only when hosted in MainActivity.
            categoryFilter.getPopupWindow().setHeight(hight);
        }
        categoryFilter.setAnimationStyle(R.style.popupwindow_anim_left_style);

        categoryFilter.setData(nearbyDbManager.getCateInfoArray());

        // 设置默认的分类项目
        int[] pY = categoryFilter.getPositionByChildId(defaultCategoryId);
        // getPositionByChildId yields a group index and a child index; the matching child supplies
        // the initial category fields only when the list has more than one group, otherwise the
        // "-1" defaults remain.
        categoryFilter.setSelectItem(pY[0], pY[1]);
        if (categoryFilter.getList().size() > 1) {
            FilterBean defaultCategory = categoryFilter.getList().get(pY[0]).getChildList().get(pY[1]);
            cateCode = defaultCategory.getId();
            industryName = defaultCategory.getName();
            industryLti = defaultCategory.getLti();
            industryType = defaultCategory.getType();
        }

        categoryFilter.setTowListFilterOnItemClickListener(new TowListFilterOnItemClickListener() {
            @Override
            public void onItemClick(FilterBean parentBean, FilterBean childBean) {
                String id = childBean.getId();
                // Picking the already active category does nothing; a different one updates all
                // four category fields before reSearch so the new request sees them.
                if (!cateCode.equals(id)) {
                    cateCode = id;
                    industryName = childBean.getName();
                    industryLti = childBean.getLti();
                    industryType = childBean.getType();
                    reSearch();
                }
            }
        });

        // 列表过滤器control
        cityFilter = (ListFilterPopupWindow) view.findViewById(R.id.voucher_listfilter1);
        // 设置弹出窗口的高度
        if (activity instanceof MainActivity) {
            cityFilter.getPopupWindow().setHeight(hight);
        }
        cityFilter.setAnimationStyle(R.style.popupwindow_anim_middle_style);

        // The saved city is used unless the fragment came from the nearby entry and the location
        // fix names a city; then everything from the last "市" onward is dropped, so a name ending
        // in that character loses the suffix.
        city = setting.getString("city", "南京");
        BDLocation bdLocation = BaiduLocationService.bdLocation;
        if (Util.isLocationSuccess(bdLocation) && Util.isNotEmpty(bdLocation.getCity()) && isFromNearby) {
            if (bdLocation.getCity().contains("市")) {
                city = bdLocation.getCity().substring(0, bdLocation.getCity().lastIndexOf("市"));
            } else {
                city = bdLocation.getCity();
            }
        }

        // 附近商家区域弹窗的data
        cityFilter.setData(nearbyDbManager.queryArea(city));
        // 区域（城市还没有商区时保持全部商区）
        if (cityFilter.getList().size() > 0) {
            // With at least one area, the first entry becomes the active region and area code; an
            // empty list leaves regionId "-1" and areaCode "", so no area fields are sent.
            regionId = cityFilter.getList().get(0).getId();
            areaCode = cityFilter.getList().get(0).getAreaId();
        }

        cityFilter.setonItemClickListener(new ListFilterOnItemClickListener() {
            @Override
            public void onItemClick(FilterBean selectBean) {
                String regionString = selectBean.getId();
                if (!regionId.equals(regionString)) {
                    regionId = selectBean.getId();
                    areaCode = selectBean.getAreaId();
                    reSearch();
                }
            }
        });

        sortFilter = (ListFilterPopupWindow) view.findViewById(R.id.voucher_listfilter3);
        // 设置弹出窗口的高度
        if (activity instanceof MainActivity) {
            sortFilter.getPopupWindow().setHeight(hight);
        }
        sortFilter.setData(filterSortInfo.getFiltersByArray(this.getResources().getStringArray(R.array.near_shop_sort), null,
                activity, null));
        // With a location fix, item index 5 of the sort list is shown as selected, while sortOrder
        // itself keeps its default until the user picks an item.
        if (Util.isLocationSuccess(bdLocation)) {
            // 有定位时设置默认选中的排序项
            sortFilter.setSelectItem(5);
        }
        sortFilter.setAnimationStyle(R.style.popupwindow_anim_right_style);
        sortFilter.setonItemClickListener(new ListFilterOnItemClickListener() {
            @Override
            public void onItemClick(FilterBean selectBean) {
                if (!sortOrder.equals(selectBean.getId())) {
                    sortOrder = selectBean.getId();
                    reSearch();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_blue:
            // Both the floating button and range_selecter scroll the list back to its first row
            // and hide the button; every other id is passed on to the activity's onClick.
            case R.id.range_selecter:
                mToTopBtn.startAnimation(Util.getFadeOutAnimation());
                mToTopBtn.setVisibility(View.GONE);
                mToTopBtn.clearAnimation();
                mFlayout.mListView.setSelection(0);
                break;
            case R.id.dialogBg:
                v.setVisibility(View.GONE);
                break;
            default:
                activity.onClick(v);
                break;
        }
    }

    public void goToMap(String address) {
        try {
            Intent intent = new Intent(activity, NearShopListBaiduMap.class);

            // The extras carry the coordinates recorded by the last doSearch, which are null if no
            // location fix was available then.
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            intent.putExtra("positionAddress", address);
            intent.putExtra("showPostionType", 0);

            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, 100);
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "onClick", e);
        }
    }

    public void onResume() {
        super.onResume();
        // Redraws the rows each time the fragment resumes.
        adapter.notifyDataSetChanged();
    }

    public void onDestroy() {
        // Cancels any running search so its callback does not arrive after teardown, then closes
        // both receivers of the Wi-Fi manager.
        if (shopTask != null) {
            shopTask.cancel(true);
        }
        nearbyWifiManager.closeWifiStatusReceiver();
        nearbyWifiManager.closeHotDotChangedReceiver();

        super.onDestroy();
    }

    public void reSearch() {
        showTopProgressBar();
        // reSearch always restarts from page 1 and, unlike refresh, does not check isLoading;
        // doSearch cancels any request still running.
        touchType = RECHANGE_LOAD;
        doSearch(FIRST_LOAD);

    }

    /**
     * <p>
     * 执行查询
     * </p>
     *
     * @param nowPageNo 请求的页码
     */
    public void doSearch(int nowPageNo) {
        try {
            // First and filter-change loads clear both lists up front; a pull refresh
            // (DOWN_UPDATA) keeps the old rows visible and clears them only in onSuccess once new
            // data arrives.
            if (touchType == FIRST_LOAD || touchType == RECHANGE_LOAD) {
                adapter.list.clear();
                NearShopListBaiduMap.shopList.clear();
                pageNo = 1;
            }
            // Resetting the empty and error flags takes the adapter out of those states while the
            // request runs.
            adapter.empty = false;
            adapter.networkError = false;
            adapter.notifyDataSetChanged();
            isLoading = true;
            if (touchType == FIRST_LOAD || touchType == RECHANGE_LOAD) {
                showDialog("");
            }

            // Only one list request is alive at a time; starting a new one cancels the previous
            // task.
            if (shopTask != null) {
                shopTask.cancel(true);
            }
            shopTask = new HttpTask(TASK_GETSHOPLIST, this);

            JSONObject json = new JSONObject();
            json.put("pid", "u01");
            json.put("vt", "2");
            json.put("pt", "2");
            json.put("pn", nowPageNo);
            json.put("ps", "20");

            // areaCode is cut into two-character pieces: for "123400", lpi is "12", lci is "34"
            // and ldi is left out because the last pair is "00"; shorter codes send only the
            // pieces they contain.
            if (Util.isNotEmpty(areaCode)) {
                if (areaCode.length() >= 2) {
                    json.put("lpi", areaCode.substring(0, 2));
                }
                if (areaCode.length() >= 4) {
                    json.put("lci", areaCode.substring(2, 4));
                }
                if (areaCode.length() >= 6 && !"00".equals(areaCode.substring(4, 6))) {
                    json.put("ldi", areaCode.substring(4, 6));
                }
            }

            if (!"-1".equals(cateCode)) {
                // Categories of type "1" with a non-empty lti filter by lti; all others fall back
                // to a text query using the category name.
                if ("1".equals(industryType) && Util.isNotEmpty(industryLti)) {
                    json.put("lti", industryLti);
                } else {
                    json.put("q", industryName);
                }
            }

            BDLocation bdLocation = BaiduLocationService.bdLocation;
            if (Util.isLocationSuccess(bdLocation)) {
                // The fix is converted with bd_decrypt before sending, and the converted values
                // are kept for goToMap and for the readShop call in onSuccess.
                Coord coord = CoordTransf.bd_decrypt(bdLocation.getLatitude(), bdLocation.getLongitude());
                latitude = String.valueOf(coord.getLat());
                longitude = String.valueOf(coord.getLon());
                json.put("lat", latitude);
                json.put("lon", longitude);
            }

            if ("popular_dis".equals(sortOrder)) {
                json.put("near_order_by", sortOrder);
            } else {
                json.put("order_by", sortOrder);
            }

            json.put("search_owners", "bunion,sale,12580,coupon,gis,hotel");

            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
            // Before Honeycomb plain execute is used; later versions use executeOnExecutor with
            // the thread pool, since their default executor runs tasks one at a time.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                shopTask.execute("https://hi.nearby.example:8080/client_new/v1/shop/getShopList", json.toString(), kw, sid);
            } else {
                shopTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "https://hi.nearby.example:8080/client_new/v1/shop/getShopList", json.toString(), kw, sid);
            }
        } catch (Exception e) {
            // An error while building the request hides the overlay and is logged.
            hideDialog();
            LogUtil.e(LOG_TAG, "doShopSearch", e);
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        // Callbacks that arrive after the activity starts finishing are dropped.
        if (activity.isFinishing()) {
            return;
        }
        hideDialog();
        if (id == TASK_GETSHOPLIST) {
            try {
                isLoading = false;
                String flag = jsonObject.optString("flag");
                // Only a "00-00" flag with a matches array counts as success; anything else goes
                // to onException, which sets the adapter's networkError flag.
                if (Util.isNotEmpty(flag) && "00-00".equals(flag)) {
                    JSONArray array = jsonObject.optJSONArray("matches");
                    if (array == null) {
                        onException(id);
                        return;
                    }
                    // For every load except UP_LOAD the page counter restarts at 1; an empty
                    // result here marks the adapter empty, whose empty text was set to
                    // R.string.empty_search.
                    if (touchType == FIRST_LOAD || touchType == DOWN_UPDATA || touchType == RECHANGE_LOAD) {
                        pageNo = 1;
                        // 是刷新就清空
                        if (touchType == DOWN_UPDATA) {
                            adapter.list.clear();
                            NearShopListBaiduMap.shopList.clear();
                        }
                        if (array.length() == 0) {
                            adapter.empty = true;
                            adapter.notifyDataSetChanged();
                        }
                    }
                    int len = array.length();
                    // Fewer than 10 entries ends paging; with a request size of 20, a page of 15
                    // entries still leaves load-more enabled.
                    if (len < 10) {
                        adapter.noMore = true;
                        mFlayout.setHasMore(false);
                    } else {
                        adapter.noMore = false;
                        mFlayout.setHasMore(true);
                    }

                    for (int i = 0; i < len; i++) {
                        JSONObject json = array.optJSONObject(i);

                        Shop shop = readShop(json, longitude, latitude);
                        // Entries pass only when isNeedShow is set; Wi-Fi entries join the adapter
                        // list but are kept out of the map's list.
                        if (shop != null && shop.isNeedShow) {
                            adapter.list.add(shop);
                            if (!shop.isWifiInfo) {
                                NearShopListBaiduMap.shopList.add(shop);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    mFlayout.onRefreshComplete();
                    // After a restart from page 1 the list jumps to the top; pageNo then advances
                    // only if the page had entries, so a full first page leaves pageNo at 2 for
                    // the next onLoadMore.
                    if (pageNo == 1) {
                        mFlayout.mListView.setSelection(0);
                    }
                    if (len > 0) {
                        pageNo++;
                    }
                } else {
                    onException(id);
                }
            } catch (Exception e) {
                onException(id);
            }
        } else if (id == TASK_GETSHOPINDUSTRY) {// 解析商家行业分类
            try {
                // Industry and area replies are only parsed and stored in the database; parse
                // errors are logged and leave the list untouched.
                JSONArray array = jsonObject.optJSONArray("list");
                List<NearbyIndustryClassifyBean> list = nearbyDbManager.parserIndustryList(array);
                if (list != null && list.size() > 0) {
                    nearbyDbManager.insertIndustryList(list);
                }
            } catch (Exception e) {
                LogUtil.e(LOG_TAG, "onSuccess()#TASK_GETSHOPINDUSTRY", e);
            }

        } else if (id == TASK_GETSHOPAREA) { // 解析商家区域分类
            try {
                JSONArray array = jsonObject.optJSONArray("matches");
                List<NearbyAreaClassifyBean> list = nearbyDbManager.parserAreaList(array);
                if (list != null && list.size() > 0) {
                    nearbyDbManager.insertAreaList(list);
                }
            } catch (Exception e) {
                LogUtil.e(LOG_TAG, "onSuccess()#TASK_GETSHOPAREA", e);
            }
        }

    }

    /**
     * <p>
     * 解析商家
     * </p>
     */
    private Shop readShop(JSONObject json, String... args) {
        // Missing fields come back from the org.json opt methods as empty strings, and any
        // exception is logged while the partly filled Shop is still returned, so this method
        // returns a Shop object in every case.
        Shop s = new Shop();
        try {
            s.id = json.optString("id");
            JSONObject attributes = json.optJSONObject("attributes");
            JSONObject index_image_id = null;
            if (attributes != null) {
                index_image_id = attributes.optJSONObject("index_image_id");
            }
            if (index_image_id != null) {
                s.photo = index_image_id.optString("ID_480X800");
            }
            s.name = json.optString("name");
            s.shortName = json.optString("short_name");
            // 分店名称
            s.branch_name = json.optString("branch_name");

            if (attributes != null) {
                s.score = attributes.optString("m_star");
            }
            s.trade = json.optString("tag");
            s.address = json.optString("region");
            s.space = json.optString("distance");

            if (attributes != null) {
                s.avgSpend = attributes.optString("m_price");
            }
            s.openTime = json.optString("open_time");

            // Space-separated ids are joined with commas, so "a b c" becomes "a,b,c"; a value
            // without spaces is kept as is.
            String couponIds = json.optString("bizcode");
            if (Util.isNotEmpty(couponIds)) {
                if (couponIds.contains(" ")) {
                    String[] idArray = couponIds.split(" ");
                    couponIds = "";
                    if (idArray != null && idArray.length > 0) {
                        for (int i = 0; i < idArray.length; i++) {
                            if (i == 0) {
                                couponIds += idArray[i];
                            } else {
                                couponIds += "," + idArray[i];
                            }
                        }
                    }
                }
            }
            s.bizcode = couponIds;

            // y is passed as latitude and x as longitude to bd_encrypt, and the result fills both
            // the plain and the baidu coordinate pairs.
            Double x = json.optDouble("x");
            Double y = json.optDouble("y");
            Coord coord = CoordTransf.bd_encrypt(y, x);
            s.lat = coord.getLat();
            s.lon = coord.getLon();
            s.baidulat = coord.getLat();
            s.baidulon = coord.getLon();

            String isWifi = json.optString("isWifi");
            // An isWifi value of "0" marks a Wi-Fi entry, which then takes its name, photo and
            // score from shopName, shopPhoto and shopStar instead.
            if (Util.isNotEmpty(isWifi) && "0".equals(isWifi)) {
                s.isWifiInfo = true;
            } else {
                s.isWifiInfo = false;
            }

            if (s.isWifiInfo) {
                s.name = json.optString("shopName");
                s.photo = json.optString("shopPhoto");
                s.isNeedShow = true;
                BDLocation location = BaiduLocationService.bdLocation;
                if (Util.isLocationSuccess(location) && Util.isNotEmpty(json.optString("x")) && Util.isNotEmpty(json.optString("y"))) {
                    try {
                        // Distance is checked only with a location fix, non-empty x and y and
                        // non-zero converted coordinates; the returned value is multiplied by
                        // 1000, so 0.2 becomes 200 and hides the entry, while any parse error
                        // leaves it shown.
                        if (0.0 != s.lon && 0.0 != s.lat) {
                            String distanceString = SpaceUtil.calDistanceOfTwoPoints(location.getLongitude(), location.getLatitude(), s.lon,
                                    s.lat);
                            Double distanceDouble = Double.valueOf(distanceString) * 1000;
                            LogUtil.e(LOG_TAG, "distanceDouble = " + distanceDouble);
                            LogUtil.e(LOG_TAG, "location.getLongitude() = " + location.getLongitude());
                            LogUtil.e(LOG_TAG, "location.getLatitude() = " + location.getLatitude());
                            LogUtil.e(LOG_TAG, "s.lon = " + s.lon);
                            LogUtil.e(LOG_TAG, "s.lat = " + s.lat);
                            // 距离超过150米的wifi商家不显示
                            if (distanceDouble > 150) {
                                s.isNeedShow = false;
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                s.score = json.optString("shopStar");

                JSONArray wifiArray = json.optJSONArray("wifiInfo");
                if (wifiArray != null && wifiArray.length() > 0) {
                    for (int i = 0; i < wifiArray.length(); i++) {
                        JSONObject object = wifiArray.optJSONObject(i);
                        // Only networks with a non-empty ssid are kept; the shop is flagged
                        // connected when the device is on a network whose SSID matches one of
                        // them.
                        if (object != null && Util.isNotEmpty(object.optString("ssid"))) {
                            NearbyWifiBean bean = new NearbyWifiBean();
                            bean.ssid = object.optString("ssid");
                            bean.password = object.optString("password");
                            bean.type = object.optString("type");
                            s.wifiInfo.add(bean);

                            if (nearbyWifiManager.isConnectWifi() && Util.isNotEmpty(nearbyWifiManager.isConnectSsid)
                                    && nearbyWifiManager.isConnectSsid.equals(bean.ssid)) {
                                s.isConnectSuccess = true;
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "readShop()", e);
        }
        return s;
    }

    @Override
    public void onException(int id) {
        if (activity.isFinishing()) {
            return;
        }
        hideDialog();
        // Only list requests set the error state and end the pull refresh; failures of other
        // request ids just hide the overlay.
        if (id == TASK_GETSHOPLIST) {
            isLoading = false;
            adapter.networkError = true;
            adapter.notifyDataSetChanged();
            mFlayout.onRefreshComplete();
        }
    }

    @Override
    public void onRetry() {
        if (isLoading) {
            return;
        }
        // Retry asks again for pageNo with the current touchType, so the load that failed is
        // repeated.
        doSearch(pageNo);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            if (parent.equals(mFlayout.mListView)) {
                Shop shop = adapter.list.get(position);
                if (shop == null) {
                    return;
                }
                // Only the first row acts as a Wi-Fi entry: its networks replace the manager's
                // wifiList and start is called; Wi-Fi rows further down fall through to the detail
                // page like any other shop.
                if (position == 0 && shop.isWifiInfo) {
                    // 第一项为wifi商家时，点击后自动添加wifi
                    if (shop.wifiInfo != null && shop.wifiInfo.size() > 0) {
                        nearbyWifiManager.wifiList.clear();
                        for (int i = 0; i < shop.wifiInfo.size(); i++) {
                            WifiShopBean bean = new WifiShopBean();
                            bean.setSSID(shop.wifiInfo.get(i).ssid);
                            bean.setPassword(shop.wifiInfo.get(i).password);
                            bean.setType(shop.wifiInfo.get(i).type);
                            nearbyWifiManager.wifiList.add(bean);
                        }
                        nearbyWifiManager.start();
                    }
                    return;
                }
                // Shops without an id do nothing; otherwise the detail page opens in
                // WebViewActivity with a URL built by Util.getXunQiUrl from the shop id.
                if (!Util.isNotEmpty(shop.id)) {
                    return;
                }

                String shopDetailUrl = "live!d.do?r.detailId=" + shop.id;

                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("URL", Util.getXunQiUrl("http://m.nearby.example/wap5/indexr.do?v=", shopDetailUrl));
                startActivity(intent);
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "onItemClick()", e);
        }

    }

    @Override
    public final void onRefresh() {
        if (isLoading) {
            return;
        }
        // Pull refresh requests page 1 with DOWN_UPDATA, so old rows stay until the reply arrives.
        touchType = DOWN_UPDATA;
        doSearch(FIRST_LOAD);
    }

    @Override
    public final void onLoadMore() {
        if (isLoading) {
            return;
        }
        // Load-more asks for the stored pageNo and appends, because UP_LOAD skips every clearing
        // branch.
        touchType = UP_LOAD;
        doSearch(pageNo);
    }

    // 滚动时显示或隐藏回到顶部按钮
    class MyOnScrollListener implements PullDownListOnScrollListener {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Reaching the third row or beyond shows the button and restarts a 3-second timer that
            // hides it through message 100; returning to the very top hides it at once, and row 1
            // leaves it unchanged.
            if (firstVisibleItem >= 2) {
                if (mToTopBtn.getVisibility() == View.GONE) {
                    mToTopBtn.startAnimation(Util.getFadeInAnimation());
                }
                mToTopBtn.setVisibility(View.VISIBLE);
                handler.removeMessages(100);
                handler.sendEmptyMessageDelayed(100, 3 * 1000);
            } else if (firstVisibleItem == 0) {
                if (mToTopBtn.getVisibility() == View.VISIBLE) {
                    mToTopBtn.startAnimation(Util.getFadeOutAnimation());
                    mToTopBtn.setVisibility(View.GONE);
                    mToTopBtn.clearAnimation();
                }
            }
        }
    }

    private void showTopProgressBar() {
        mFlayout.showTopProgressBar();
    }

    /**
     * Handles the delayed message 100 from the scroll listener by hiding the back-to-top button.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100: {
                    mToTopBtn.startAnimation(Util.getFadeOutAnimation());
                    mToTopBtn.setVisibility(View.GONE);
                    mToTopBtn.clearAnimation();
                }
                break;

                default:
                    break;
            }
        }
    };

    @Override
    public void scanback(List<WifiShopBean> list) {
        // Networks reported by the Wi-Fi manager's scan are stored in the database.
        nearbyDbManager.insertWifiInfo(list);
    }

    @Override
    public void wifiConnectSuccess() {
        // Only the first row is updated, matching onItemClick, where only row 0 hands its networks
        // to the Wi-Fi manager.
        if (adapter.list != null && adapter.list.size() > 0) {
            Shop shop = adapter.list.get(0);
            if (shop != null && shop.isNeedShow && shop.isWifiInfo) {
                adapter.list.get(0).isConnectSuccess = true;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void wifiDisconnect() {
        // Clears the connected flag on the first row under the same conditions that onItemClick
        // and wifiConnectSuccess use.
        if (adapter.list != null && adapter.list.size() > 0) {
            Shop shop = adapter.list.get(0);
            if (shop != null && shop.isNeedShow && shop.isWifiInfo) {
                adapter.list.get(0).isConnectSuccess = false;
                adapter.notifyDataSetChanged();
            }
        }
    }

	public void showDialog(String msg) {
		// The visibility check keeps repeated calls from restarting the looping animation, and the
		// text is set only when the overlay first appears.
		if (loading_ll.getVisibility() == View.GONE) {
			loading_ll.setVisibility(View.VISIBLE);
			loadTv.setText(msg);
			anim.setOneShot(false);
			anim.start();
		}
	}

    public void hideDialog() {
		// Hiding an overlay that is already hidden does nothing, so the animation is stopped only
		// once.
		if (loading_ll.getVisibility() == View.VISIBLE) {
			loading_ll.setVisibility(View.GONE);
			anim.stop();
		}
    }

}
