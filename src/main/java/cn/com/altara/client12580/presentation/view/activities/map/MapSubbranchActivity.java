/*
 * Draws the branch shops passed in the Intent as markers on a Baidu map. onCreate applies the
 * saved or current theme, creates the shared map manager if needed, and binds the back button and
 * empty tip. It then converts the "subbranch" list into overlay items through
 * CityCodeUtil.fillStations and draws them with no merchant marker. The pause and resume steps
 * stop and start the shared map manager along with the map view.
 */
package cn.com.altara.client12580.presentation.view.activities.map;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.CityCodeUtil;
import cn.com.altara.client12580.util.ThemeManager;
import cn.com.altara.client12580.module.map.BusOverlayManager;
import cn.com.altara.client12580.module.map.BusStationOverlayItem;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.presentation.model.dto.ShopListDto;
import cn.com.altara.client12580.presentation.view.application.AppState;
import cn.com.altara.client12580.presentation.view.application.UmApplication;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapView;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收传递而来的分店信息并在地图上绘制分店图标的Activity
 */
public class MapSubbranchActivity extends Activity {
    
    //地图模块
    private MapView mapView;
    
    /**
     * Draws the branch markers; created once in onCreate.
     */
    private BusOverlayManager mapController;
    
    //分店的位置表示
    private List<BusStationOverlayItem> points = new ArrayList<BusStationOverlayItem>();
    

    //缓存分店信息
    private List<ShopListDto> shops = null;

    private Button backButton;
    
    //没有可显示位置时的提示
    private TextView emptyTip;
    
    private String cityId;
    
    /**
     * Defaults to -1 when the "hotel_or_hotel" extra is absent; passed to fillStations.
     */
    private int hotelFlag = -1;
    
    //位置索引
    private int initialIndex = 0;

 // 当前的皮肤主题
    private int themeId = R.style.AppTheme_Default;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Analytics.track("PAGE",getClass().getName());
        super.onCreate(savedInstanceState);
        // On first creation the theme comes from ThemeManager; after recreation, the id saved
        // under "theme" is reused.
        if (savedInstanceState == null) {
            themeId = ThemeManager.getInstance().getTheme(this);
        } else {
            themeId = savedInstanceState.getInt("theme");
        }
        setTheme(themeId);
        AppState app = AppState.getInstance(this);
        // The shared manager is created only once, and before setContentView so the layout's
        // MapView can be inflated.
        if (app.mapManager == null) {
            app.mapManager = new BMapManager(getApplication());
            app.mapManager.init(null);
        }
        
        setContentView(R.layout.map_subbranch_layout);
        // bindViews runs before readIntentExtras because fillPoints toggles emptyTip.
        this.bindViews();
        this.readIntentExtras();
        mapView = (MapView) findViewById(R.id.bmapView1);
        //初始化mapController
        mapController = new BusOverlayManager(this, mapView, true);
        mapController.initOverlays();
        // points starts as an empty list and is never null, so an absent "subbranch" extra just
        // gives an empty map.
        mapController.showItems(points, 2, initialIndex, 2, null);
        mapController.updateMap(1);
    }
    
    //从Intent读取分店列表
    private void readIntentExtras() {
        Bundle data = getIntent().getExtras();
        // Unchecked cast of the extra to a list of ShopListDto.
        shops = (List<ShopListDto>) data.get("subbranch");
        hotelFlag = getIntent().getIntExtra("hotel_or_hotel", -1);
        cityId = data.getString("cityId");
        // Without a shop list the empty tip keeps its visibility from the layout.
        if (shops != null)
        fillPoints();
    }
    
    //把分店转换为地图标注
    private void fillPoints() {
    	// Appends the branches' overlay items to points for the given city and hotel flag; an
    	// empty result shows the no-position tip.
    	CityCodeUtil.fillStations(shops, points, cityId, hotelFlag);
        if (points.size() == 0) {
            emptyTip.setVisibility(View.VISIBLE);
        } else {
            emptyTip.setVisibility(View.GONE);
        }
    }
    //暂停MapView
    @Override
    protected void onPause() {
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
        UmApplication.currentActivity = this;
        AppState app = AppState.getInstance(this);
        if (app.mapManager != null) {
            app.mapManager.start();
        }
        super.onResume();
    }
    
    //销毁MapView
    @Override
    protected void onDestroy() {
        mapView.destroy();
        super.onDestroy();
    }
    
    //设置返回按钮事件监听器
    private void bindViews() {
        backButton = (Button) findViewById(R.id.maplist_list_button);
        // BackClickListener is handed this activity.
        backButton.setOnClickListener(new BackClickListener(this));
        emptyTip = (TextView) findViewById(R.id.tip_no_position);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate restores the same theme after recreation.
        outState.putInt("theme", themeId);
        mapView.onSaveInstanceState(outState);
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mapView.onRestoreInstanceState(savedInstanceState);
    }
    
}
