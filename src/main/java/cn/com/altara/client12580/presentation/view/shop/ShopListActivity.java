/*
 * Shows a paged, filterable list of shops for one city, with a category picker, a district picker
 * or distance list, a sort dialog and a map view of the same query. onCreate reads the user's city
 * from preferences and builds the category tree, then initFromIntent decides from the launch
 * extras which filters start active; most of its paths also start location updates. Location
 * results come back through an observer and onLocationChanged, which decides whether to reload.
 * loadShops turns the activity's fields into the arguments of ShopListHolder.request, and
 * onShopsLoaded then finishes the list's refresh and footer state. Many filter indices are static,
 * so one value is shared by every instance in the process and survives between launches.
 */
package cn.com.altara.client12580.presentation.view.shop;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.util.ActivityRegistry;
import cn.com.altara.client12580.util.CityUtil2;
import cn.com.altara.client12580.util.ConfigUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.StringUtils;
import cn.com.altara.client12580.module.location.AppModuleManager;
import cn.com.altara.client12580.module.location.CachedLocation;
import cn.com.altara.client12580.module.location.LocationInfo;
import cn.com.altara.client12580.module.statistics.ActionLogger;
import cn.com.altara.client12580.module.request.RequestTask;
import cn.com.altara.client12580.presentation.logic.district.CityLocationSaver;
import cn.com.altara.client12580.presentation.logic.district.TradeDistricts;
import cn.com.altara.client12580.presentation.logic.shop.ShopListHolder;
import cn.com.altara.client12580.presentation.application.AppContainer;
import cn.com.altara.client12580.presentation.application.UmApplication;
import cn.com.altara.client12580.presentation.model.dto.Catalog;
import cn.com.altara.client12580.presentation.model.dto.Moree;
import cn.com.altara.client12580.presentation.model.dto.SelectData;
import cn.com.altara.client12580.presentation.model.dto.ShopListQuestDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.HomeCallback;
import cn.com.altara.client12580.presentation.view.SearchActivity;
import cn.com.altara.client12580.presentation.view.ShopCallback;
import cn.com.altara.client12580.presentation.view.UmSlidingActivityGroup;
import cn.com.altara.client12580.presentation.view.adapter.MallGoodsAdapter;
import cn.com.altara.client12580.presentation.view.map.MapListActivity;
import cn.com.altara.client12580.presentation.view.widgets.FilterDialog;
import cn.com.altara.client12580.presentation.view.widgets.FilterListener;
import cn.com.altara.client12580.presentation.view.widgets.FilterPopup;
import cn.com.altara.client12580.presentation.view.widgets.PickerAdapter;
import cn.com.altara.client12580.presentation.view.widgets.PickerListener;
import cn.com.altara.client12580.presentation.view.widgets.PickerPopup;
import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Observer;

/**
 * The activity is the click listener for every button that bindListeners wires up, so onClick is
 * the single place where filter bar, map, back, refresh and location-refresh clicks are routed by
 * view id.
 */
public class ShopListActivity extends BaseActivity {
    static final String TAG = LogUtil.makeTag(ShopListActivity.class, true);

    /** 遍历商圈时的当前Index */
    public static int catalogIndex = 0;
    /** 用户选择的一级分类的Index */
    public static int categoryIndex = 0;
    /** 用户选择的二级分类的Index */
    public static int subCategoryIndex = 0;

    public static int sortIndex = 0;
    /** 用户选择的区域的Index */
    public static int districtIndex = 0;
    /** 用户选择的二级区域的Index */
    public static int subDistrictIndex = 0;
    public static int orderIndex = 0;

    /** 商家一共几页 */
    public static int totalPages = 0;
    /** 返回记录数目 */
    public static int resultCount = 0;
    /** 此次请求是否使用了定位 */
    public static boolean useLbs = true;
    /**
     * Rebuilt from scratch by loadDistricts; entry 0 is always the synthetic all-districts group,
     * so district positions are offset by one. showDistrictPicker displays this list.
     */
    public static ArrayList<Catalog> districtCatalogs;
    /**
     * Used only when updateDistrictLabel switches to distance mode; the loadDistricts parameter of
     * the same name hides this field inside that method.
     */
    public static String currentDistrict;

    /** 当前Activity 对应的list 控件 */
    ResultsListView listView;
    /** 商家列表适配器 */
    MallGoodsAdapter shopAdapter;
    /** 数据Model */
    private ShopListHolder shopHolder;

    /** 返回按钮 */
    private Button backButton;
    /** 地图按钮 */
    private Button mapButton;
    /** 相关返回参数类 */
    private Moree moreeQuest;
    /** 带地图请求的参数类 */
    private ShopListQuestDto mapQuest;

    /** 距离菜单按钮父控件 */
    private LinearLayout distanceLayout;
    /** 二级分类菜单按钮父控件 */
    private LinearLayout catalogLayout;
    /** 排序菜单按钮父控件 */
    private LinearLayout privilegeLayout;
    /** 标题文字父控件 */
    private LinearLayout tileLayout;
    /** 定位信息父控件 */
    private RelativeLayout lbsLayout;
    /** 二级分类图标控件 */
    private ImageView catalogImage;
    /** 失败图标 */
    ImageView failureImage;
    /** 刷新按钮 */
    Button refreshButton;
    /** 二级分类控件上显示的标题 */
    private TextView catalogTitleText;
    /** 二级分类控件上显示二级分类名称 */
    private TextView catalogText;
    /** 区域按钮显示 */
    TextView districtText;
    /** 筛选栏 */
    LinearLayout selectLayout;
    /** 失败Layout */
    LinearLayout failureLayout;
    /** 失败提示文本 */
    TextView failureText, failureSubText;
    /** 排序按钮上显示文本*/
    TextView orderText;
    /** lbs文本*/
    private TextView lbsText;
    /** lbs刷新图标 */
    private ImageView lbsRefreshImage;
    /** 标题栏 */
    private LinearLayout titleLayout;
    /** 分类列表 */
    ArrayList<Catalog> catalogs;
    /** 筛选弹出框 */
    FilterPopup filterPopup;
    /**
     * New picker instances are created every time the matching popup is opened, so these hold only
     * the most recently shown pickers.
     */
    PickerPopup catalogPicker, districtPicker;
    private PickerAdapter catalogAdapter,districtAdapter;
    /**
     * Built in startLocationUpdates with the USER_PRESENT action, alongside userPresentReceiver.
     */
    private IntentFilter receiverFilter;
    /** 屏幕解锁广播 */
    private UserPresentReceiver userPresentReceiver;
    private Intent launchIntent;
    /*** 输入法 */
    private InputMethodManager inputManager;
    /**
     * Refreshed on each checkLocation call, and replaced there by the cached location when that
     * one is recent enough to use.
     */
    LocationInfo locationInfo;
    /**
     * Result of the last checkLocation; loadShops uses it to decide whether coordinates stay in
     * the request.
     */
    private boolean isLocated;
    private TradeDistricts tradeDistricts;

    Context appContext;
    AppModuleManager appModuleManager;
    /**
     * Passed to ShopListHolder.request; loadShops sets it true when the request is sent without
     * coordinates and false when location is in use.
     */
    private boolean needsRefresh;
    boolean locationStarted = false; // 定位标记
    String cityName;
    String cityId;
    String categoryName;
    String typeCode = ""; // 查询商户时传入的类别ID
    String tradeName = ""; // 查询商户时的传入商圈，targetDistrict和subDistrict都可看做一个商圈
    private String tradeArea = "";
    String sortType = "popular"; // 商户排序方式
    private String orderBy = ""; // 排序方式
    private String nearOrderBy = ""; // 距离排序
    String keyword = ""; // 搜索关键字
    String latitude; // 维度
    String longitude; // 经度
    int page = 1; // 加载商户请求页数，首次为1
    private String pageSize; // 一页显示的商户数目
    String distance = ""; // 搜索范围
    int retryCount = 0;
    int loadCount = 0;
    /**
     * Passed with every request and to the map screen; the code sets "1" for the district, keyword
     * and non-location fallback paths and "2" for the category, location and map paths.
     */
    String sourceMark;
    /**
     * Cleared by startLocationUpdates and refreshShops; while true, checkLocation copies the new
     * fix into latitude/longitude and measures how far it is from the last used position.
     */
    boolean waitingLocation = false; // 等待定位标记
    boolean showDistanceMenu = true; // 是否显示距离菜单
    /**
     * Only ever reset here, in prepareLoading, when a first-page load begins.
     */
    boolean hasMore = false;
    boolean autoRefresh = true;
    /**
     * Distance from the last position used for a load to the newest fix, computed in
     * checkLocation; onLocationChanged compares it against 500.
     */
    private double distanceMeters = 0;
    /**
     * A one-shot switch: whichever fallback path in checkLocation or onLocationChanged runs first
     * clears it, so the non-location fallback load happens at most once.
     */
    boolean allowAutoLocate = true;
    /**
     * Position the last location-based load used; onLocationChanged stores it before reloading.
     */
    float userLatitude = 0, userLongitude = 0;
    private boolean firstSort = true; // 是否首次排序
    private boolean showLbsToast = false;
    boolean pendingFilter = true;
    boolean pendingSync = true;

    private boolean allowTrainCity = true; // 是否允许比对City，来帮助判断是否查询火车票
    private boolean fromHome = false; // 是否来自于首页

    boolean emptyResult = false; // 记录上一次搜索是否有结果
    private boolean keywordSearch = false; // 是否是关键字查询
    private CachedLocation cachedLocation; // 从缓存中得到的位置信息
    /**
     * Read from the "map_search" extra, -1 when absent; a value of 1 keeps the coordinates in
     * loadShops even when location is not in use.
     */
    private int mapSearchFlag = -1;

    /** 首页回调接口 */
    HomeCallback homeCallback = new ShopHomeCallback(this);

    /** 商户请求回调 */
    private ShopCallback shopCallback = new ShopListCallback(this);

    /** 筛选回调 */
    private FilterListener filterListener = new ShopFilterListener(this);

    private TitleSwipeListener swipeListener = new TitleSwipeHandler(this);

    /**
     * Passed to ShopListHolder.request and also sent empty messages by checkLocation.
     */
    Handler handler = new ShopListHandler(this);

    /** 类别点击监听 */
    private PickerListener catalogPickerListener = new CatalogPickListener(this);

    /** 区域点击监听 */
    private PickerListener districtPickerListener = new DistrictPickListener(this);

    /**
     * Registered with the AppModuleManager singleton in startLocationUpdates and removed in
     * onDestroy.
     */
    Observer observer = new LocationObserver(this);

    /**
     * The order here matters: views must exist before listeners are bound; appContext must be set
     * before loadCatalogs and initFromIntent read strings through it; shopHolder must exist before
     * initFromIntent creates the adapter from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_list_main);
        findViews();
        bindListeners();

        appContext = this.getApplicationContext();
        // The city comes from the "my_city" preference; initFromIntent may later replace cityId
        // with the map request's city or a train-ticket city.
        cityName = AppPreferences.getInstance().getString(appContext, "my_city");
        cityId = CityUtil2.getCityId(cityName);

        shopHolder = new ShopListHolder();
        launchIntent = getIntent();

        // Must run before initFromIntent, because selectCategory indexes into catalogs and would
        // fail on a null list.
        loadCatalogs();

        initFromIntent();

        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        bindListViewListeners();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // Copies the current query into a ShopListQuestDto so the map screen can repeat the same
        // search, including the current page and the paging totals.
        case R.id.resultsMapButton:

            ActionLogger.log("", getClass().getName());
            Intent mapIntent = new Intent(this, MapListActivity.class);
            ShopListQuestDto listQuest = new ShopListQuestDto();
            listQuest.cate = categoryIndex;
            listQuest.keyword = keyword;
            listQuest.lat = latitude;
            listQuest.lon = longitude;
            listQuest.order_by = orderBy;
            listQuest.p = page;
            listQuest.ps = pageSize;
            listQuest.trade_name = tradeName;
            listQuest.type = typeCode;
            listQuest.dis = distance;
            listQuest.cityId = cityId;
            // This is the same task key that onDestroy cancels with RequestTask.cancel.
            listQuest.taskKey = "shop_list";
            listQuest.nearOrderBy = nearOrderBy;
            listQuest.mark = sourceMark;
            listQuest.count = resultCount;
            listQuest.total = totalPages;

            mapIntent.putExtra("map_list_quest", listQuest);
            mapIntent.putExtra("hotel_or_hotel", 1);

            startActivity(mapIntent);
            break;

        // The refresh button lives in the failure layout and has two roles: when its label is the
        // refresh string it reloads the list, and with any other label it opens the add-shop
        // screen.
        case R.id.refresh_btn:
            CharSequence btnText = refreshButton.getText();

            if (btnText.equals(getString(R.string.result_refresh)))
                refreshShops();
            else
                openAddShop();
            break;

        // The back button's label picks its action: with the home label it returns to
        // UmSlidingActivityGroup with FLAG_ACTIVITY_CLEAR_TOP; otherwise it opens SearchActivity
        // for a result under request code 35, which onActivityResult handles.
        case R.id.resultmainBackButton:

            String buttonString = backButton.getText().toString();
            Intent backIntent = new Intent();

            if (buttonString.equals(getString(R.string.home))) {
                backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                backIntent.setClass(getApplicationContext(), UmSlidingActivityGroup.class);
                startActivity(backIntent);
            } else {
                backIntent.setClass(ShopListActivity.this, SearchActivity.class);
                // The search hint is a prefix string, the current catalog label and a suffix
                // string joined together.
                backIntent.putExtra("key_search_edittext_hint",
                        appContext.getString(R.string.result_list_serah_ex) + catalogText.getText().toString()
                                + appContext.getString(R.string.result_list_serah_ca));
                backIntent.putExtra("key_start_for_result", true);
                backIntent.putExtra("key_intent_from_home", fromHome);
                backIntent.putExtra("key_search_string", keyword);

                startActivityForResult(backIntent, 35);
            }
            break;

        // Asks for a fresh fix; the answer arrives through the registered observer rather than
        // here.
        case R.id.resultmain_lbs_resfesh_imageView:
            appModuleManager.requestLocation(true);
            break;

        // filterPopup has to be created before showCatalogPicker, because that method shows the
        // picker's content inside filterPopup.
        case R.id.catalogViewLinearLayout:
            filterPopup = new FilterPopup(view, districtPickerListener);
            filterPopup.setOnDismissListener(new CatalogPopupDismissListener(this));
            showCatalogPicker();
            break;

        case R.id.privilegeLinearLayout:
            filterPopup = new FilterPopup(view);
            FilterDialog filterDialog;

            // 有地图请求或未使用定位时不显示距离相关的排序
            int orderLevel = (mapQuest == null && useLbs) ? 0 : -1;
            // Type 1 marks the sort dialog; the current order label is passed in as the selected
            // entry, and the options depend on categoryIndex and the orderLevel computed above.
            filterDialog = new FilterDialog(this,
                    1, orderText.getText().toString(), appContext.getString(R.string.order),
                    filterListener, StringUtils.getOrderOptions(categoryIndex, orderLevel));
            filterPopup.showContent(filterDialog.getContentView());
            break;

        // showDistanceMenu, set by updateDistrictLabel, selects the mode: true shows a dialog
        // (type 0) of ShopListHolder.distanceOptions; false shows the district picker built from
        // districtCatalogs.
        case R.id.distanceLinearLayout:
            if (showDistanceMenu) {
                filterPopup = new FilterPopup(view);

                filterDialog = new FilterDialog(this,
                        0, districtText.getText().toString(), appContext.getString(R.string.all_city),
                        filterListener, StringUtils.toSelectData(ShopListHolder.distanceOptions));
                filterPopup.showContent(filterDialog.getContentView());
            } else {
                filterPopup = new FilterPopup(view, districtPickerListener);
                showDistrictPicker();
                filterPopup.setOnDismissListener(new DistrictPopupDismissListener(this));
            }
            break;

        default:
            break;
        }

    }

    /**
     * Hands the current cityId and keyword to ShopAddActivity as extras.
     */
    final void openAddShop() {
        ActionLogger.log("", getClass().getName());
        Intent intent = new Intent(this, ShopAddActivity.class);

        intent.putExtra("add_shop_cityId", cityId);
        intent.putExtra("add_shop_name", keyword);
        startActivity(intent);
    }

    /**
     * The refresh button and the failure texts and image are looked up inside failureLayout. The
     * back button starts disabled and stays so until onShopsLoaded enables it after the first
     * load.
     */
    @Override
    protected void findViews() {
        listView = (ResultsListView) findViewById(R.id.resultsListView1);
        distanceLayout = (LinearLayout) findViewById(R.id.distanceLinearLayout);
        catalogLayout = (LinearLayout) findViewById(R.id.catalogViewLinearLayout);
        privilegeLayout = (LinearLayout) findViewById(R.id.privilegeLinearLayout);
        mapButton = (Button) findViewById(R.id.resultsMapButton);

        districtText = (TextView) findViewById(R.id.resultmain_dis_textView);
        orderText = (TextView) findViewById(R.id.resultmain_orderTextView);
        catalogImage = (ImageView) findViewById(R.id.catalogImageView);
        catalogTitleText = (TextView) findViewById(R.id.resultmain_catalogTileTextView);
        catalogText = (TextView) findViewById(R.id.resultmain_catalogTextView);
        lbsRefreshImage = (ImageView) findViewById(R.id.resultmain_lbs_resfesh_imageView);
        lbsText = (TextView) findViewById(R.id.resultmainLbsTextView);

        tileLayout = (LinearLayout) findViewById(R.id.resultmain_tile_txtLinearLayout);
        selectLayout = (LinearLayout) findViewById(R.id.selectLinearLayout);
        titleLayout = (LinearLayout) findViewById(R.id.resul_title_LinearLayout);
        failureLayout = (LinearLayout) findViewById(R.id.failure_layout);
        backButton = (Button) findViewById(R.id.resultmainBackButton);
        refreshButton = (Button) failureLayout.findViewById(R.id.refresh_btn);

        lbsLayout = (RelativeLayout) findViewById(R.id.lbsRelativeLayout);
        failureText = (TextView) failureLayout.findViewById(R.id.textview);
        failureSubText = (TextView) failureLayout.findViewById(R.id.textview1);
        failureImage = (ImageView) failureLayout.findViewById(R.id.imageView1);

        failureLayout.setVisibility(View.GONE);
        backButton.setEnabled(false);
    }

    @Override
    protected void bindListeners() {
        distanceLayout.setOnClickListener(this);
        catalogLayout.setOnClickListener(this);
        privilegeLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        mapButton.setOnClickListener(this);
        lbsRefreshImage.setOnClickListener(this);
        refreshButton.setOnClickListener(this);

        // Touches on the title area go through TitleTouchListener, which forwards to
        // swipeListener.
        tileLayout.setOnTouchListener(new TitleTouchListener(this, swipeListener));
    }

    /**
     * Called last in onCreate, after initFromIntent has attached the adapter; it wires load-more
     * paging and pull-to-refresh on the list.
     */
    private void bindListViewListeners() {
        listView.setmGetMoreDataListener(new LoadMoreListener(this));
        listView.setonRefreshListener(new RefreshListener(this));
    }

    private void hideLbsLayout() {
        lbsLayout.setVisibility(View.GONE);
    }

    /**
     * Clears the selected flags at the old indices, maps a known category label to indices and a
     * type code, then sets the flags at the new indices. If the label matches no branch, the
     * indices and typeCode stay unchanged and only categoryName changes. For example TRAIN_TICKETS
     * gives categoryIndex 3, subCategoryIndex 10 and typeCode "5010", so catalog 3 needs at least
     * eleven children. The this. assignments write the shared static indices.
     */
    private void selectCategory(String categoryName) {
        catalogs.get(categoryIndex).isSelected = false;
        catalogs.get(categoryIndex).children.get(subCategoryIndex).isSelected = false;

        if (categoryName.equals(appContext.getString(R.string.DINING))) {
            this.categoryIndex = 1;
            this.subCategoryIndex = 0;
            this.typeCode = "1000";// 餐饮
        } else if (categoryName.equals(appContext.getString(R.string.RECREATION))) {
            this.categoryIndex = 2;
            this.subCategoryIndex = 0;
            this.typeCode = "2000";// 娱乐
        } else if (categoryName.equals(appContext.getString(R.string.SHOPPING_CONSUME))) {
            this.categoryIndex = 4;
            this.subCategoryIndex = 0;
            this.typeCode = "3000";// 购物
        } else if (categoryName.equals(appContext.getString(R.string.WOMAN_FASHION))) {
            this.categoryIndex = 8;
            this.subCategoryIndex = 0;
            this.typeCode = "4000";// 女士时尚
        } else if (categoryName.equals(appContext.getString(R.string.HOTEL_STAY))) {
            this.categoryIndex = 5;
            this.subCategoryIndex = 0;
            this.typeCode = "9000";// 酒店住宿
        } else if (categoryName.equals(appContext.getString(R.string.LIFE_CON))) {
            this.categoryIndex = 3;
            this.subCategoryIndex = 0;
            this.typeCode = "5000";// 生活服务
        } else if (categoryName.equals(appContext.getString(R.string.AUTO_SERVICE))) {
            this.categoryIndex = 5;
            this.subCategoryIndex = 0;
            this.typeCode = "6000";// 汽车
        } else if (categoryName.equals(appContext.getString(R.string.ESTATE_MEDIUM))) {
            this.categoryIndex = 7;
            this.subCategoryIndex = 0;
            this.typeCode = "8000";// 房产中介
        } else if (categoryName.equals(appContext.getString(R.string.EDUCATION_CULTURAL))) {
            this.categoryIndex = 6;
            this.subCategoryIndex = 0;
            this.typeCode = "7000";// 教育文化
        } else if (categoryName.equals(appContext.getString(R.string.ALL_CLASSIFY))) {
            this.categoryIndex = 0;
            this.subCategoryIndex = 0;
            this.typeCode = "";// 全部
        } else if (categoryName.equals(appContext.getString(R.string.TRAIN_TICKETS))) {
            this.categoryIndex = 3;
            this.subCategoryIndex = 10;
            this.typeCode = "5010";// 火车票
        }
        this.categoryName = categoryName;
        catalogs.get(categoryIndex).isSelected = true;
        catalogs.get(categoryIndex).children.get(subCategoryIndex).isSelected = true;
    }

    /**
     * Hides the failure view and disables the back and map buttons for the duration of the
     * request; onShopsLoaded and enableMapButton turn them back on.
     */
    final void loadShops() {
        failureLayout.setVisibility(View.GONE);
        setBackEnabled(false);
        prepareLoading();

        // Needs both flags false: either using location or having a fix keeps the coordinates and
        // sets needsRefresh to false.
        if (!useLbs && !isLocated) {
            // 非地图搜索时不带坐标请求
            if (mapSearchFlag != 1) {
                latitude = "";
                longitude = "";
                nearOrderBy = "";
                needsRefresh = true;
            }
        } else {
            needsRefresh = false;
        }

        // Both branches clear nearOrderBy, and orderBy simply mirrors sortType: "popular" gives
        // orderBy "popular", and "" leaves both orders empty.
        if (sortType.equals("")) {
            nearOrderBy = "";
            orderBy = "";
        } else {
            nearOrderBy = "";
            orderBy = sortType;
        }

        // Map searches always tell the holder they are not located, whatever isLocated says.
        if (mapQuest == null)
            shopHolder.setLocated(isLocated);
        else
            shopHolder.setLocated(false);

        showTitle(keyword, categoryName);
        // The page number is sent as a string; listView is also passed in so the holder can act on
        // the list directly.
        shopHolder.request(this, shopCallback, categoryIndex, handler, tradeName, typeCode, orderBy, nearOrderBy, cityId, latitude,
                longitude, "" + page, pageSize, keyword, distance, listView, sourceMark, needsRefresh);

        // Only a first-page load resets the footer and scrolls back to the top; later pages append
        // below what is already shown.
        if (page == 1) {
            listView.resetFooter();
            listView.setSelection(0);
        }

    }

    /**
     * The page counter goes up before the request, so the request asks for the next page.
     */
    final void loadNextPage() {
        page++;
        loadShops();
    }

    /**
     * Only steps the counter back, never below 1, and sends no request.
     */
    final void loadPrevPage() {
        if (page > 1)
            page--;
    }

    /**
     * Restores the back button and filter bar, completes both the pull-to-refresh and the
     * load-more states, and redraws the adapter.
     */
    final void onShopsLoaded() {
        setBackEnabled(true);
        selectLayout.setVisibility(View.VISIBLE);
        failureLayout.setVisibility(View.GONE);
        listView.onRefreshComplete();

        if (shopAdapter != null)
            shopAdapter.notifyDataSetChanged();

        // showLbsToast is set by the status-2 fallback in checkLocation, so this toast appears
        // once after that fallback load and is then cleared.
        if (showLbsToast) {
            Toast.makeText(UmApplication.getInstance().getApplicationContext(), appContext.getString(R.string.result_list_lbs_toast),
                    Toast.LENGTH_SHORT).show();
            showLbsToast = false;
        }

        // The load-finished flag is first reset to false and then set again only when the last
        // page is reached; for example with page 3 and totalPages 3 the footer shows the add-shop
        // text and no further page is requested.
        listView.onLoadMoreComplete();
        listView.setLoadFinished(false);

        if (page == 1 && totalPages == 1) {
            listView.setBootomString(getString(R.string.result_add_list));
            listView.setLoadFinished(true);
        }
        if (page == 1 && totalPages > 1 && ShopListHolder.shopList != null && ShopListHolder.shopList.size() > 0) {
        }

        if (page >= totalPages) {
            listView.setBootomString(getString(R.string.result_add_list));
            listView.setLoadFinished(true);
        }

        // emptyResult, set true when a keyword search starts, is cleared here once any shops are
        // present.
        if (ShopListHolder.shopList.size() > 0) {
            emptyResult = false;
        }
    }

    /**
     * Replaces the shared static shop list with a new empty list and attaches a new adapter before
     * reading the extras. The extras are handled in a fixed order (districts, category name,
     * more-query, keyword, map query, then the resulting category name), so a later block
     * overrides fields set by an earlier one.
     */
    private void initFromIntent() {
        prepareLoading();

        ShopListHolder.shopList = new ArrayList<>();
        shopAdapter = shopHolder.createAdapter();
        listView.setAdapter(shopAdapter);

        String jmp_category_name = launchIntent.getStringExtra("category_name");
        String trainBookCityName = launchIntent.getStringExtra("trainBook");

        fromHome = launchIntent.getBooleanExtra("key_intent_from_home", false);

        String keyword = launchIntent.getStringExtra("key_search_string");
        String[] districts = launchIntent.getExtras().getStringArray("trade_name");

        moreeQuest = (Moree) getIntent().getSerializableExtra("shopmoreclass_quest");
        mapQuest = (ShopListQuestDto) getIntent().getSerializableExtra("mapinfo");
        mapSearchFlag = launchIntent.getIntExtra("map_search", -1);

        // districts[0] is a district and districts[1] a sub-district. Matching the left button
        // label means no trade name; a sub-district equal to the all label uses the district as
        // both trade name and area; otherwise the sub-district becomes the trade name.
        // setQueryParams also resets keyword, coordinates, page size and distance to "".
        if (districts != null) {
            selectCategory(appContext.getString(R.string.ALL_CLASSIFY));
            loadDistricts(districts[0], districts[1]);

            if (districts[0]
                    .equals(appContext.getString(R.string.train_ticket_address_button_left))) {
                setQueryParams("", "", "", "", "", "", "", "", page, "", "");
            } else if (districts[1]
                    .equals(appContext.getString(R.string.train_ticket_address_all))) {
                setQueryParams("", districts[0], districts[0], "", "", "", "",
                        "", page, "", "");
            } else {
                setQueryParams("", districts[1], "", "", "", "", "", "", page, "", "");
            }

            hideLbsLayout();
            updateDistrictLabel(true);
            showDistanceMenu = false;
            sourceMark = "1";
            startLocationUpdates();
        }
        // setQueryParams stores the launch category name as categoryName, which the block at the
        // end of this method passes to selectCategory again.
        if (jmp_category_name != null) {
            selectCategory(jmp_category_name);
            setQueryParams(jmp_category_name, "", "", "", "", "", "", "", page, "", "");

            useLbs = true;
            showDistanceMenu = true;
            sourceMark = "2";
            startLocationUpdates();
        }
        // Here the indices and type code come straight from the extra, with the selected flags
        // cleared and set in the same way selectCategory does it.
        if (moreeQuest != null) {
            catalogs.get(categoryIndex).isSelected = false;
            catalogs.get(categoryIndex).children.get(subCategoryIndex).isSelected = false;
            categoryIndex = moreeQuest.fu;
            subCategoryIndex = moreeQuest.zi;
            typeCode = moreeQuest.type;
            categoryName = moreeQuest.name;
            catalogs.get(categoryIndex).isSelected = true;
            catalogs.get(categoryIndex).children.get(subCategoryIndex).isSelected = true;

            useLbs = true;
            showDistanceMenu = true;
            sourceMark = "2";
            startLocationUpdates();
        }
        // A keyword search runs over all categories in district mode without the location bar;
        // keywordSearch makes onLocationChanged keep district mode and makes updateOrderLabel set
        // the sort on the first fix.
        if (keyword != null) {
            setQueryParams("", "", "", "", "", keyword, "", "", page, "", "");
            selectCategory(appContext.getString(R.string.ALL_CLASSIFY));

            updateDistrictLabel(true);
            hideLbsLayout();

            keywordSearch = true;
            showDistanceMenu = false;
            emptyResult = true;
            sourceMark = "1";
            startLocationUpdates();
        } else {
            lbsLayout.setVisibility(View.VISIBLE);
        }

        // A map query uses the map's city and coordinates and loads at once, without starting
        // location updates.
        if (mapQuest != null) {
            sourceMark = "2";
            categoryIndex = 0;
            subCategoryIndex = 0;

            cityId = mapQuest.cityId;
            setQueryParams(getString(R.string.ALL_CLASSIFY), "", "", "", "", "", mapQuest.lat, mapQuest.lon, page,
                    "", "");

            lbsText.setText("" + mapQuest.address);
            updateDistrictLabel(false);
            loadShops();
        }

        // Passing categoryName through selectCategory again brings the indices and typeCode in
        // line with it. For train tickets with a "trainBook" city, the city is switched and
        // allowTrainCity is cleared, so onLocationChanged will not offer a city change.
        if (categoryName != null && !categoryName.equals("")) {
            selectCategory(categoryName);

            if (categoryName.equals(appContext.getString(R.string.TRAIN_TICKETS)) && trainBookCityName != null
                    && !"".equals(trainBookCityName)) {
                cityName = trainBookCityName;
                allowTrainCity = false;
                cityId = CityUtil2.getCityId(cityName);
            }
        }

        // Uses the keyword field, set through setQueryParams, rather than the local keyword extra.
        showTitle(this.keyword, categoryName);
    }

    /**
     * The single menu item has id 0, which onOptionsItemSelected handles as a refresh.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.addSubMenu(0, 0, 0, appContext.getString(R.string.refresh));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case 0:
            refreshShops();
            break;

        default:
            break;
        }
        return true;
    }

    /**
     * Goes back to page 1; when location is in use and no map query is set, it only asks for a new
     * fix and lets onLocationChanged reload, otherwise it loads straight away.
     */
    final void refreshShops() {
        page = 1;
        waitingLocation = false;
        failureLayout.setVisibility(View.GONE);
        listView.resetFooter();

        if (useLbs && mapQuest == null) {
            lbsText.setText(R.string.lbs_request_ing);
            appModuleManager.requestLocation(true);
        } else {
            loadShops();
        }
    }

    /**
     * Builds the list only once. A synthetic all-categories entry with a single all child is put
     * at index 0, matching selectCategory's ALL_CLASSIFY mapping to 0. If reading the config data
     * fails, catalogs stays the empty list created above and the synthetic entry is not added.
     */
    private void loadCatalogs() {
        if (catalogs == null) {
            catalogs = new ArrayList<Catalog>();

            Catalog tempCat = new Catalog();
            tempCat.name = appContext.getString(R.string.ALL_CLASSIFY);
            tempCat.level = 0;
            tempCat.isSelected = false;

            Catalog subCat = new Catalog();
            subCat.name = appContext.getString(R.string.train_ticket_address_all);
            subCat.isSelected = false;
            subCat.level = 1;
            subCat.id = "";

            tempCat.children.add(subCat);

            try {
                catalogs = StringUtils.toCatalogs(ConfigUtil.readCatalogData(appContext));
                catalogs.add(0, tempCat);

            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new picker in mode 0 over catalogs, preselects the current category and
     * subcategory, opens that group and scrolls it into view inside filterPopup.
     */
    private void showCatalogPicker() {
        catalogPicker = new PickerPopup(this, catalogPickerListener);

        catalogAdapter = new PickerAdapter(this, catalogPicker, catalogs, 0);
        catalogPicker.setAdapter(catalogAdapter);
        catalogPicker.setSelection(categoryIndex, subCategoryIndex);

        catalogPicker.setOnSelectListener(new CatalogPickerCallback(this));

        catalogPicker.build();
        catalogPicker.selectGroup(categoryIndex);

        filterPopup.showContent(catalogPicker.getContentView());
        catalogPicker.scrollToSelection();
    }

    /**
     * Returns false as soon as sortType equals the value of an order option for the current
     * category and location level, and true when no option matches; for example "popular", if it
     * is listed among the options, gives false.
     */
    final boolean isDefaultSort() {
        boolean isSortDefault = false;

        int cataIndex = categoryIndex;
        int subIndex = useLbs ? 0 : -1;

        if (sortType.equals(""))
            sortType = "";

        int arrayOrderLen = StringUtils.getOrderOptions(cataIndex, subIndex).size();

        for (int i = 0; i < arrayOrderLen; i++)
            if (((SelectData) StringUtils.getOrderOptions(cataIndex, subIndex).get(i)).vlaue.equals(sortType)) {
                return isSortDefault;
            }

        isSortDefault = true;
        return isSortDefault;
    }

    /**
     * Mode 1 marks a district picker; the height offset adds the measured heights of the title
     * bar, the filter bar and twice the location bar to 60, so it relies on the layout having been
     * measured already, which is the case by the time a click opens the picker.
     */
    private void showDistrictPicker() {
        districtPicker = new PickerPopup(this, districtPickerListener);

        districtAdapter = new PickerAdapter(this, districtPicker, districtCatalogs, 1);
        districtPicker.setAdapter(districtAdapter);

        districtPicker.setSelection(districtIndex, subDistrictIndex);

        districtPicker.setOnSelectListener(new DistrictPickerCallback(this));

        districtPicker.build();

        districtPicker.selectGroup(districtIndex);
        filterPopup.showContent(districtPicker.getContentView());

        districtPicker.setHeightOffset(titleLayout.getHeight() + selectLayout.getHeight() + 60 + 2 * lbsLayout.getHeight());
    }

    /**
     * The first argument is shown as the title and receives the keyword; the second is the catalog
     * label. With keyword "" and catalog "" the title becomes SHOP_LIST and the label
     * ALL_CLASSIFY; with keyword "" and catalog X the title becomes X.
     */
    private void showTitle(String categoryName, String catalogName) {
        if ("".equals(categoryName)) {
            if ("".equals(catalogName) || getString(R.string.ALL_CLASSIFY).equals(catalogName))
                categoryName = getString(R.string.SHOP_LIST);
            else
                categoryName = catalogName;
        }

        if ("".equals(catalogName))
            catalogName = getString(R.string.ALL_CLASSIFY);

        catalogTitleText.setText(categoryName);
        catalogText.setText(catalogName);
    }

    /**
     * Greys out and disables the map button while a request runs; enableMapButton restores it.
     */
    private void prepareLoading() {
        if (page == 1) {
            hasMore = false;
        }

        mapButton.setEnabled(false);
        mapButton.setTextColor(getResources().getColor(R.color.window_grey));
    }

    final void enableMapButton() {
        mapButton.setTextColor(getResources().getColor(R.color.white));
        mapButton.setEnabled(true);
    }

    private void setBackEnabled(boolean isClickable) {
        backButton.setEnabled(isClickable);

        if (isClickable)
            backButton.setTextColor(getResources().getColor(R.color.white));
        else
            backButton.setTextColor(getResources().getColor(R.color.window_grey));
    }

    /**
     * Creates the receiver and its USER_PRESENT filter, registers the observer with the
     * AppModuleManager singleton and asks for a fix. This is also the only place appModuleManager
     * is assigned.
     */
    private void startLocationUpdates() {
        userPresentReceiver = new UserPresentReceiver(this);
        this.receiverFilter = new IntentFilter();
        this.receiverFilter.addAction("android.intent.action.USER_PRESENT");
        waitingLocation = false;
        appModuleManager = AppModuleManager.getInstance(this);
        appModuleManager.addObserver(observer);
        appModuleManager.requestLocation(true);
        locationStarted = true;
    }

    /**
     * Reads the latest and cached locations from AppContainer, updates the location bar for each
     * status value and returns whether a usable fix is now held; it may also start a fallback load
     * or send a handler message.
     */
    private Boolean checkLocation() {
        this.locationInfo = AppContainer.getInstance(appContext).getLocation();
        this.cachedLocation = AppContainer.getInstance(appContext).getCachedLocation();
        this.isLocated = false;

        if (this.locationInfo == null) {
            this.isLocated = false;
        } else {
            switch (this.locationInfo.status) {
            case 1:
                this.lbsText.setText("" + this.locationInfo.address);
                this.lbsRefreshImage.setVisibility(View.GONE);
                this.isLocated = true;

                if (this.waitingLocation) {
                    this.latitude = Float.toString(this.locationInfo.latitude);
                    this.longitude = Float.toString(this.locationInfo.longitude);
                    this.distanceMeters = CityUtil2.getDistance(this.userLatitude, this.userLongitude, this.locationInfo.latitude,
                            this.locationInfo.longitude);
                }

                break;

            case 2:
                this.lbsText.setText("");
                this.lbsRefreshImage.setVisibility(View.GONE);
                this.isLocated = false;

                // For example, a cached fix taken 45 seconds ago with a nonzero latitude is used,
                // while one taken 70 seconds ago is not.
                long tempTime = System.currentTimeMillis();
                boolean hasChecked = false;

                // 一分钟内的缓存位置仍可使用
                if (cachedLocation != null && (tempTime - cachedLocation.time) < 60000L) {
                    if (cachedLocation.latitude != 0) {
                        this.isLocated = true;
                        this.locationInfo = cachedLocation;
                        this.lbsText.setText("" + this.locationInfo.address);
                        this.lbsRefreshImage.setVisibility(View.GONE);

                        if (this.waitingLocation) {
                            this.latitude = Float.toString(this.locationInfo.latitude);
                            this.longitude = Float.toString(this.locationInfo.longitude);
                            this.distanceMeters = CityUtil2.getDistance(this.userLatitude, this.userLongitude, this.locationInfo.latitude,
                                    this.locationInfo.longitude);
                        }
                        hasChecked = true;
                    }
                }

                // When no cached fix was usable, the first such case loads without location in
                // district mode and arranges the toast shown by onShopsLoaded.
                if (hasChecked == false && this.allowAutoLocate) {
                    this.showLbsToast = true;
                    this.allowAutoLocate = false;
                    sourceMark = "1";

                    updateDistrictLabel(true);
                    loadShops();
                }

                break;

            case 3:
                this.lbsText.setText("");
                lbsRefreshImage.setVisibility(View.GONE);
                this.isLocated = false;

                // The message sent depends only on whether the shared list already holds shops.
                if (ShopListHolder.shopList != null && ShopListHolder.shopList.size() > 0)
                    handler.sendEmptyMessage(6);
                else
                    handler.sendEmptyMessage(3);

                break;

            case 0:
                this.lbsText.setText(R.string.lbs_request_ing);
                this.lbsRefreshImage.setVisibility(View.GONE);
                this.isLocated = false;
                break;

            default:
                break;
            }
        }

        return this.isLocated;
    }

    /**
     * Acts on checkLocation's result. A fix in another city either asks whether to switch city
     * (when prompting is enabled and allowTrainCity is true) or, once only, falls back to a
     * district-mode load without location. A fix in the same city reloads from page 1 with the new
     * coordinates, unless the skip rule below applies.
     */
    final void onLocationChanged() {
        if (checkLocation()) {
            if (keywordSearch == false) {
                updateDistrictLabel(false);
                sourceMark = "2";
            }

            showLbsToast = false;
            String cityCode = this.locationInfo.city;

            if (!cityCode.equals(cityName)) {
                if (AppContainer.getInstance(appContext).isCityPromptEnabled() && this.allowTrainCity) {
                    ActivityRegistry.confirmCityChange(this, cityCode, new CitySwitchListener(this, cityCode));
                } else if (this.allowAutoLocate) {
                    this.useLbs = false;
                    this.allowAutoLocate = false;
                    sourceMark = "1";

                    updateDistrictLabel(true);
                    updateOrderLabel(false);
                    loadShops();

                }
            } else {
                this.useLbs = true;

                // 位置变化小于500米时不重新加载
                if ((this.distanceMeters < 500) && this.waitingLocation && this.allowAutoLocate && this.useLbs) {
                    return;
                } else {
                    this.userLatitude = this.locationInfo.latitude;
                    this.userLongitude = this.locationInfo.longitude;
                    this.latitude = Float.toString(this.locationInfo.latitude);
                    this.longitude = Float.toString(this.locationInfo.longitude);
                    page = 1;
                    updateOrderLabel(true);

                    loadShops();
                }
            }
        }
    }

    /**
     * Removing the observer stops the singleton manager from calling back into a destroyed
     * activity; the pending "shop_list" request is cancelled afterwards.
     */
    @Override
    protected void onDestroy() {
        if (this.appModuleManager != null) {
            this.appModuleManager.deleteObserver(this.observer);

            LogUtil.d(TAG, "");
        }
        super.onDestroy();

        RequestTask.cancel("shop_list");
    }

    /**
     * If the shared list holds more than page times 10 items, page is recomputed as the size
     * divided by 10, rounded up. For example 25 items with page 1 gives 25 / 10 = 2, and since 25
     * is not 20 page becomes 3; if that reaches totalPages the footer is marked finished.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (shopAdapter != null) {
            shopAdapter.notifyDataSetChanged();

            if ((ShopListHolder.shopList != null) && (ShopListHolder.shopList.size() > (page * 10))) {
                page = ShopListHolder.shopList.size() / 10;

                if ((ShopListHolder.shopList.size()) != (page * 10))
                    page++;

                if (page >= totalPages) {
                    listView.setLoadFinished(true);
                    listView.setBootomString(getString(R.string.result_add_list));

                }
            }
        }
    }

    /**
     * Overwrites several query fields in one positional call; passing "" clears a field, and
     * initFromIntent relies on that to reset everything it does not set.
     */
    private void setQueryParams(String categoryName1, String tradeName1, String tradeArea1, String sortType1, String cityId1,
            String keyword1, String lat, String lon, int page1, String pageSize1, String distance1) {
        this.categoryName = categoryName1;
        this.tradeName = tradeName1;
        this.tradeArea = tradeArea1;
        this.keyword = keyword1;
        this.latitude = lat;
        this.longitude = lon;
        this.page = page1;
        this.pageSize = pageSize1;
        this.distance = distance1;
    }

    /** 更新区域按钮上显示的文字 */
    private void updateDistrictLabel(boolean isDistrict) {
        if (isDistrict) {
            if (tradeName.equals("")) {
                loadDistricts(appContext.getString(R.string.ALLDISTRICT), appContext.getString(R.string.train_ticket_address_all));
                tradeName = "";
                districtText.setText(appContext.getString(R.string.ALLDISTRICT));
            } else
                districtText.setText(tradeName);

            showDistanceMenu = false;
        } else {
            showDistanceMenu = true;

            if (currentDistrict != null && !currentDistrict.equals(""))
                districtText.setText(StringUtils.formatDistrict(currentDistrict));
        }
    }

    /** 加载当前城市的商圈数据，生成区域列表 */
    private void loadDistricts(String catalogName, String currentDistrict) {
        districtCatalogs = new ArrayList<Catalog>();
        String myCityId = CityUtil2.getCityId(AppPreferences.getInstance().getString(appContext, "my_city"));

        if (cityId.equals(myCityId))
            tradeDistricts = AppContainer.getInstance(appContext).getTradeDistricts(myCityId);
        else {
            TradeDistricts loadedDistricts = new TradeDistricts();
            CityLocationSaver.load(appContext, cityId, loadedDistricts, R.raw.life_trade);
            tradeDistricts = loadedDistricts;
        }

        boolean isTradeDisNull = (tradeDistricts == null || tradeDistricts.districtNames.size() == 0);

        if (!isTradeDisNull) {
            int size = tradeDistricts.districtNames.size();
            Catalog tradeDisType = new Catalog();

            tradeDisType.name = appContext.getString(R.string.ALLDISTRICT);
            tradeDisType.isSelected = Boolean.valueOf(catalogName.equals(appContext.getString(R.string.ALLDISTRICT)));
            districtIndex = 0;

            Catalog subCat = new Catalog();
            subCat.name = appContext.getString(R.string.train_ticket_address_all);
            subCat.isSelected = tradeDisType.isSelected;
            subDistrictIndex = 0;

            tradeDisType.children.add(subCat);
            districtCatalogs.add(tradeDisType);

            for (catalogIndex = 0; catalogIndex < size; catalogIndex++) {
                tradeDisType = new Catalog();

                String catName = tradeDistricts.districtNames.get(catalogIndex);
                tradeDisType.name = catName;
                tradeDisType.isSelected = Boolean.valueOf(catalogName.equals(tradeDisType.name));

                if (tradeDisType.isSelected)
                    districtIndex = catalogIndex + 1;

                int subCatSize = tradeDistricts.subDistricts.get(tradeDistricts.districtNames.get(catalogIndex)).size();

                for (int j = 0; j < subCatSize + 1; j++)
                    if (j == 0) {

                        subCat = new Catalog();
                        subCat.name = appContext.getString(R.string.train_ticket_address_all);

                        if (tradeDisType.isSelected) {
                            subDistrictIndex = 0;
                            // This currentDistrict is the parameter, not the static field.
                            subCat.isSelected = Boolean.valueOf(currentDistrict.equals(appContext
                                    .getString(R.string.train_ticket_address_all)));
                        }
                        tradeDisType.children.add(subCat);
                    } else {

                        subCat = new Catalog();
                        subCat.name = tradeDistricts.subDistricts.get(tradeDistricts.districtNames.get(catalogIndex)).get(j - 1).getName();

                        if (tradeDisType.isSelected) {
                            subCat.isSelected = Boolean.valueOf(currentDistrict.equals(subCat.name));

                            if (subCat.isSelected)
                                subDistrictIndex = j;
                        }
                        tradeDisType.children.add(subCat);
                    }
                districtCatalogs.add(tradeDisType);
            }
            // orderIndex is kept equal to the selected district group index.
            orderIndex = districtIndex;
        } else {
            districtText.setTextColor(getResources().getColor(R.color.window_grey));
            ((ImageView) findViewById(R.id.disImageView)).setImageResource(R.drawable.result_list_item_select_down_press);
            distanceLayout.setEnabled(false);
        }
    }

    /**
     * Only request code 35, the search opened by the back button, is handled: the returned keyword
     * replaces the old one, every other field keeps its value, and the list reloads from page 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK)
            switch (requestCode) {
            case 35:
                String strKeyword = data.getStringExtra("key_search_string");
                page = 1;
                setQueryParams(categoryName, tradeName, tradeArea, sortType, cityId, strKeyword, latitude, longitude, page, pageSize, distance);
                loadShops();
                break;

            default:
                break;
            }
    }

    /**
     * Acts only for keyword searches and only on the first call after firstSort starts out true: a
     * distance order sets sortType to "", which loadShops turns into an empty orderBy, and any
     * other order sets "popular". firstSort is cleared after that first keyword-search call.
     */
    final void updateOrderLabel(boolean isDistance) {
        if (keywordSearch) {
            if (firstSort) {
                if (isDistance) {
                    sortType = "";
                    orderText.setText(getString(R.string.DISTANCE));
                } else {
                    sortType = "popular";
                    orderText.setText(getString(R.string.result_list_select_oreder_gz_jx));
                }
            }
            firstSort = false;
        }
    }
}
