/*
 * Draws a bus line's stations on a Baidu map. The line's station DTOs arrive in the launching
 * Intent and are copied into BusStationPoint objects, then handed to BusLineMapHelper with display
 * mode 2. The map manager lives on the application object, so every map screen shares it; this
 * activity creates it on first use, starts it in onCreate and onResume, and stops it in onPause.
 * The chosen theme is saved in the instance state so a recreated activity keeps the same theme.
 */
package cn.com.altara.client12580.presentation.view.map;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.SettingsManager;
import cn.com.altara.client12580.module.map.BusLineMapHelper;
import cn.com.altara.client12580.module.map.BusStationPoint;
import cn.com.altara.client12580.module.stat.ActionTracker;
import cn.com.altara.client12580.presentation.application.UmApplication;
import cn.com.altara.client12580.presentation.model.dto.TrafficStationDto;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;

import java.util.ArrayList;
import java.util.List;

public class MapBusLineActivity extends MapActivity {

    private MapView mapView;

    private TextView infoText = null;

    /**
     * Map-ready copies of stations, built by loadStations and drawn by the helper.
     */
    private List<BusStationPoint> busStations;

    private ArrayList<TrafficStationDto> stations = new ArrayList<TrafficStationDto>();

    // 定位按钮
    private Button lbsButton;

    // 路线详情
    private Button detailButton;

    BusLineMapHelper busLineMapHelper;

    // 区分路线查询和换乘查询字段
    private int fromWhich = -1;

    // 页面显示信息。
    private String extraInfo = null;

    /** 主题 */
    private int themeId = R.style.AppTheme_Default;

    View.OnClickListener clickListener = new MapBusClickListener(this);

    View.OnClickListener altClickListener = new MapBusAltClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before any content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActionTracker.record("PAGE", this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The theme comes from settings on a fresh start and from the saved bundle on recreation.
        // It is set before setContentView so the layout inflates with it.
        if (savedInstanceState == null) {
            themeId = SettingsManager.getInstance().getThemeId(this);
        }
        else {
            themeId = savedInstanceState.getInt("theme");
        }
        setTheme(themeId);
        setContentView(R.layout.map_bus);
        UmApplication app = (UmApplication)this.getApplication();
        // The manager is created and initialised once and then reused by later map activities
        // through the application object.
        if (app.mapManager == null) {
            app.mapManager = new BMapManager(getApplication());
            app.mapManager.init("YOUR_BAIDU_MAP_KEY", null);
        }
        app.mapManager.start();
        // The manager is started before the map activity is initialised with it.
        super.initMapActivity(app.mapManager);

        mapView = (MapView)this.findViewById(R.id.map_bus_view);
        busLineMapHelper = new BusLineMapHelper(this, mapView);

        findViews();
        bindClickListeners();
        // loadStations must run before showRouteInfo, which branches on the fromWhich value it
        // reads, and before showStations, which draws its list.
        loadStations();
        showRouteInfo();
        busLineMapHelper.initOverlays();
        busLineMapHelper.showStations(busStations, -1);
        busLineMapHelper.setDisplayMode(2);
    }

    public void loadStations() {
        fromWhich = getIntent().getIntExtra("key_from_which", -1);
        busStations = new ArrayList<BusStationPoint>();
        stations = (ArrayList<TrafficStationDto>)getIntent().getSerializableExtra(
                "bus_line");
        for (int i = 0; i < stations.size(); i++) {
            BusStationPoint station = new BusStationPoint();
            station.setLat(stations.get(i).getLat());
            station.setLon(stations.get(i).getLon());
            String name = stations.get(i).getStationName();
            // A station keeps its default name when the DTO name is null or empty.
            if (!"".equals(name) && name != null) {
                station.setName(name);
            }
            station.setType(stations.get(i).getType());
            busStations.add(station);
        }

    }

    // 找到界面元素
    private void findViews() {
        infoText = (TextView)findViewById(R.id.map_bus_textView);
        lbsButton = (Button)findViewById(R.id.map_bus_lbs_btn);
        detailButton = (Button)findViewById(R.id.mapbus_detail_button);
    }

    // 绑定监听器
    private void bindClickListeners() {
        lbsButton.setOnClickListener(clickListener);
        detailButton.setOnClickListener(clickListener);
    }

    // 显示路线信息
    private void showRouteInfo() {
        if (fromWhich == 0) {
            StringBuffer desc = new StringBuffer();
            // The time extra is shown one higher than it arrives, so 0 is displayed as 1 (default
            // 1 shows as 2).
            desc.append(getResources().getString(R.string.traffic_result_empty2))
                    .append(getIntent().getIntExtra("time", 1) + 1)
                    .append(":")
                    .append(getIntent().getStringExtra("bus_info"));
            infoText.setText(desc);
        }
        else {
            infoText.setText(R.string.map_line);

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreate so the recreated activity picks the same theme.
        outState.putInt("theme", themeId);
    }

    @Override
    protected boolean isRouteDisplayed() {
        // The map never shows a driving route, so MapActivity is told none is displayed.
        return false;
    }

    @Override
    protected void onPause() {
        UmApplication app = (UmApplication)this.getApplication();
        if (app.mapManager != null) {
            // Stopping the shared manager while paused and restarting it in onResume keeps it
            // running only while the map is visible.
            app.mapManager.stop();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        UmApplication app = (UmApplication)this.getApplication();
        if (app.mapManager != null) {
            app.mapManager.start();
        }
        super.onResume();
    }
}
