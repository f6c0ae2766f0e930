/*
 * Lets the user mark a point on a Baidu map and open the shop list around it. onCreate applies the
 * saved or current theme, prepares the shared map manager, enables long presses and routes map
 * events to SearchMapListener. startSearch sends an address query for startLat and startLon, which
 * ShopSearchCallback handles, behind a progress dialog. openShopListOrWarn then starts
 * ShopListActivity with the city, coordinates and address, but only when the user's city id equals
 * cityId; otherwise it shows the city mismatch dialog. The coordinate, city and address fields are
 * package-private and are only read in the shown code.
 */
package cn.com.altara.client12580.presentation.view.activities.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.CityCodeUtil;
import cn.com.altara.client12580.util.ThemeManager;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.module.map.BusOverlayManager;
import cn.com.altara.client12580.module.map.MapEventListener;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.module.network.ApiRequest;
import cn.com.altara.client12580.presentation.model.dto.ShopListQuestDto;
import cn.com.altara.client12580.presentation.view.activities.shop.ShopListActivity;
import cn.com.altara.client12580.presentation.view.application.AppState;
import cn.com.altara.client12580.presentation.view.application.UmApplication;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapView;

public class MapSearchActivity extends Activity {

    MapView searchMapView;

    //管理百度地图
    BusOverlayManager mapController;

    //起点的经度和纬度
    String startLat, startLon;

    String keyword;

    //所属的城市
    String cityId;
    
    /**
     * Sent to the shop list together with the coordinates.
     */
    String address;

    //地址查询请求
    ApiRequest searchTask;

    //地图界面的城市名
    private String cityName;

    //长按地图的提示TextView
    TextView tipText;

    ProgressDialog progressDialog;

    //对话框
    AlertDialog errorDialog;
    /**
     * Shown when the user's city and cityId differ or either one is missing.
     */
    private AlertDialog cityMismatchDialog;

    //当前的城市id
    private String userCityId;

    // 当前的皮肤主题
    private int themeId = R.style.AppTheme_Default;

    // 地图点击事件的监听器
    MapEventListener screenListener = new SearchMapListener(this);

    /*
     * 初始化主题、地图和各个对话框
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Analytics.track("PAGE",getClass().getName());
        super.onCreate(savedInstanceState);
        // On first creation the theme comes from ThemeManager; after recreation, the id saved
        // under "theme" is reused so the theme doesn't change.
        if (savedInstanceState == null) {
            themeId = ThemeManager.getInstance().getTheme(this);
        } else {
            themeId = savedInstanceState.getInt("theme");
        }
        // setTheme has to come before setContentView to affect the inflated views.
        setTheme(themeId);
        
        // 初始化百度地图的管理器
        AppState app = AppState.getInstance(this);
        // The shared AppState map manager is created only once, and before setContentView so the
        // layout's MapView can be inflated.
        if (app.mapManager == null) {
            app.mapManager = new BMapManager(getApplication());
            app.mapManager.init(null);
        }

        setContentView(R.layout.map_search_layout);
        // 初始化地图
        searchMapView = (MapView) findViewById(R.id.mapview_search);
        mapController = new BusOverlayManager(this, searchMapView, true);

        // Has to run before initCityDialog, whose message is formatted with cityName.
        initCityInfo();

        mapController.initOverlays();
        mapController.setZoom(13);
        mapController.setDefaultIcon(CityCodeUtil.getDefaultIcon());
        // Long presses are turned on so the user can mark a point; the events reach
        // screenListener.
        mapController.enableLongPress();
        // 设置地图点击的监听器
        mapController.setMapEventListener(screenListener);

        initProgressDialog();
        initCityDialog();
        initErrorDialog();
    }

    /*
     * 初始化根据所在城市来提示的信息
     */
    private void initCityInfo() {
        cityName = AppState.getInstance(getApplicationContext())
                .getCityName();
        userCityId = AppState
                .getInstance(getApplicationContext()).getUserCityId();
        tipText = (TextView) findViewById(R.id.tip_longtouch_text);
    }

    //使用搜索功能，与对应的请求服务相关联
    final void startSearch() {
        // The returned request is kept so that onDestroy can cancel it.
        searchTask = ActiveService.startAddressQuery(
                new ShopSearchCallback(this), 
                startLat, startLon
        );
        progressDialog.show();
    }

    //如果用户所在城市与当前所选城市相同则打开商家列表，否则提示用户所在城市与所选城市不同
    final void openShopListOrWarn() {
        // Both ids must be non-null and non-empty; a missing id is handled like a mismatch.
        if (userCityId != null && !"".equals(userCityId)
                && cityId != null && (!"".equals(cityId))) {
            if (userCityId.equals(cityId)) {
                ShopListQuestDto quest = new ShopListQuestDto();
                quest.cityId = cityId;
                quest.lat = startLat;
                quest.lon = startLon;
                quest.address = address;

                Intent intent = new Intent(this, ShopListActivity.class)
                        .putExtra("mapinfo", quest).putExtra("map_search", 1);
                startActivity(intent);
                // finish removes the map from the back stack, so back from the shop list skips it.
                finish();
            } else {
                cityMismatchDialog.show();
            }
        } else {
            cityMismatchDialog.show();
        }

    }

    //初始化定位耗时处理提示
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getApplicationContext().getResources()
                .getString(R.string.map_retrieving_data));
        // Back cancels the dialog, which SearchCancelListener handles, while touches outside it do
        // not.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new SearchCancelListener(this));
    }

    /**
     * 网络错误提示dialog，提供重试和取消两个选项
     */
    private void initErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.map_search_net_err))
                .setPositiveButton(
                        getString(R.string.map_search_button_retry),
                        new SearchRetryClickListener(this))
                .setNegativeButton(
                        getString(R.string.dialog_button_negative),
                        new SearchNegativeClickListener(this));
        // Back can't dismiss the error dialog, so the user has to choose retry or cancel.
        builder.setCancelable(false);
        errorDialog = builder.create();
    }

    /*
     * 初始化当前城市错误对话框
     */
    private void initCityDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(
                getString(R.string.map_search_button_city,
                        cityName))
                .setCancelable(false)
                .setPositiveButton(
                        getString(R.string.map_search_button_know),
                        new KnowClickListener(this));
        builder.setCancelable(false);
        cityMismatchDialog = builder.create();
    }

    //停止MapView
    @Override
    protected void onPause() {
        searchMapView.onPause();

        AppState app = AppState.getInstance(this);
        if (app.mapManager != null) {
            app.mapManager.stop();
        }
        super.onPause();
    }

    //开始MapView
    @Override
    protected void onResume() {
        searchMapView.onResume();

        UmApplication.currentActivity = this;
        AppState app = AppState.getInstance(this);
        if (app.mapManager != null) {
            app.mapManager.start();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        searchMapView.destroy();
        super.onDestroy();

        // Cancels an address query that is still running at destroy time.
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        progressDialog.dismiss();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved for the restore branch in onCreate.
        outState.putInt("theme", themeId);
        searchMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        searchMapView.onRestoreInstanceState(savedInstanceState);
    }
}
