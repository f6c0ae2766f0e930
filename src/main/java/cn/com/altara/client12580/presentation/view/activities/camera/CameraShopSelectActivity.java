/*
 * Lets the user pick a shop from a list of followed shops and a second list that holds either
 * nearby shops or search results. Nearby data depends on location: onCreate adds a
 * LocationObserver to CityManager and requests a fix. onLocationResult then loads nearby shops
 * only when the located city equals the selected city, and removes the observer so each request is
 * handled once. Searches come back through GlobalCache, which onResume reads to switch into search
 * mode via searchNearby. setViewState is the single switch for panel visibility, with states 1 and
 * 2 forwarded to ViewStateHandler.
 */
package cn.com.altara.client12580.presentation.view.activities.camera;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.CityCodeUtil;
import cn.com.altara.client12580.util.GlobalCache;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.ThemeManager;
import cn.com.altara.client12580.module.location.CityManager;
import cn.com.altara.client12580.module.location.LocationInfo;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.presentation.presenter.camera.ShopPresenter;
import cn.com.altara.client12580.presentation.model.dto.AttentionDto;
import cn.com.altara.client12580.presentation.model.dto.ShopListDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.ResultCallback;
import cn.com.altara.client12580.presentation.view.activities.SearchActivity;
import cn.com.altara.client12580.presentation.view.activities.shop.ShopAddActivity;
import cn.com.altara.client12580.presentation.view.application.AppState;
import cn.com.altara.client12580.presentation.view.application.UmApplication;
import cn.com.altara.client12580.presentation.view.common.ProgressKeyListener;
import cn.com.altara.client12580.presentation.view.widgets.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * 选择商家界面
 */
public class CameraShopSelectActivity extends BaseActivity {
    static final String TAG = LogUtil.makeTag(CameraShopSelectActivity.class, true);

    /**
     * Static, so the live screen can be reached without holding a reference; it is set in onCreate
     * and cleared in onDestroy.
     */
    public static CameraShopSelectActivity instance = null;
    /** 附近列表是否加载过了 */
    public static boolean nearbyLoaded = false;

    /** 关注的商家列表 */

    private LinearLayoutForListView beenList;

    /**
     * Holds nearby shops, or search results when searching is true.
     */
    LinearLayoutForListView nearbyList;
    TextView nearbyEmptyText;
    TextView notDataText;
    private LinearLayout beenLayout;
    // 附近列表
    private LinearLayout nearbyListLayout;
    /** 没有店面的时候所显示的view */
    private LinearLayout shopNullLayout;
    // 语音搜索按钮
    private Button voiceButton;

    private LinearLayout loadFailLayout;
    // 刷新按钮
    private Button refreshButton;
    private Button addButton;
    // 清除按钮
    private ImageView clearImage;
    private LinearLayout noDataLayout;
    // 数据
    List<ShopListDto> shopList;

    List<AttentionDto> attentionList;
    private TextView nearbyTitle;

    // 定位
    CityManager locationService;
    // 是否处于搜索结果状态
    boolean searching = false;
    /**
     * Set from GlobalCache in onResume; searchNearby needs it to be non-null, and the add button
     * passes it on as the new shop's name.
     */
    String searchKeyword;
    /**
     * Reset to 1, together with resultPage, whenever a search starts from onResume, a voice search
     * opens or the search is cleared.
     */
    int pageNo = 1;
    private EditText searchEdit;

    boolean firstLoad = true;

    /**
     * Maps a state number to visibility changes, and unknown numbers do nothing. For example, the
     * refresh path calls 1 then 3: state 1 is only posted to the handler and runs later on the
     * main loop, while state 3 hides the nearby, followed, failure and empty-shop layouts
     * immediately. States 3 to 12 touch views directly and so need initViews to have run.
     */
    public void setViewState(int state) {
        switch (state) {
        case 1:
            handler.sendEmptyMessage(1);
            break;
        case 2:
            handler.sendEmptyMessage(2);
            break;
        case 3:
            nearbyListLayout.setVisibility(View.GONE);
            beenLayout.setVisibility(View.GONE);
            loadFailLayout.setVisibility(View.GONE);
            shopNullLayout.setVisibility(View.GONE);
            LogUtil.info(TAG, "列表全部不显示");
            break;
        case 4:
            clearImage.setVisibility(View.GONE);
            break;
        case 5:
            beenLayout.setVisibility(View.GONE);
            break;
        case 6:
            nearbyEmptyText.setVisibility(View.GONE);
            beenLayout.setVisibility(View.VISIBLE);
            break;
        case 7:
            nearbyEmptyText.setVisibility(View.GONE);
            nearbyListLayout.setVisibility(View.VISIBLE);
            break;
        case 8:
            nearbyListLayout.setVisibility(View.GONE);

            break;
        case 9:
            loadFailLayout.setVisibility(View.GONE);
            LogUtil.info(TAG, "网络超时界面不显示");
            break;
        case 10:
            shopNullLayout.setVisibility(View.VISIBLE);
            break;
        case 11:
            loadFailLayout.setVisibility(View.VISIBLE);
            break;
        case 12:
            clearImage.setVisibility(View.VISIBLE);
            break;
        }
    }

    /**
     * Created at field initialisation, so setViewState(1) can be called in onCreate before any
     * view is found.
     */
    private Handler handler = new ViewStateHandler(this);
    boolean resumed = false;

    int resultPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard is kept hidden on entry, because tapping the search field opens
        // SearchActivity instead of editing here.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.camera_shop_select_layout);
        // Set first so the static reference is valid for the whole life of the screen.
        instance = this;
        commentMode = getIntent().getBooleanExtra("comment", false);
        setViewState(1);
        // The presenter must exist before the followed-shop adapter is built below.
        shopPresenter = new ShopPresenter(locationCallback, shopCallback);
        initViews();
        bindListeners();
        // All panels stay hidden until data or a location result decides which ones to show.
        setViewState(3);
        beenList.setAdapter(shopPresenter.createBeenAdapter(1), 10);
        // 初始化CityManager
        locationService = CityManager.getInstance(this);
        // 等待获取
        locationService.addObserver(observer);
        // The observer is added before the request so the result can reach it.
        locationService.requestLocation(true);// 添加之后获取一次位置信息

        // shopList is created only after the location request; the clear and search paths check it
        // for null before clearing.
        shopList = new ArrayList<ShopListDto>();
    }

    boolean commentMode = false;

    /**
     * 附近列表点击
     */
    private View.OnClickListener nearbyItemClickListener = new NearbyItemClickListener(this);

    private View.OnClickListener beenItemClickListener = new BeenItemClickListener(this);

    View.OnClickListener clickListener = new SelectClickListener(this);

    /** 是否处于可以回调的状态 */
    private boolean locationEnabled = true;

    ShopPresenter shopPresenter;

    ResultCallback shopCallback = new ShopCallback(this);

    /**
     * 位置回调返回
     */
    private ResultCallback locationCallback = new LocationCallback(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.camera_shop_select_rdit:
        	Analytics.trackEvent("FSS", getClass().getName());
            Intent searchIntent = new Intent(this, SearchActivity.class);
            searchIntent.putExtra("camera_shop_search",
                    "camera_shop_search");
            // The current text and hint are handed to SearchActivity so the search screen opens in
            // the same state.
            String text = searchEdit.getText().toString();
            if (text == null) {
                text = "";
            }
            searchIntent.putExtra("key_search_edittext_hint", searchEdit.getHint());
            searchIntent.putExtra("key_search_string", text);
            startActivity(searchIntent);
            break;

        case R.id.camera_search_clear:
            // Clearing leaves search mode: results are dropped, the followed list is rebuilt, the
            // title returns to the nearby heading and location is requested again, since
            // onLocationResult removed the observer after the previous fix.
            if (shopList != null) {
                shopList.clear();
            }
            searchEdit.setText("");
            setViewState(3);
            beenList.setAdapter(shopPresenter.createBeenAdapter(1), 10);
            nearbyTitle.setText("附近列表");
            setViewState(4);
            setViewState(1);
            searching = false;
            // 重新开启定位

            locationService.addObserver(observer);
            locationService.requestLocation(true);// 添加之后获取一次位置信息
            resultPage = 1;
            pageNo = 1;
            break;

        case R.id.voice_btn:
            // The page counters are reset before the voice search opens, because its keyword comes
            // back through onResume.
            resultPage = 1;
            pageNo = 1;
            Intent searchIntent2 = new Intent(this, SearchActivity.class);
            searchIntent2.putExtra("camera_shop_search",
                    "camera_shop_search");
            searchIntent2.putExtra("voice_tag", 1139);
            startActivity(searchIntent2);
            break;
        case R.id.addButton:
            String city = ThemeManager.getInstance().getString(CameraShopSelectActivity.this,
                    "my_city");
            // The add-shop screen opens only when a city is stored under "my_city"; its city id
            // comes from CityCodeUtil and the current keyword is passed as the shop name. The
            // event is tracked even when no screen opens.
            if (city != null && !city.equals("")) {
                String cityId = CityCodeUtil.getCityId(city);
                Intent intent = new Intent(CameraShopSelectActivity.this, ShopAddActivity.class);
                intent.putExtra("add_shop_cityId", cityId);
                intent.putExtra("add_shop_name", this.searchKeyword);
                startActivity(intent);
            }
            Analytics.trackEvent("FTJ", getClass().getName());
            break;
        case R.id.view_error_layout_refresh_btn:
            // 刷新加载商家列表
            setViewState(1);
            setViewState(3);
            // In search mode a refresh repeats the search; otherwise it re-adds the observer and
            // asks for a new fix.
            if (searching) {
                searchNearby();
            } else {
                locationService = CityManager.getInstance(this);
                locationService.addObserver(observer);
                locationService.requestLocation(true);
            }
            break;
        }
    }

    protected void initViews() {
        // 搜索项
        searchEdit = (EditText) findViewById(R.id.camera_shop_select_rdit);
        nearbyTitle = (TextView) findViewById(R.id.camera_shop_select_nearby);
        // 关注的商家列表
        beenList = (LinearLayoutForListView) findViewById(R.id.shop_select_been_list);
        nearbyList = (LinearLayoutForListView) findViewById(R.id.shop_select_nearby_list);
        beenLayout = (LinearLayout) findViewById(R.id.camera_shop_select_been_layout);
        // 门店查询失败界面
        loadFailLayout = (LinearLayout) findViewById(R.id.camera_data_fail_load);
        refreshButton = (Button) findViewById(R.id.view_error_layout_refresh_btn);
        // 清除搜索
        clearImage = (ImageView) findViewById(R.id.camera_search_clear);
        notDataText = (TextView) findViewById(R.id.camera_not_data_text);
        // 附近列表
        nearbyListLayout = (LinearLayout) findViewById(R.id.shop_select_nearby_list_layout);
        // 没有数据的情况下
        noDataLayout = (LinearLayout) findViewById(R.id.camera_no_data);
        voiceButton = (Button) findViewById(R.id.voice_btn);
        shopNullLayout = (LinearLayout) findViewById(R.id.camera_shop_null);
        addButton = (Button) findViewById(R.id.addButton);
        nearbyEmptyText = (TextView) findViewById(R.id.shop_near_list_textView);

    }

    protected void bindListeners() {
        voiceButton.setOnClickListener(this);
        clearImage.setOnClickListener(this);
        searchEdit.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        beenList.setOnclickLinstener(beenItemClickListener);
        nearbyList.setOnclickLinstener(nearbyItemClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 998 finishes this screen. Request 786 opens PhotoUploadingActivity, but only
        // when GlobalCache holds a "shop_camera_url" entry.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 998:
                this.finish();
                break;
            }

            if (resultCode == RESULT_OK) {
                if (GlobalCache.get("shop_camera_url") != null) {
                    switch (requestCode) {
                    case 786:
                        startActivity(new Intent(this, PhotoUploadingActivity.class));
                        break;
                    }
                }
            }
        }
    }

    ProgressDialog progressDialog;

    /**
     * 显示加载框
     */
    void showProgress(boolean show) {
        // A new dialog is created on every show, while hiding dismisses only the most recent one,
        // and only while it is showing and the activity is not finishing.
        if (show) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.is_retrieving_data));
            progressDialog.setCancelable(false);
            progressDialog.setOnKeyListener(new ProgressKeyListener(this));
            progressDialog.show();
        } else {
            if (progressDialog != null && progressDialog.isShowing() && this != null
                    && !isFinishing()) {
                progressDialog.dismiss();
            }
        }
    }

    final void onLocationResult() {
        // Reads the latest LocationInfo from AppState; nothing happens when it is null or its
        // state is not 0 to 3.
        LocationInfo info = AppState.getInstance(this).getLocationInfo();
        if (info != null) {
            switch (info.state) {
            // 正在定位
            case 0:
                LogUtil.info(TAG, "正在定位*");
                break;
            // 定位成功
            case 1:
                // Coordinates are saved and the lists changed only while locationEnabled is set;
                // the observer is removed either way.
                if (locationEnabled) {

                    Float longitude = info.longitude;
                    Float latitude = info.latitude;

                    // The fix is stored as strings under "lon" and "lat"; for example, a longitude
                    // of 116.4 is saved as "116.4".
                    ThemeManager.getInstance().putString(this, "lon", longitude.toString());
                    ThemeManager.getInstance().putString(this, "lat", latitude.toString());
                    boolean sameCity = true;
                    AppState appState = AppState.getInstance(UmApplication.getInstance());
                    LocationInfo locationInfo = appState.getLocationInfo();
                    String cityInfoStr = appState.getSelectedCity();
                    String currentCity = locationInfo != null ? locationInfo.city : null;
                    // 根据当前定位出来的城市判断当前用户是否在开城的城市
                    if (currentCity == null || !currentCity.equals(cityInfoStr)) {
                        sameCity = false;
                    }
                    // 当前城市为开城城市
                    if (sameCity) {

                        // Loads page 1 of nearby shops with no keyword and marks the nearby list
                        // as loaded.
                        nearbyList.setAdapter(shopPresenter.createShopAdapter(1, null, true), 10);
                        nearbyLoaded = true;
                        LogUtil.info(TAG, "*请求附近列表*");
                    } else {
                        // 非开城城市
                        // 1 关注列表有内容
                        if (attentionList.size() != 0) {
                            // Outside the selected city, nearby is marked as not loaded.
                            // attentionList must be non-null here: when it has entries only the
                            // followed shops are shown, and when it is empty the nearby empty text
                            // is also shown.
                            nearbyLoaded = false;
                            // 1显示关注列表
                            setViewState(2);
                            // 2 附近不显示
                            setViewState(8);
                        }
                        // 2 关注列表为空
                        else {
                            // 1 显示附近的暂无数据
                            nearbyEmptyText.setVisibility(View.VISIBLE);
                            nearbyLoaded = false;
                            // 显示关注
                            setViewState(2);
                        }
                    }
                }
                // Removing the observer means each requestLocation produces one handled result;
                // clear and refresh add it back before asking again.
                locationService.deleteObserver(observer);
                LogUtil.info(TAG, "*定位成功*");
                break;
            // 定位失败
            case 2:
                // Failure and warning both send handler message 3 when followed shops exist;
                // otherwise failure sends 7 and warning sends 8.
                if (attentionList.size() != 0) {
                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(7);
                }
                locationService.deleteObserver(observer);
                LogUtil.info(TAG, "*定位失败*");
                break;
            // 定位警告
            case 3:
                if (attentionList.size() != 0) {
                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(8);
                }
                locationService.deleteObserver(observer);
                LogUtil.info(TAG, "*定位失败*");
                break;
            }
        }
    }

    /**
     * 定位结果回调(只执行一次)
     */
    Observer observer = new LocationObserver(this);

    @Override
    protected void onResume() {
        super.onResume();
        if (((String) GlobalCache.get("camera_shop_search")) != null) {
            // A keyword left in GlobalCache by the search screen is read with take and switches
            // this screen into search mode.
            searchKeyword = (String) GlobalCache.take("camera_shop_search");
            setViewState(1);
            searchNearby();
            resultPage = 1;
            pageNo = 1;
        }

        if (GlobalCache.get("isUploading") != null
                && (Boolean) GlobalCache.take("isUploading")) {
        }
    }

    @Override
    protected void onDestroy() {
        if (locationService != null) {
            // Removing the observer stops CityManager from calling back into a destroyed screen.
            locationService.deleteObserver(observer);
        }
        // The static reference is cleared only if it still points here, so a newer instance is
        // left in place.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void searchNearby() {
        setViewState(3);
        searchEdit.setText(searchKeyword);
        // Moves the cursor to the end of the keyword, for example to position 3 for a three-letter
        // word; searchKeyword must be non-null.
        int length = searchKeyword.length();
        searchEdit.setSelection(length);
        setViewState(12);
        LogUtil.info(TAG, "*执行onResume*");
        // Records the result state in GlobalCache under "isResult".
        GlobalCache.put("isResult", "Result");
        // 搜索结果列表
        nearbyTitle.setText(getString(R.string.search_result));
        // Page 1 of results for the keyword replaces the nearby list's adapter; setting searching
        // afterwards makes refresh repeat this search.
        nearbyList.setAdapter(shopPresenter.createShopAdapter(1, searchKeyword, true), 10);
        searching = true;

        if (shopList != null) {
            shopList.clear();
        }
    }
}
