/*
 * Shows saved search keywords in two tabs, one for station searches and one for number or line
 * searches, read through HistoryLoader by DatabaseTable value. The "fromWhich" extra selects the
 * tables. "bus" switches both types to bus tables and renames the tabs. "flight" loads only the
 * flight station table and hides the tab bar. Any other value keeps the train tables. searchType
 * holds the active tab as a table value and is compared with stationType. The clear button follows
 * the active tab's emptiness flag, and clearing goes through a confirm dialog.
 */
package cn.com.altara.client12580.presentation.view.trains;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.databases.DatabaseTable;
import cn.com.altara.client12580.presentation.presenter.trains.HistoryLoader;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.HistoryAdapter;
import cn.com.altara.client12580.utils.DialogUtil;

import java.util.ArrayList;

/**
 * 列车预定的关键字历史界面
 */
public class TrainHistoryActivity extends BaseActivity
{

	private ImageButton clearButton;
	private LinearLayout topLayout;
	private Button stationSearchButton, numberSearchButton;

	private LinearLayout stationLayout, numberLayout;
	private ListView stationListView, numberListView;
	private HistoryAdapter stationAdapter, numberAdapter;

	/**
	 * Both are null until loadStationHistory or loadNumberHistory assigns them, so the adapters
	 * are built with null and get their rows later through setData.
	 */
	ArrayList<String> stationHistory;
	ArrayList<String> numberHistory;

	HistoryLoader historyLoader;

	private String fromSource;

	/**
	 * Train tables are the defaults; onCreate overwrites them for bus or flight before any history
	 * is loaded.
	 */
	int stationType = DatabaseTable.TRAIN_STATION.getValue();
	int lineType = DatabaseTable.TRAIN_LINE.getValue();
	/**
	 * Active tab as a table value. showStationTab and showNumberTab rewrite it, and updateTab
	 * reads it.
	 */
	int searchType = stationType;

	/**
	 * True when the matching history has entries. Each flag enables its list, and the clear button
	 * follows the flag of the tab being shown.
	 */
	private boolean stationEnabled = true;
	private boolean numberEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_history_layout);

		historyLoader = new HistoryLoader(this);
		Intent intent = getIntent();
		fromSource = intent.getStringExtra("fromWhich");
		// This is read before the bus branch replaces stationType. updateTab compares it with the
		// final stationType, so a bus caller's value has to equal the bus station value to open
		// the station tab; any other value opens the number tab.
		searchType = intent.getIntExtra("searchType", stationType);

		initViews();
		setListeners();

		if (fromSource.equals("bus")) {
			stationSearchButton.setText("站点换乘");
			numberSearchButton.setText("公交线路");

			stationType = DatabaseTable.BUS_STATION.getValue();
			lineType = DatabaseTable.BUS_LINE.getValue();

			loadStationHistory();
			loadNumberHistory();
			updateTab();
		} else if (fromSource.equals("flight")) {
			stationType = DatabaseTable.FLIGHT_STATION.getValue();

			loadStationHistory();
			// Flight mode skips the number list and updateTab, so the clear button follows the
			// station list directly.
			clearButton.setEnabled(stationEnabled);

			topLayout.setVisibility(View.GONE);
		} else {
			loadStationHistory();
			loadNumberHistory();
			updateTab();
		}
	}

	protected void initViews()
	{
		clearButton = (ImageButton) findViewById(R.id.history_clear_button);
		topLayout = (LinearLayout) findViewById(R.id.history_top_linear);

		stationSearchButton = (Button) findViewById(R.id.station_search_btn);
		numberSearchButton = (Button) findViewById(R.id.number_search_btn);
		stationLayout = (LinearLayout) findViewById(R.id.history_station);
		numberLayout = (LinearLayout) findViewById(R.id.history_number);

		stationListView = (ListView) findViewById(R.id.station_list);
		numberListView = (ListView) findViewById(R.id.num_list);

		// Adapters are created once here and reused. Each load swaps their data and reattaches
		// them to the lists.
		stationAdapter = new HistoryAdapter(stationHistory, this);
		numberAdapter = new HistoryAdapter(numberHistory, this);

	}

	protected void setListeners()
	{
		clearButton.setOnClickListener(this);
		stationSearchButton.setOnClickListener(this);
		numberSearchButton.setOnClickListener(this);
	}

	private void loadStationHistory()
	{
		stationHistory = historyLoader.getHistory(stationType);
		// An empty result disables the list and, on this tab, the clear button.
		if (stationHistory.size() == 0)
			stationEnabled = false;
		else
			stationEnabled = true;
		stationAdapter.setData(stationHistory);

		stationListView.setAdapter(stationAdapter);
		// The click listener is attached again on every load, together with the adapter.
		stationListView.setOnItemClickListener(new StationHistoryClickListener(this));
		stationListView.setEnabled(stationEnabled);
	}

	private void loadNumberHistory()
	{
		numberHistory = historyLoader.getHistory(lineType);
		if (numberHistory.size() == 0)
			numberEnabled = false;
		else
			numberEnabled = true;
		numberAdapter.setData(numberHistory);

		numberListView.setAdapter(numberAdapter);
		numberListView.setOnItemClickListener(new NumberHistoryClickListener(this));
		numberListView.setEnabled(numberEnabled);
	}

	private void updateTab()
	{
		// Any searchType other than stationType, including lineType, selects the number tab.
		if (searchType == stationType)
			showStationTab();
		else
			showNumberTab();
	}

	private void showStationTab()
	{
		// Recording the tab here keeps searchType in step with what is shown after a button press.
		searchType = stationType;

		// The active tab's button is disabled so it cannot be pressed again, and its text turns
		// white while the other tab's text turns grey.
		stationSearchButton.setEnabled(false);
		numberSearchButton.setEnabled(true);

		clearButton.setEnabled(stationEnabled);

		stationSearchButton.setTextColor(getResources().getColor(R.color.white));
		numberSearchButton.setTextColor(getResources().getColor(R.color.graphite_grey));

		stationLayout.setVisibility(View.VISIBLE);
		numberLayout.setVisibility(View.GONE);
	}

	private void showNumberTab()
	{
		searchType = lineType;

		stationSearchButton.setEnabled(true);
		numberSearchButton.setEnabled(false);

		clearButton.setEnabled(numberEnabled);

		stationSearchButton.setTextColor(getResources().getColor(R.color.graphite_grey));
		numberSearchButton.setTextColor(getResources().getColor(R.color.white));

		stationLayout.setVisibility(View.GONE);
		numberLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v)
	{
		// The base class handler runs before the clear and tab cases are handled.
		super.onClick(v);

		switch (v.getId()) {
			case R.id.history_clear_button:
				// Nothing is cleared until the user confirms, at which point ClearHistoryCallback
				// runs with this activity.
				DialogUtil.showConfirmDialog(this, new ClearHistoryCallback(this), null);
				break;
			case R.id.station_search_btn:
				showStationTab();
				break;
			case R.id.number_search_btn:
				showNumberTab();
				break;
			default:
				break;
		}
	}
}
