/*
 * Shows the bus stations around a given point on a Baidu map and lets the user pick one as a trip
 * destination. When the location and city extras are all present, a station search runs through
 * ActiveService behind a blocking progress dialog. stationTips holds the search result,
 * fillStationItems turns it into map items, and refreshOverlays redraws them. When a list screen
 * returns with request code 9528, the chosen station goes back to the caller as the end point.
 * Theme handling and the shared BMapManager lifecycle follow the same pattern as
 * MapBusLineActivity.
 */
package cn.com.altara.client12580.presentation.view.activities.map;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.ThemeManager;
import cn.com.altara.client12580.module.map.BusOverlayManager;
import cn.com.altara.client12580.module.map.BusStationOverlayItem;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.model.dto.GetBusStationTipsDto;
import cn.com.altara.client12580.presentation.model.dto.TrafficStationDto;
import cn.com.altara.client12580.presentation.view.activities.traffic.TrafficMainActivity;
import cn.com.altara.client12580.presentation.view.application.AppState;
import cn.com.altara.client12580.presentation.view.application.UmApplication;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapView;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交站列表
 * 
 */
public class MapBusStationActivity extends Activity {

	private MapView mapView;

	BusOverlayManager mapOverlay;

	private List<BusStationOverlayItem> stationItems = new ArrayList<BusStationOverlayItem>();

	private String latitude;
	private String longitude;
	private String cityId;
	private Button lbsButton;
	ProgressDialog progressDialog;
	/**
	 * Passed to the overlay as the selected marker index; nothing here changes it from -1.
	 */
	private int selectedIndex = -1;
	Button circumListButton;

	/**
	 * Holds the station search result; onActivityResult and fillStationItems both index into its
	 * station list.
	 */
	GetBusStationTipsDto stationTips = new GetBusStationTipsDto();
	private int theme = R.style.AppTheme_Default;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Analytics.onEvent("PAGE", getClass().getName());
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null) {
			this.theme = ThemeManager.getInstance().getTheme(this);
		} else {
			theme = savedInstanceState.getInt("theme");
		}
		setTheme(theme);
		
		AppState app = AppState.getInstance(this);
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplication());
			app.mapManager.init(null);
		}
		setContentView(R.layout.map_bus_station_layout);

		// bindViews creates the progress dialog, which must exist before readIntentExtras can
		// start a search that shows it.
		bindViews();
		readIntentExtras();
		setListeners();

		// The overlay is drawn with whatever stationItems holds at this point; later results are
		// drawn through refreshOverlays.
		mapView = (MapView) findViewById(R.id.map_view_bus_station);
		mapOverlay = new BusOverlayManager(this, mapView, true);
		mapOverlay.initOverlay();
		mapOverlay.addStations(stationItems, 3, selectedIndex, 2, null);
		mapOverlay.showOverlay(1);
	}

	private void bindViews() {
		lbsButton = (Button) findViewById(R.id.map_bus_station_lbs_btn);
		initProgressDialog();
		circumListButton = (Button) findViewById(R.id.circum_list_btn);
	}

	private void setListeners() {
		lbsButton.setOnClickListener(clickListener);
		circumListButton.setOnClickListener(clickListener);
	}

	View.OnClickListener clickListener = new MapBusStationClickListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return for request 9528 is handled, and the index must lie within the
		// stationTips station list. The station's name and coordinates become the endname, endlat
		// and endlon extras of the result, and the screen closes.
		if (resultCode == RESULT_OK && requestCode == 9528) {

			int index = data.getExtras().getInt("circum_list_index");

			TrafficStationDto selected = stationTips
					.getStationList().get(index);
			Intent intent = new Intent();
			intent.setClass(MapBusStationActivity.this,
					TrafficMainActivity.class);
			intent.putExtra("endname", selected.getStationName());
			intent.putExtra("endlat", selected.getLat());
			intent.putExtra("endlon", selected.getLon());
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	public void searchStations(final String cityID, final String latitude,
			final String longitude) {

		ActiveService.searchBusStations(new BusStationSearchCallback(this),
				cityID, latitude, longitude);
		// The dialog cannot be cancelled by the user and stays up until it is dismissed; onDestroy
		// also dismisses it.
		progressDialog.show();

	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		// 经纬度
		latitude = intent.getStringExtra("location_lat");
		longitude = intent.getStringExtra("location_lon");
		cityId = getIntent().getStringExtra("cityId");
		// The search runs only when latitude, longitude and city id are all present; otherwise the
		// map starts without stations.
		if (latitude != null && longitude != null && cityId != null) {
			searchStations(cityId, latitude, longitude);
		}

	}

	final void refreshOverlays() {
		// Both branches first remove the old overlay and clear the map's overlay list, so markers
		// are not drawn twice; with no items the map is only invalidated.
		if (stationItems.size() != 0) {
			mapOverlay.removeOverlay();
			mapView.getOverlays().clear();

			mapOverlay.initOverlay();
			mapOverlay.addStations(stationItems, 3, selectedIndex, 2, null);
			mapOverlay.showOverlay(1);

		} else {
			mapOverlay.removeOverlay();
			this.mapView.getOverlays().clear();
			mapView.invalidate();
		}
	}

	final void fillStationItems() {
		// Appends to stationItems without clearing it, adding one item per station. Only the name,
		// coordinates and description come from the search; the other fields are set to "".
		for (int i = 0; i < stationTips.getStationList().size(); i++) {
			BusStationOverlayItem bs = new BusStationOverlayItem();
			bs.setId("");
			bs.setName(stationTips.getStationList().get(i).getStationName());
			bs.setPhone("");
			bs.setType("");
			bs.setAddress("");
			bs.setLat(stationTips.getStationList().get(i).getLat());
			bs.setLon(stationTips.getStationList().get(i).getLon());
			bs.setDescription(stationTips.getStationList().get(i).getStationDesc());
			bs.setDistance("");
			stationItems.add(bs);
		}
	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(MapBusStationActivity.this);
		progressDialog.setMessage(getApplicationContext().getResources()
				.getString(R.string.map_retrieving_data));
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
		// Closes the progress dialog if it is still showing when the activity is destroyed.
		progressDialog.dismiss();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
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
