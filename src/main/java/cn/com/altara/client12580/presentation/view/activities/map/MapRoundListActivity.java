/*
 * Shows nearby merchants on a Baidu map one page at a time. readIntentExtras takes the query, the
 * page number and the hotel flag from the Intent, and reuses the shop list and page end offsets
 * held in ShopListLoader's static fields. buildPageCache slices that list into pageCache, and
 * loadPageItems turns one page into overlay items in mapItems, which BusOverlayManager draws
 * together with the optional merchant marker. The arrow buttons move currentPage: cached pages are
 * redrawn at once, and other pages start a network query through ActiveService with
 * ShopQueryCallback. Pressing back or the list button returns the current page to the caller.
 */
package cn.com.altara.client12580.presentation.view.activities.map;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.CityCodeUtil;
import cn.com.altara.client12580.util.AccountUtil;
import cn.com.altara.client12580.util.CategoryUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.NetworkUtil;
import cn.com.altara.client12580.module.map.BusOverlayManager;
import cn.com.altara.client12580.module.map.BusStationOverlayItem;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.module.network.ApiRequest;
import cn.com.altara.client12580.presentation.logic.shop.ShopListLoader;
import cn.com.altara.client12580.presentation.model.dto.ShopListDto;
import cn.com.altara.client12580.presentation.model.dto.ShopListQuestDto;
import cn.com.altara.client12580.presentation.model.dto.ShopMerchantDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.application.AppState;
import cn.com.altara.client12580.presentation.view.application.UmApplication;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在地图上分页显示周边商家的activity
 */
public class MapRoundListActivity extends BaseActivity implements View.OnClickListener {

    private MapView mapView;

    /**
     * Draws and clears the overlay items on mapView; it is created once in onCreate and reused for
     * every page.
     */
    private BusOverlayManager mapController;

    /**
     * Overlay items for the page on screen; loadPageItems replaces this with a new list each time
     * a cached page is shown.
     */
    private List<BusStationOverlayItem> mapItems;

    /**
     * Pin for the merchant held in ShopListLoader.merchant, drawn with every page; it is null when
     * the loader holds no merchant.
     */
    private BusStationOverlayItem merchantMarker;

    /**
     * Start index handed to showItems on every draw; nothing in this class changes it.
     */
    int startIndex = 0;

    /**
     * Extra key under which onBackPressed returns currentPage to the calling activity.
     */
    public static String PAGE_EXTRA_KEY = "intent_page";
    
    // help view
    private ImageButton leftButton , rightButton;

    private Button listButton;

    private TextView pageText, emptyTip;

    /**
     * Search conditions from the "map_near_list_quest" extra; they supply the total page count,
     * the city id for markers and every parameter of a next-page request.
     */
    private ShopListQuestDto query;

    private List<List<String>> keywordGroups = new ArrayList<List<String>>();

    //是否是酒店
    int hotelFlag = -1;

    
    //是宾馆还是酒店
    Boolean hotelFlagBoolean  ;

    /*
     * 地图加载数据
     */
    //1当前页码
    int currentPage = 1;
    
    //2一页显示的个数
    private int pageSize = 10;
    
    //3总的页数
    private int totalPages = 0;
    
    //总列表,即从网上取得的数据放在的地方
    List<ShopListDto> shopList;

    //缓存每页所有的商家信息
    private SparseArray<List<ShopListDto>> pageCache = new SparseArray<List<ShopListDto>>();

    //每页最后一个位置
    private SparseIntArray pageOffsets = new SparseIntArray();
    
    //网络请求
    private ApiRequest queryTask;
    
    //是否已经弹出过地图与列表数目不同的提示
    //true 表示未弹出过
    private static boolean toastShown = true;
    
    public static final String LOG_TAG = LogUtil.tagOf(MapRoundListActivity.class, true);

    /*
     * 获取找到的商家
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Analytics.track("PAGE", getClass().getName());
        super.onCreate(savedInstanceState);
        // 初始化百度地图的管理器
        AppState app = AppState.getInstance(this);
        // The map manager lives in AppState and is shared by the map activities. It is created and
        // initialised only once, and before setContentView, so it exists when the layout's MapView
        // is inflated.
        if (app.mapManager == null) {
            app.mapManager = new BMapManager(getApplication());
            app.mapManager.init(null);
        }
        setContentView(R.layout.map_list_layout);
        // Views are bound first because readIntentExtras changes arrow visibility and writes the
        // page text.
        this.bindViews();
        this.readIntentExtras();
        // Runs after readIntentExtras because it reads query.cityId for the marker.
        initMerchantMarker();
        // 初始化地图
        mapView = (MapView) findViewById(R.id.mapView_list);
        mapController = new BusOverlayManager(this, mapView, true);
        mapController.initOverlays();
        // mapItems was filled by showPage inside readIntentExtras, and the merchant pin is drawn
        // alongside the page's items.
        mapController.showItems(mapItems, 2, startIndex, 1, merchantMarker);
        mapController.updateMap(1);
        this.bindClickListeners();
        // Only later clicks reach loadNearbyShops, which shows this dialog, so creating it last is
        // enough.
        this.initProgressDialog();
    }

    /*
     * 从Intent中读取查询条件和商家列表
     */
    private void readIntentExtras() {
        Intent data = getIntent();
        query = (ShopListQuestDto) data.getSerializableExtra("map_near_list_quest");
        // Defaults to -1 when the extra is absent; the value is passed to
        // CityCodeUtil.fillStations and written into the merchant marker's type.
        hotelFlag = data.getIntExtra("hotel_or_hotel", -1);
        // The 1-based page the caller was showing; defaults to the first page.
        currentPage = data.getIntExtra("map_page_num", 1);

        if (query != null) {

            // The arrow logic here, in onClick and in updateArrowVisibility compares currentPage
            // against this total.
            totalPages = query.total;
            hotelFlagBoolean = CategoryUtil.parseCategory(query.cate);
            
            // A single page hides both arrows. On the last page the right arrow is
            // hidden, and on page 1 of several the left arrow is hidden.
            if (totalPages == 1) {
                rightButton.setVisibility(View.INVISIBLE);
                leftButton.setVisibility(View.INVISIBLE);
            } else if (currentPage == totalPages) {
                rightButton.setVisibility(View.INVISIBLE);
            } else if (currentPage == 1) {
                leftButton.setVisibility(View.INVISIBLE);
            }
            // Both fields now refer to the loader's own objects, not copies, so putPageOffset also
            // writes into ShopListLoader.pageOffsets.
            shopList = ShopListLoader.shopList;
            pageOffsets = ShopListLoader.pageOffsets;
            
            // An empty or absent list leaves pageCache empty and the page text unset.
            if (shopList != null && shopList.size() > 0) {
                buildPageCache();
                showPage(currentPage);
            }
        }
    }
    
    /*
     * 创建代表商家位置的大头针
     */
    private void initMerchantMarker() {
        ShopMerchantDto merchant = ShopListLoader.merchant;
        // Without a merchant the method returns early and merchantMarker stays null, so pages are
        // drawn with no merchant pin.
        if(merchant == null) return;
        
        merchantMarker = new BusStationOverlayItem();
        merchantMarker.setCityId(query.cityId);
        merchantMarker.setName(merchant.getMerchant_name());
        merchantMarker.setAddress("");
        merchantMarker.setPhone("");
        merchantMarker.setLatitude(merchant.getY());
        merchantMarker.setLongitude(merchant.getX());
        merchantMarker.setId(merchant.getMerchant_id());
        // The type is the hotel flag as text, for example "-1" when the extra was missing.
        merchantMarker.setType(hotelFlag+"");
        merchantMarker.setTag("");
    }

    /*
     * 绑定页面上方和下方的button
     */
    private void bindViews() {
        leftButton = (ImageButton) findViewById(R.id.map_mapview_leftbutton);
        rightButton = (ImageButton) findViewById(R.id.map_mapview_rightbutton);
        listButton = (Button) findViewById(R.id.maplist_list_button);
        pageText = (TextView) findViewById(R.id.map_mapview_text);
        emptyTip = (TextView) findViewById(R.id.tip_no_position);
    }

    /*
     * 打开关闭listButton的处理类
     */
    private void bindClickListeners() {
        // All three buttons share this activity as their listener, and onClick tells them apart by
        // view id.
        leftButton.setOnClickListener(MapRoundListActivity.this);
        rightButton.setOnClickListener(MapRoundListActivity.this);
        listButton.setOnClickListener(MapRoundListActivity.this);
    }

    /*
     * 从网络请求当前页的商家数据
     */
    private void loadNearbyShops() {

        // With no query, no request is sent and the progress dialog is not shown.
        if (query != null) {
            // Asks for page currentPage with pageSize (10) results and reuses every other
            // condition of the original query; ShopQueryCallback receives the result along with a
            // reference to this activity.
            queryTask = ActiveService.startQuery(
            		new ShopQueryCallback(MapRoundListActivity.this),
                    		query.keyword,
                            query.type,
                            query.trade_name,
                            query.lat,
                            query.lon,
                            currentPage,
                            query.order_by,
                            query.nearOrderBy,
                            pageSize,
                            query.dis,
                            query.cityId,
                            query.mark);
            // initProgressDialog made the dialog non-cancelable, so back can't dismiss it while
            // the request runs.
            progressDialog.show();
        }
    }
    
    /**
     * ProgressDialog的声明
     */
    ProgressDialog progressDialog;
    
    /*
     * 对应按钮的内容
     */
    @Override
    public void onClick(View v) {
        // Clicks are handled for every user.
            switch (v.getId()) {
                //关闭地图显示
                case R.id.maplist_list_button:
                    Analytics.track("FZB",getClass().getName());
                    // onBackPressed is used so that closing through this button also returns
                    // currentPage as the result.
                    this.onBackPressed();
                    break;
                //点击上一页	
                case R.id.map_mapview_leftbutton:
                    currentPage--;
                    // Leaving the last page brings the right arrow back. With 4 pages, going from
                    // page 4 to page 3 makes 3 == 4 - 1 true.
                    if (currentPage == totalPages - 1) {
                        rightButton.setVisibility(View.VISIBLE);
                    }
                    // Reaching the first page hides the left arrow, which is why the decrement
                    // above never runs from page 1 by a click.
                    if (currentPage == 1) {
                        leftButton.setVisibility(View.INVISIBLE);
                    }
                    refreshMap();
                    break;
                //点击下一页
                case R.id.map_mapview_rightbutton:
                    // Paging forward needs a loaded shop list; otherwise the click does nothing.
                    if (shopList != null && shopList.size() >= 1) {
                        currentPage++;
                        // Network state only matters for pages missing from pageCache; a cached
                        // page is redrawn the same way online or offline.
                        if (NetworkUtil.isNetworkAvailable(this)) {
                            /**
                             * 已缓存的页直接显示，否则从网络请求
                             */
                            if (pageCache.size() >= currentPage) {
                                // The size check treats pages as cached from 1 upward. With pages
                                // 1 to 3 cached, moving to page 3 redraws from the cache, while
                                // moving to page 4 starts a request.
                                refreshMap();
                                updateArrowVisibility(currentPage);
                            } else {
                                // The request is for the already incremented currentPage; drawing
                                // the result is left to ShopQueryCallback.
                                loadNearbyShops();
                            }
                        } else {
                            if (pageCache.size() >= currentPage) {
                                refreshMap();
                                updateArrowVisibility(currentPage);
                            } else {
                                // Offline with no cached copy, a retry toast is shown and the
                                // increment is undone, so currentPage still names the page on
                                // screen.
                                Toast.makeText(this, getApplicationContext().getString(R.string.retry), Toast.LENGTH_SHORT)
                                        .show();
                                currentPage--;
                            }
                        }
                    }
                    break;
            }
    }

    /*
     * 加载某一页的商家并显示页码
     */
    private void showPage(int pageNum) {
        // mapItems is replaced only when pageNum is in pageCache, but the page label is updated
        // either way.
        loadPageItems(pageNum);
        // The label is the page number placed between two string resources.
        pageText.setText(getApplicationContext().getString(R.string.list_map_di) + pageNum
                + getApplicationContext().getString(R.string.list_map_home));
    }

    /*
     * 到最后一页时隐藏RightButton,到第二页时显示LeftButton
     */
    final void updateArrowVisibility(int page) {
        // Only hides the right arrow on the last page and shows the left arrow on page 2; other
        // arrow states set by readIntentExtras and onClick are left as they are. With 5 pages,
        // moving to page 2 shows the left arrow and moving to page 5 hides the right one.
        if (page == totalPages) {
            rightButton.setVisibility(View.INVISIBLE);
        }
        if (page == 2) {
            leftButton.setVisibility(View.VISIBLE);
        }
    }

    //加载某一页的地图标注
    private void loadPageItems(int pageNum) {
        // A page missing from pageCache leaves mapItems and the empty tip unchanged.
        List<ShopListDto> list = pageCache.get(pageNum);
        if (list != null) {
            int listSize = list.size();
            mapItems = new ArrayList<BusStationOverlayItem>();
            // Converts the page's shops into overlay items for the query's city and hotel flag;
            // the shop count and the item count are compared below.
            CityCodeUtil.fillStations(list, mapItems, query.cityId, hotelFlag);
            int mapSize = mapItems.size();
            // The "no position" tip shows when no shop of the page yields a map item.
            if (mapSize == 0) {
                emptyTip.setVisibility(View.VISIBLE);
            } else {
                emptyTip.setVisibility(View.GONE);
            }
            showMismatchToast(listSize, mapSize);
        }
    }
    
    /**
     * 当在地图上显示的商家数目与列表中显示的商家数不同时给出提示
     * 
     * @param listSize 列表中的商家数
     * @param mapSize 地图上的商家数
     */
    public void showMismatchToast(int listSize,int mapSize) {
        // toastShown is static and stays true until the first mismatch, so the toast appears at
        // most once per process rather than once per activity. The log line is written on every
        // mismatch.
        if (listSize != mapSize) {
            LogUtil.print("1234", "showT" + toastShown);
            if (toastShown) {
                Toast.makeText(this, getResources().getString(R.string.map_toast_info), Toast.LENGTH_SHORT).show();
                toastShown = false;
            }
        }
    }

    /*
     * 按每页最后的位置把商家列表切分成多个页面缓存
     */
    public void buildPageCache() {
        // Builds pages 1 to pageOffsets.size() from sliceShops, so the offsets are expected under
        // keys 1..n.
        for (int i = 1; i <= pageOffsets.size(); i++) {
            pageCache.put(i, sliceShops(i));
        }
    }

    //缓存pageShopList
    public void putPageShops(int index, List<ShopListDto> pageShopList) {
        // Stores a page list under its 1-based number; onClick compares pageCache.size() with the
        // target page, so an added page counts as cached.
        pageCache.put(index, pageShopList);
    }

    //缓存pageIndex
    public void putPageOffset(int pageIndex, int index) {
        // Records where page pageIndex ends in shopList (exclusive), which is the bound sliceShops
        // uses.
        pageOffsets.put(pageIndex, index);
    }

    //得到此页的商家信息列表
    public List<ShopListDto> sliceShops(int pageIndex) {
        // A fresh list, so the page is not a view backed by shopList.
        List<ShopListDto> result = new ArrayList<ShopListDto>();
        int indexLenght = pageOffsets.size();
        if (pageOffsets != null && shopList != null) {
            // Page 1 starts at index 0, and with a single recorded offset the whole list is page
            // 1.
            if (pageIndex == 1) {
                if (indexLenght == 1) {
                    result.addAll(shopList);
                } else {
                    result.addAll(shopList.subList(0, pageOffsets.get(pageIndex)));
                }
            } else {
                // A later page runs from the previous page's end to its own end. Offsets {1:10,
                // 2:18} make page 2 subList(10, 18), which is 8 shops. A key missing from the
                // SparseIntArray reads as 0.
                int lastIndex = pageOffsets.get(pageIndex - 1);
                result.addAll(shopList.subList(lastIndex, pageOffsets.get(pageIndex)));
            }
        } else {
            // Returns null when there is no shop list.
            result = null;
        }
        return result;
    }

    /*
     * 翻页后刷新地图上显示的商家
     */
    final void refreshMap() {
        // showPage runs first so that mapItems holds the new page before drawing.
        showPage(currentPage);
        if (mapItems.size() != 0) {
            // Old overlays are cleared and the overlay layer is reinitialised, so markers from the
            // previous page don't remain.
            mapController.clearItems();
            mapView.getOverlays().clear();
            mapController.initOverlays();
            mapController.showItems(mapItems, 2, startIndex, 1, merchantMarker);
            mapController.updateMap(1);
        } else {
            // An empty page leaves a blank map at zoom 13 with the default icon set.
            mapController.setZoom(13);
            mapController.setDefaultIcon(CityCodeUtil.getDefaultIcon());
            mapController.clearItems();
            mapView.getOverlays().clear();
            mapView.refresh();
        }
    }

    //网络请求耗时操作的显示
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.map_retrieving_data));
        // Back can't dismiss the dialog; it stays until code dismisses it, at the latest in
        // onDestroy.
        progressDialog.setCancelable(false);
    }

    //停止MapView
    @Override
    protected void onPause() {
        // The shared map manager is stopped while this activity is in the background and restarted
        // in onResume.
        mapView.onPause();

        AppState app = AppState.getInstance(this);
        if (app.mapManager != null) {
            app.mapManager.stop();
        }
        super.onPause();
    }

    //开始MapView
    @Override
    protected void onResume() {
        mapView.onResume();
        // Records this activity as the application's current one.
        UmApplication.currentActivity = this;
        AppState app = AppState.getInstance(this);
        if (app.mapManager != null) {
            app.mapManager.start();
        }
        super.onResume();
    }

    //MapView销毁
    @Override
    protected void onDestroy() {
        mapView.destroy();
        super.onDestroy();
        // Cancels a request that is still in flight when the activity is destroyed.
        if (queryTask != null) {
            queryTask.cancel(true);
        }
        progressDialog.dismiss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarded so the map view keeps its state across recreation.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mapView.onRestoreInstanceState(savedInstanceState);
    }

    /*  
     * 按back键时把当前页码返回给上一页面
     */
    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives the page under PAGE_EXTRA_KEY with RESULT_OK.
        Intent data = new Intent();
        data.putExtra(PAGE_EXTRA_KEY, currentPage);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }
}
