/*
 * Shows one bus line on a Baidu map. Station records passed in the "bus_line" intent extra become
 * BusStationOverlayItem markers, which BusOverlayManager draws, and the caption depends on the
 * "key_from_which" extra. The theme comes from ThemeManager on first start and from saved state
 * after recreation. The BMapManager kept in AppState is created on demand, then started and
 * stopped with this activity's resume and pause.
 */
package cn.com.altara.client12580.presentation.view.activities.map;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.ThemeManager;
import cn.com.altara.client12580.module.map.BusOverlayManager;
import cn.com.altara.client12580.module.map.BusStationOverlayItem;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.presentation.model.dto.TrafficStationDto;
import cn.com.altara.client12580.presentation.view.application.AppState;
import cn.com.altara.client12580.presentation.view.application.UmApplication;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapView;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交详细信息
 * 
 */
public class MapBusLineActivity extends Activity {

	private MapView mapView;
	BusOverlayManager busOverlay;

	private List<BusStationOverlayItem> busStations;

	private ArrayList<TrafficStationDto> stations = new ArrayList<TrafficStationDto>();

	private Button lbsButton;
	private Button detailButton;
	private TextView infoText = null;
	private int fromWhich = -1;
	private int theme = R.style.AppTheme_Default;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Analytics.onEvent("PAGE", getClass().getName());
		super.onCreate(savedInstanceState);

		// Restoring the saved theme keeps the look the same across recreation; setTheme has to
		// come before setContentView.
		if (savedInstanceState == null) {
			this.theme = ThemeManager.getInstance().getTheme(this);
		} else {
			theme = savedInstanceState.getInt("theme");
		}
		setTheme(theme);
		
		AppState app = AppState.getInstance(this);
		// The map manager is shared through AppState, so it is built only once, and it is
		// initialised before the layout holding the MapView is inflated.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplication());
			app.mapManager.init(null);
		}
		setContentView(R.layout.map_busline_layout);
		mapView = (MapView) findViewById(R.id.map_bus_view);
		busOverlay = new BusOverlayManager(this, mapView, true);
		bindViews();
		setListeners();

		// loadStations must run first: it sets fromWhich, which showBusInfo reads, and fills
		// busStations, which addBusLine draws.
		loadStations();
		showBusInfo();

		busOverlay.initOverlay();
		busOverlay.addBusLine(busStations, -1);
		busOverlay.showOverlay(2);
		this.mapView.refresh();

	}

	public void loadStations() {
		fromWhich = getIntent().getIntExtra("key_from_which", -1);
		busStations = new ArrayList<BusStationOverlayItem>();
		stations = (ArrayList<TrafficStationDto>) getIntent()
				.getSerializableExtra("bus_line");

		// A missing or empty extra leaves busStations empty, so the map shows no stations.
		if (stations != null && stations.size() >= 1) {
			for (int i = 0; i < stations.size(); i++) {
				BusStationOverlayItem bs = new BusStationOverlayItem();

				bs.setLat(stations.get(i).getLat());
				bs.setLon(stations.get(i).getLon());
				String busStationName = stations.get(i).getStationName();
				// Blank or null names are left unset on the item.
				if (!"".equals(busStationName) && busStationName != null) {
					bs.setName(busStationName);
				}

				bs.setType(stations.get(i).getType());
				bs.setDistance("");
				busStations.add(bs);
			}
		}
	}

	// 绑定元素
	private void bindViews() {
		infoText = (TextView) findViewById(R.id.map_bus_textView);
		lbsButton = (Button) findViewById(R.id.map_bus_lbs_btn);
		detailButton = (Button) findViewById(R.id.mapbus_detail_button);
	}

	private void setListeners() {
		lbsButton.setOnClickListener(clickListener);
		detailButton.setOnClickListener(clickListener);
	}

	View.OnClickListener clickListener = new MapBusLineClickListener(this);

	View.OnClickListener secondClickListener = new MapBusLineSecondClickListener(this);

	private void showBusInfo() {
		// When fromWhich is 0, the caption is the prefix string, then the "time" extra plus one, a
		// colon and "bus_info". Time 0 gives "1:", and a missing time defaults to 1 and shows
		// "2:". The detail button is hidden only in this case.
		if (fromWhich == 0) {
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer
					.append(getResources().getString(
							R.string.traffic_result_empty2))
					.append(getIntent().getIntExtra("time", 1) + 1)
					.append(":").append(getIntent().getStringExtra("bus_info"));
			infoText.setText(stringBuffer);
			detailButton.setVisibility(View.GONE);
		} else {
			infoText.setText(R.string.map_line);
			detailButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		// The shared manager is stopped while the page is hidden and restarted in onResume, which
		// also records this activity as the current one.
		AppState app = AppState.getInstance(this);
		if (app.mapManager != null) {
			app.mapManager.stop();
		}
		super.onPause();

	}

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

	@Override
	protected void onDestroy() {
		/**
		 * 在Activity执行destroy时，需要调用MapView.destroy()，实现地图生命周期管理
		 */
		mapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so that onCreate can restore the same theme instead of asking ThemeManager again.
		outState.putInt("theme", theme);
		/**
		 * 在Activity执行onSaveInstanceState时，需要调用MapView.
		 * onSaveInstanceState(outState)，保存地图当前的状态，实现地图生命周期管理。
		 */
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}
}
