/*
 * Shows saved search history in two tabs, one for stations and one for line or train numbers, with
 * a button that asks for confirmation before clearing history. The fromWhich extra picks the
 * source. For bus, the tabs are relabelled and both lists switch to bus types. For flight, only
 * flight stations are loaded and the tab bar is hidden. Any other value keeps the train types.
 * loadStations and loadNumbers read history by type and set each list's adapter and enabled state.
 * selectStationTab and selectNumberTab switch the visible panel, the tab colours and searchType.
 */
package cn.com.altara.client12580.presentation.view.activities.trains;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.ThemeManager;
import cn.com.altara.client12580.module.databases.DatabaseType;
import cn.com.altara.client12580.presentation.logic.train.TrainHistoryQuery;
import cn.com.altara.client12580.presentation.view.adapter.TrainHistoryAdapter;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.widgets.DialogHelper;

import java.util.ArrayList;

public class TrainHistoryActivity extends BaseActivity {
	
	ArrayList<String> stationHistory;
	ArrayList<String> numberHistory;
	TrainHistoryQuery historyQuery;
	private TrainHistoryAdapter stationAdapter;
	private TrainHistoryAdapter numberAdapter;
	private LinearLayout stationLayout, numberLayout, topLayout;
	private Button stationSearchButton;
	private Button numberSearchButton;
	private ListView stationList;
	private ListView numberList;
	private String fromWhich;
	private ImageButton clearButton;
	/**
	 * Train types by default; onCreate may replace them for bus or flight.
	 */
	int stationType = DatabaseType.TRAIN_STATION.getValue();
	int lineType = DatabaseType.TRAIN_LINE.getValue();
	/**
	 * Read from the intent before any remapping, then compared in showCurrentTab against the
	 * possibly remapped stationType.
	 */
	int searchType = stationType;
	/**
	 * Whether each list has any history; the clear button takes the flag of the tab being shown.
	 */
	private boolean stationEnabled = true, numberEnabled = true;
	private int tabBackground;
	private int tabTextColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_history_layout);
		// The theme colours must be set before bindViews, which applies tabTextColor to the
		// station tab button.
		if (ThemeManager.getInstance().getThemeId(this) == R.style.AppTheme_rose) {
			tabBackground = R.drawable.btn_common_new_tab_pressed_rose;
			tabTextColor = getResources().getColor(R.color.tab_rose);
		} else {
			tabBackground = R.drawable.btn_common_new_tab_pressed_red;
			tabTextColor = getResources().getColor(R.color.red);
		}
		historyQuery = new TrainHistoryQuery(this);
		Intent intent = getIntent();
		fromWhich = intent.getStringExtra("fromWhich");
		searchType = intent.getIntExtra("searchType", stationType);
		bindViews();
		bindClicks();
		// fromWhich must be present: a missing extra leaves it null, and equals then throws.
		if (fromWhich.equals("bus")) {
			stationSearchButton.setText("站点换乘");
			numberSearchButton.setText("公交线路");
			// Example: with fromWhich bus and no searchType extra, searchType keeps the train
			// station value, and showCurrentTab opens the station tab only if that value equals
			// the bus station value set here.
			stationType = DatabaseType.BUS_STATION.getValue();
			lineType = DatabaseType.BUS_LINE.getValue();
			loadStations();
			loadNumbers();
			showCurrentTab();
		} else if (fromWhich.equals("flight")) {
			stationType = DatabaseType.FLIGHT_STATION.getValue();
			loadStations();
			// showCurrentTab is not called on this branch, so the clear button state is set
			// directly from the station history.
			clearButton.setEnabled(stationEnabled);
			topLayout.setVisibility(View.GONE);
		} else {
			loadStations();
			loadNumbers();
			showCurrentTab();
		}
	}

	protected void bindViews() {
		clearButton = (ImageButton) findViewById(R.id.history_clear_button);
		topLayout = (LinearLayout) findViewById(R.id.history_top_linear);
		stationSearchButton = (Button) findViewById(R.id.station_search_btn);
		stationSearchButton.setTextColor(tabTextColor);
		numberSearchButton = (Button) findViewById(R.id.number_search_btn);
		stationLayout = (LinearLayout) findViewById(R.id.history_station);
		numberLayout = (LinearLayout) findViewById(R.id.history_number);
		stationList = (ListView) findViewById(R.id.station_list);
		numberList = (ListView) findViewById(R.id.num_list);
		// The history lists are still null here; loadStations and loadNumbers later supply data
		// through setData.
		stationAdapter = new TrainHistoryAdapter(stationHistory, this);
		numberAdapter = new TrainHistoryAdapter(numberHistory, this);
	}

	protected void bindClicks() {
		clearButton.setOnClickListener(this);
		stationSearchButton.setOnClickListener(this);
		numberSearchButton.setOnClickListener(this);
	}

	private void loadStations() {
		stationHistory = historyQuery.getHistory(stationType);
		// An empty history disables the list and, through stationEnabled, the clear button while
		// this tab is shown.
		if (stationHistory.size() == 0) {
			stationEnabled = false;
		} else {
			stationEnabled = true;
		}
		stationAdapter.setData(stationHistory);
		stationList.setAdapter(stationAdapter);
		stationList.setOnItemClickListener(new TrainHistoryStationItemClickListener(this));
		stationList.setEnabled(stationEnabled);
	}

	private void loadNumbers() {
		numberHistory = historyQuery.getHistory(lineType);
		if (numberHistory.size() == 0) {
			numberEnabled = false;
		} else {
			numberEnabled = true;
		}
		numberAdapter.setData(numberHistory);
		numberList.setAdapter(numberAdapter);
		numberList.setOnItemClickListener(new TrainHistoryNumberItemClickListener(this));
		numberList.setEnabled(numberEnabled);
	}

	/**
	 * Any searchType other than stationType opens the number tab.
	 */
	private void showCurrentTab() {
		if (searchType == stationType) {
			selectStationTab();
		} else {
			selectNumberTab();
		}
	}

	private void selectStationTab() {
		searchType = stationType;
		// The selected tab's button is disabled so tapping it again does nothing, while the other
		// tab stays clickable.
		stationSearchButton.setEnabled(false);
		numberSearchButton.setEnabled(true);
		clearButton.setEnabled(stationEnabled);
		stationSearchButton.setTextColor(tabTextColor);
		numberSearchButton.setTextColor(getResources().getColor(R.color.window_grey));
		stationLayout.setVisibility(View.VISIBLE);
		numberLayout.setVisibility(View.GONE);
	}

	private void selectNumberTab() {
		searchType = lineType;
		stationSearchButton.setEnabled(true);
		numberSearchButton.setEnabled(false);
		clearButton.setEnabled(numberEnabled);
		stationSearchButton.setTextColor(getResources().getColor(R.color.window_grey));
		numberSearchButton.setTextColor(tabTextColor);
		stationLayout.setVisibility(View.GONE);
		numberLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View view) {
		// BaseActivity's handling runs first, then the ids handled here.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.history_clear_button:
			// The clear button opens a confirmation dialog instead of clearing directly, passing a
			// callback built on this activity.
			DialogHelper.showConfirmDialog(this, new TrainHistoryDialogCallback(this), null);
			break;
		case R.id.station_search_btn:
			selectStationTab();
			break;
		case R.id.number_search_btn:
			selectNumberTab();
			break;
		default:
			break;
		}
	}
}
