/*
 * Shows a page of shops as markers on a map, with previous and next buttons and a button that
 * returns to the list. The shops come from the static ShopListStore.shops and the query comes from
 * the intent. splitPages cuts the list into pageCache entries keyed from 1. updatePage and
 * loadPage turn the current page into overlay items in poiList, and refreshPage redraws them.
 * Moving forward uses a cached full page when enough shops are held and otherwise calls
 * requestShops. onBackPressed returns the current page number to the caller under PAGE_EXTRA.
 */
package cn.com.altara.client12580.presentation.view.activities.map;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.module.map.BusOverlayManager;
import cn.com.altara.client12580.module.map.BusStationOverlayItem;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.module.network.ApiRequest;
import cn.com.altara.client12580.presentation.logic.shoplist.ShopListStore;
import cn.com.altara.client12580.presentation.model.dto.ShopListDto;
import cn.com.altara.client12580.presentation.model.dto.ShopListQuestDto;
import cn.com.altara.client12580.presentation.view.application.AppState;
import cn.com.altara.client12580.presentation.view.application.UmApplication;
import cn.com.altara.client12580.util.AccountUtil;
import cn.com.altara.client12580.util.CategoryUtil;
import cn.com.altara.client12580.util.CityCodeUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.NetworkUtil;
import cn.com.altara.client12580.util.ThemeManager;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapView;

import java.util.ArrayList;
import java.util.List;

public class MapListActivity extends Activity implements
        View.OnClickListener {

    static final String TAG = LogUtil.makeTag(MapListActivity.class, true);

    /**
     * Static, so the mismatch toast appears at most once per process, across all instances of this
     * screen.
     */
    private static boolean showMismatchWarning = true;

    /**
     * Shops per page; splitPages and the forward-paging check both divide by it.
     */
    private final static int MAX_PAGE_SIZE = 10;

    private ImageButton prevButton;
    private ImageButton nextButton;
    private Button listButton;
    private TextView pageText;

    private List<BusStationOverlayItem> poiList;
    private ApiRequest request;
    // 地图相关变量
    private MapView mapView;
    private BusOverlayManager overlayHelper;
    private ShopListQuestDto query = null;

    // 分页相关变量
    int currentPage = 1;
    private int pageSize = MAX_PAGE_SIZE;
    private int totalPages = 0;
    List<ShopListDto> shopList = null;

    /**
     * Maps page number (from 1) to a subList view of shopList, so the cached pages share storage
     * with shopList.
     */
    private SparseArray<List<ShopListDto>> pageCache = new SparseArray<List<ShopListDto>>();
    private int zoom = 0;
    private int hotelType = -1;
    private TextView tipNoPosition;
    private int theme = R.style.AppTheme_Default;
    Boolean cateFlag;

    public static String PAGE_EXTRA = "intent_page";
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Analytics.track("PAGE",this.getClass().getName());

        super.onCreate(savedInstanceState);
        // The theme is read from settings on first launch and from the saved bundle on
        // re-creation; setTheme must come before setContentView.
        if (savedInstanceState == null) {
            theme = ThemeManager.getInstance().getThemeId(this);
        } else {
            theme = savedInstanceState.getInt("theme");
        }
        setTheme(theme);
        AppState app = AppState.getInstance(this);
        if (app.mapManager == null) {
            app.mapManager = new BMapManager(getApplication());
            app.mapManager.init(null);
        }
        setContentView(R.layout.map_list_layout);

        // findViews must run before readIntentExtras, which changes button visibility and the page
        // label.
        findViews();
        // readIntentExtras fills poiList, so it has to run before the overlay manager gets its
        // items.
        readIntentExtras();

        mapView = (MapView) findViewById(R.id.mapView_list);
        overlayHelper = new BusOverlayManager(this, mapView, true);
        overlayHelper.initOverlay();
        overlayHelper.setItems(this.poiList, 2, this.zoom,
                2, null);
        overlayHelper.selectItem(1);

        bindListeners();
        createProgressDialog();
    }

    private void readIntentExtras() {

        query = (ShopListQuestDto) getIntent()
                .getSerializableExtra("map_list_quest");
        hotelType = getIntent().getIntExtra("hotel_or_hotel", -1);
        currentPage = getIntent().getIntExtra("map_page_num", 1);
        shopList = ShopListStore.shops;

        if (query != null) {
            cateFlag = CategoryUtil.checkCategory(query.cate);
            totalPages = query.total;
            // Only one visibility rule applies. Example: totalPages 5 with currentPage 1 hides
            // only prev, and totalPages 1 hides both buttons.
            if (totalPages == 1) {
                nextButton.setVisibility(View.INVISIBLE);
                prevButton.setVisibility(View.INVISIBLE);
            } else if (currentPage == totalPages) {
                nextButton.setVisibility(View.INVISIBLE);
            } else if (currentPage == 1) {
                prevButton.setVisibility(View.INVISIBLE);
            }
            if (shopList != null && shopList.size() > 0) {
                splitPages();
                updatePage(currentPage);
            }
        }
    }

    private void findViews() {
        prevButton = (ImageButton) findViewById(R.id.map_mapview_leftbutton);
        nextButton = (ImageButton) findViewById(R.id.map_mapview_rightbutton);
        listButton = (Button) findViewById(R.id.maplist_list_button);
        pageText = (TextView) findViewById(R.id.map_mapview_text);
        tipNoPosition = (TextView) findViewById(R.id.tip_no_position);
    }

    private void bindListeners() {
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        listButton.setOnClickListener(this);
    }

    private void requestShops() {
        if (query != null) {
            // Asks the server for currentPage with pageSize items; ShopListCallback receives the
            // result. Nothing is sent when query is null.
            request = ActiveService.searchShops(new ShopListCallback(this),query.keyword, query.type, query.trade_name, query.lat,
                    query.lon, currentPage, query.order_by,query.nearOrderBy, pageSize, query.dis, query.cityId, query.mark);
            progressDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated clicks are ignored, so one tap cannot move more than one page.
        if (AccountUtil.isRepeatedClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.maplist_list_button:
                Analytics.track("FLB", this.getClass().getName());

                this.onBackPressed();
                break;
            case R.id.map_mapview_leftbutton:
                // Going back only reads pageCache. Example: with totalPages 3, moving from 3 to 2
                // makes next visible again, and reaching 1 hides prev.
                currentPage--;
                if (currentPage == (totalPages - 1)) {
                    nextButton.setVisibility(View.VISIBLE);
                }
                if (currentPage == 1) {
                    prevButton.setVisibility(View.INVISIBLE);
                }
                refreshPage();
                break;
            case R.id.map_mapview_rightbutton:
                LogUtil.info(TAG,"-------------前------------:" + currentPage);
                if (shopList != null && shopList.size() >= 1) {
                    currentPage++;
                    if (NetworkUtil.isNetworkAvailable(this)) {
                        // Only full pages count: with 25 shops, 25/10 = 2, so pages 1–2 come from
                        // pageCache and page 3 is requested from the server.
                        if((shopList.size()/MAX_PAGE_SIZE) >= currentPage){
                            refreshPage();
                            updateButtons(currentPage);
                        }else{
                            requestShops();
                        }
                    } else {
                        if((shopList.size()/MAX_PAGE_SIZE) >= currentPage){
                            refreshPage();
                            updateButtons(currentPage);
                        }else{
                            Toast.makeText(
                                    this,
                                    getApplicationContext().getString(R.string.retry), Toast.LENGTH_SHORT).show();
                            // Offline with the page not held locally, the page counter is rolled
                            // back so currentPage still matches the page on screen.
                            currentPage--;
                        }
                    }
                }
                break;
        }
    }


    private void loadPage(int page) {
        // An uncached page leaves poiList as it was.
        List<ShopListDto> data = pageCache.get(page);
        if (data != null) {
            int rawSize = data.size();
            poiList = new ArrayList<BusStationOverlayItem>();
            CityCodeUtil.toOverlayItems(data, poiList, query.cityId,hotelType);
            // toOverlayItems can produce fewer items than shops; zero items shows tipNoPosition,
            // and any difference triggers the one-time warning.
            int correctSize = poiList.size();
            if (correctSize == 0)
                tipNoPosition.setVisibility(View.VISIBLE);
            else
                tipNoPosition.setVisibility(View.GONE);

            warnIfCountMismatch(rawSize, correctSize);
        }
    }

    public void warnIfCountMismatch(int count, int countCorected) {
        if (count != countCorected && showMismatchWarning) {
            Toast.makeText(this,
                    getResources().getString(R.string.map_toast_info),
                    Toast.LENGTH_SHORT).show();
            showMismatchWarning = false;
        }
    }

    private void updatePage(int page) {
        loadPage(page);
        // The page label is the number placed between two localized strings.
        pageText.setText(getApplicationContext().getString(R.string.list_map_di) + page
                + getApplicationContext().getString(R.string.list_map_home));
    }

    final void updateButtons(int page){
        // Hides next on the last page and shows prev on arriving at page 2, the first page that
        // has a predecessor.
        if(page == totalPages){
            nextButton.setVisibility(View.INVISIBLE);
        }
        if (page == 2) {
            prevButton.setVisibility(View.VISIBLE);
        }
    }

    public void splitPages() {
        // Rounds up so a partial last page still gets an entry. Example: 25 shops give 3 pages,
        // covering indices 0–9, 10–19 and 20–24.
        int page = (int) Math.ceil(shopList.size() / (MAX_PAGE_SIZE + 0.0));
        int pageCount = page;
        // split pages by MAX_PAGE_SIZE
        for (int i = 1; i <= pageCount; i++) {
            if (i == pageCount) {
                // The last page ends at shopList.size(), so a short final page never indexes past
                // the list.
                pageCache.put(i, shopList.subList((i - 1) * MAX_PAGE_SIZE,shopList.size()));
                break;
            }
            pageCache.put(i, shopList.subList((i - 1) * MAX_PAGE_SIZE, i * 10));
        }
    }

    /**
     * 更新当前页的数据
     */
    final void refreshPage() {
        // Needs a non-null poiList, which updatePage only guarantees when the page is in
        // pageCache.
        updatePage(currentPage);
        if (poiList.size() != 0) {
            overlayHelper.hidePopup();
            // Old markers are removed before re-initialising, so markers from the previous page do
            // not remain.
            mapView.getOverlays().clear();
            overlayHelper.initOverlay();
            overlayHelper.setItems(this.poiList, 2, this.zoom,
                    2, null);
            overlayHelper.selectItem(1);
        } else {
            // A page with no positioned shops resets to zoom 13 at the default point and shows an
            // empty map.
            overlayHelper.setZoom(13);
            overlayHelper.setCenter(CityCodeUtil.getDefaultPoint());
            overlayHelper.hidePopup();
            mapView.getOverlays().clear();
            mapView.invalidate();
        }
    }

    private void createProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.map_retrieving_data));
        // Not cancelable, so the user waits for requestShops to finish.
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        AppState app = AppState.getInstance(this);
        if (app.mapManager != null) {
            app.mapManager.stop();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        AppState app = AppState.getInstance(this);
        if (app.mapManager != null) {
            app.mapManager.start();
        }
        super.onResume();
    }

    @Override
    protected void onRestart() {

        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        mapView.destroy();
        super.onDestroy();
        // Any outstanding shop request is cancelled, and the progress dialog is dismissed.
        if (request != null)
            request.cancel(true);
        progressDialog.dismiss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate re-applies the same theme after re-creation.
        outState.putInt("theme", theme);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mapView.onRestoreInstanceState(savedInstanceState);
    }
    @Override
    public void onBackPressed(){
        Intent data = new Intent();
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // does not receive the page number.
        data.putExtra(PAGE_EXTRA, currentPage);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

}
