/*
 * Drives the train ticket search screen, which has two modes: station-to-station search and
 * train-number search. onCreate picks tab colours from the theme, creates the history helper, then
 * calls initViews and bindListeners; the latter registers this activity as the click listener for
 * every button, so each tap goes through onClick's switch on the view id. showStationMode and
 * showNumberMode keep stationMode and searchType in step, and those two fields decide which
 * history type is saved and how the booking button behaves. The city pickers and the history
 * screen report back through onActivityResult with request codes 2, 3 and 4.
 */
package cn.com.altara.client12580.presentation.view.activities.trains;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.module.databases.DatabaseType;
import cn.com.altara.client12580.presentation.logic.train.TrainHistoryQuery;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.cityset.CityCommonActivity;
import cn.com.altara.client12580.presentation.view.activities.shop.ShopListActivity;
import cn.com.altara.client12580.util.CityCodeUtil;
import cn.com.altara.client12580.util.ClearTextWatcher;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.ThemeManager;

import java.util.Timer;

/**
 * 火车票搜索首页
 */
public class TrainMainActivity extends BaseActivity {

	private static final String TAG = LogUtil.makeTag(TrainMainActivity.class, true);

	// 搜索车站
	public static final int TRAIN_STATION_TYPE = DatabaseType.TRAIN_STATION.getValue();
	// 火车车次号搜索
	public static final int TRAIN_LINE_TYPE = DatabaseType.TRAIN_LINE.getValue();

	// ui组件
	private Button historyButton;
	private Button stationTabButton;
	private Button numberTabButton;
	private RelativeLayout stationPanel;
	private ImageButton swapButton;
	private LinearLayout fromCityButton;
	private LinearLayout toCityButton;
	private Button stationSearchButton;
	private Button stationBookSearchButton;
	private Button numberSearchButton;
	private LinearLayout numberPanel;
	private EditText numberEditText;
	private TextView fromCityText;
	private TextView toCityText;
	private ImageButton clearButton;
	// 订票弹窗
	private LinearLayout bookDialogView;
	private TextView notBookText;
	private Button startCityBookButton;
	private Button homeCityBookButton;
	private AlertDialog bookDialog;
	// 搜索模式
	private boolean stationMode = true;
	private int searchType = TRAIN_STATION_TYPE;
	private Button cancelBookButton;
	/**
	 * Both values are set in onCreate before initViews runs, because initViews colours the station
	 * tab with tabColor.
	 */
	private int tabBackgroundRes;
	private int tabColor;

	private TrainHistoryQuery trainService;

	/**
	 * Created lazily on the first number-tab tap, reused for later taps, and cancelled in
	 * onDestroy.
	 */
	private Timer keyboardTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_main_layout);
		// Only the rose theme gets the rose drawable and colour; every other theme falls through
		// to the red ones.
		if (ThemeManager.getInstance().getThemeStyle(this) == R.style.AppTheme_rose) {
			tabBackgroundRes = R.drawable.btn_common_new_tab_pressed_rose;
			tabColor = getResources().getColor(R.color.tab_rose);
		} else {
			tabBackgroundRes = R.drawable.btn_common_new_tab_pressed_red;
			tabColor = getResources().getColor(R.color.red);
		}

		// Must be created before initViews, which asks it for the default start city.
		trainService = new TrainHistoryQuery(this);
		initViews();
		bindListeners();
	}

	@Override
	public void onClick(View v) {
		// Spaces are stripped here; only the booking branch uses this value.
		String startCity = fromCityText.getText().toString().replaceAll(" ", "");
		String homeCity = ThemeManager.getInstance().getString(this, "my_city");

		switch (v.getId()) {
		case R.id.start_city_book_bt:

			Intent intent = new Intent(TrainMainActivity.this, ShopListActivity.class);
			// The raw, unstripped start text goes through getTrainCityId, while the home-city
			// button below uses getCityId.
			intent.putExtra("trainBook", CityCodeUtil.getTrainCityId(fromCityText.getText().toString()));
			intent.putExtra("category_name", "火车订票");
			// The dialog is dismissed before the shop list starts, so it is not still showing on
			// return.
			bookDialog.dismiss();
			startActivity(intent);
			break;
		case R.id.home_city_book_bt:

			intent = new Intent(TrainMainActivity.this, ShopListActivity.class);
			intent.putExtra("trainBook", CityCodeUtil.getCityId(homeCity));
			intent.putExtra("category_name", "火车订票");
			bookDialog.dismiss();
			startActivity(intent);
			break;
		case R.id.cancel_book_bt:
			bookDialog.dismiss();
			break;
		case R.id.train_history_button:
			Analytics.onEvent("FLJ", getClass().getName());
			// 跳转到历史搜索页面
			Intent historyIntent = new Intent(TrainMainActivity.this, TrainHistoryActivity.class);
			historyIntent.putExtra("searchType", searchType);
			historyIntent.putExtra("fromWhich", "train");
			// Request code 4 is how onActivityResult tells a history pick apart from a city pick.
			startActivityForResult(historyIntent, 4);
			break;
		case R.id.train_station_search_btn:
			Analytics.onEvent("FLC01", getClass().getName());
			showStationMode();
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		case R.id.train_number_search_btn:
			Analytics.onEvent("FLC02", getClass().getName());
			showNumberMode();
			numberEditText.requestFocus();
			// Focus is requested first, so the edit text already has focus when KeyboardShowTask
			// runs on the timer thread 500 ms later.
			if (keyboardTimer == null) {
				keyboardTimer = new Timer();
			}
			keyboardTimer.schedule(new KeyboardShowTask(this), 500);
			break;
		case R.id.cleanEditText:
			numberEditText.setText("");
			break;
		case R.id.train_num_search_button:
			Analytics.onEvent("FCX", getClass().getName());
			// 获取搜索车次字符串
			String trainCode = numberEditText.getText().toString().trim();
			if ("".equals(trainCode)) {
				Toast.makeText(this, this.getResources().getString(R.string.empty_code), Toast.LENGTH_SHORT).show();
			} else {
				// The history entry has empty station fields and uses searchType, which
				// showNumberMode set to the train-line type.
				trainService.saveHistory("", "", trainCode, searchType);
				Intent intent3 = new Intent();
				// 传递车次给TrainCodeActivity
				intent3.putExtra("trainCode", numberEditText.getText().toString().replaceAll(" ", ""));
				intent3.setClass(TrainMainActivity.this, TrainCodeActivity.class);
				startActivity(intent3);
			}

			break;
		case R.id.change_from_to:
			Analytics.onEvent("FQZ", getClass().getName());
			// Swaps the two labels exactly as shown; no validation happens until search.
			String from = fromCityText.getText().toString();
			String to = toCityText.getText().toString();
			fromCityText.setText(to);
			toCityText.setText(from);
			break;
		case R.id.train_from_select_city_button:
			Analytics.onEvent("FCS", getClass().getName());
			Intent intent2 = new Intent();
			intent2.setClass(TrainMainActivity.this, CityCommonActivity.class);
			// Both pickers send the same key_from_which value; only the request codes 2 (from) and
			// 3 (to) tell the results apart.
			intent2.putExtra("key_from_which", 2);
			startActivityForResult(intent2, 2);
			break;
		case R.id.train_to_select_city_button:
			Analytics.onEvent("FCS", getClass().getName());
			Intent intent3 = new Intent();
			intent3.setClass(TrainMainActivity.this, CityCommonActivity.class);
			intent3.putExtra("key_from_which", 2);
			startActivityForResult(intent3, 3);
			break;
		case R.id.train_station_search_button:
			Analytics.onEvent("FCX", getClass().getName());
			// Checks run in order: empty start, then empty end, then equal stations; the first
			// failure shows its toast and nothing is saved.
			String startStation = fromCityText.getText().toString().replaceAll(" ", "");
			CityCodeUtil.getTrainCityId(startStation);
			String endStation = toCityText.getText().toString().replaceAll(" ", "");
			if ("".equals(startStation)) {
				Toast.makeText(TrainMainActivity.this, R.string.enter_start_empty, Toast.LENGTH_SHORT).show();
			} else if ("".equals(endStation)) {
				Toast.makeText(TrainMainActivity.this, R.string.enter_end_empty, Toast.LENGTH_SHORT).show();
			} else if (startStation.equals(endStation)) {
				Toast.makeText(TrainMainActivity.this, R.string.stand_not_same, Toast.LENGTH_SHORT).show();
			} else {
				// The history is saved before TrainListActivity starts, so even a search the user
				// backs out of stays in history.
				trainService.saveHistory(startStation, endStation, "", searchType);
				Intent intent4 = new Intent();
				// 传递起点和终点给TrainListActivity
				intent4.putExtra("startCity", startStation);
				intent4.putExtra("endCity", endStation);
				intent4.setClass(TrainMainActivity.this, TrainListActivity.class);
				startActivity(intent4);

			}
			break;
		case R.id.train_station_book_search_button:
			Analytics.onEvent("FLC06", getClass().getName());

			intent = new Intent(TrainMainActivity.this, ShopListActivity.class);
			// Uses the unstripped start text; a null id here sends the flow to the dialog branch.
			String bookString = CityCodeUtil.getTrainCityId(fromCityText.getText().toString());
			// In number mode the shop list opens with no trainBook extra, so no city filter is
			// passed.
			if (stationMode) {
				// Booking opens directly only when the start city's train id equals the home
				// city's id; any other case, including a null id, shows the choice dialog.
				if (bookString != null && bookString.equals(CityCodeUtil.getCityId(homeCity))) {
					intent.putExtra("trainBook", bookString);
					intent.putExtra("category_name", "火车订票");
					startActivity(intent);
				} else {
					String bookString2 = CityCodeUtil.getTrainCityId(startCity);
					// When the space-stripped start city has no id, the start-city option is
					// hidden and the not-bookable text is shown instead.
					if (bookString2 == null || bookString2.equals("")) {
						startCityBookButton.setVisibility(View.GONE);
						notBookText.setVisibility(View.VISIBLE);
					} else {
						startCityBookButton.setVisibility(View.VISIBLE);
						notBookText.setVisibility(View.GONE);
					}
					// The dialog is built once from the pre-inflated bookDialogView and reused on
					// later taps.
					if (bookDialog == null) {
						bookDialog = new AlertDialog.Builder(this).setView(bookDialogView).create();
					}
					bookDialog.show();
				}
			} else {
				intent.putExtra("category_name", "火车订票");
				startActivity(intent);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * The active tab is disabled so a tap on it fires no click, and only the inactive tab gets the
	 * grey colour.
	 */
	private void showStationMode() {
		stationMode = true;
		searchType = TRAIN_STATION_TYPE;

		stationTabButton.setEnabled(false);
		numberTabButton.setEnabled(true);
		stationTabButton.setTextColor(tabColor);
		numberTabButton.setTextColor(getResources().getColor(R.color.window_grey));

		stationPanel.setVisibility(View.VISIBLE);
		numberPanel.setVisibility(View.GONE);
	}

	private void showNumberMode() {
		stationMode = false;
		searchType = TRAIN_LINE_TYPE;

		stationTabButton.setEnabled(true);
		numberTabButton.setEnabled(false);
		stationTabButton.setTextColor(getResources().getColor(R.color.window_grey));
		numberTabButton.setTextColor(tabColor);

		stationPanel.setVisibility(View.GONE);
		numberPanel.setVisibility(View.VISIBLE);
	}

	/**
	 * Inflates the booking dialog layout and looks up all views, then fills in the default
	 * stations.
	 */
	protected void initViews() {
		bookDialogView = (LinearLayout) getLayoutInflater().inflate(R.layout.train_book_dialog_layout, null);
		notBookText = (TextView) bookDialogView.findViewById(R.id.start_city_not_book);
		startCityBookButton = (Button) bookDialogView.findViewById(R.id.start_city_book_bt);
		homeCityBookButton = (Button) bookDialogView.findViewById(R.id.home_city_book_bt);
		cancelBookButton = (Button) bookDialogView.findViewById(R.id.cancel_book_bt);
		historyButton = (Button) findViewById(R.id.train_history_button);
		stationTabButton = (Button) findViewById(R.id.train_station_search_btn);
		// Only the station tab is coloured here, matching the initial stationMode of true.
		stationTabButton.setTextColor(tabColor);
		numberTabButton = (Button) findViewById(R.id.train_number_search_btn);
		stationPanel = (RelativeLayout) findViewById(R.id.train_station);
		swapButton = (ImageButton) findViewById(R.id.change_from_to);
		fromCityButton = (LinearLayout) findViewById(R.id.train_from_select_city_button);
		toCityButton = (LinearLayout) findViewById(R.id.train_to_select_city_button);
		stationSearchButton = (Button) findViewById(R.id.train_station_search_button);
		stationBookSearchButton = (Button) findViewById(R.id.train_station_book_search_button);
		fromCityText = (TextView) findViewById(R.id.train_from_text);
		toCityText = (TextView) findViewById(R.id.train_to_text);
		numberPanel = (LinearLayout) findViewById(R.id.train_number);
		numberSearchButton = (Button) findViewById(R.id.train_num_search_button);
		numberEditText = (EditText) findViewById(R.id.train_num_text);
		clearButton = (ImageButton) findViewById(R.id.cleanEditText);
		// cityName must not be null, because equals is called on it next.
		String cityName = trainService.getStartCity(this);

		// 终点默认为南京，起点为南京时改为北京
		if (cityName.equals("南京")) {
			toCityText.setText("北京");
		} else {
			toCityText.setText("南京");
		}

		fromCityText.setText(cityName);

	}

	/**
	 * The dialog's buttons are wired here as well, since they belong to the pre-inflated
	 * bookDialogView rather than the content view.
	 */
	protected void bindListeners() {
		startCityBookButton.setOnClickListener(this);
		homeCityBookButton.setOnClickListener(this);
		cancelBookButton.setOnClickListener(this);
		historyButton.setOnClickListener(this);
		stationTabButton.setOnClickListener(this);
		numberTabButton.setOnClickListener(this);
		swapButton.setOnClickListener(this);
		fromCityButton.setOnClickListener(this);
		toCityButton.setOnClickListener(this);
		stationSearchButton.setOnClickListener(this);
		stationBookSearchButton.setOnClickListener(this);
		numberSearchButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		numberEditText.addTextChangedListener(new ClearTextWatcher(30, numberEditText, clearButton));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than OK, such as backing out of a picker, only logs and leaves the
		// screen unchanged.
		if (resultCode == Activity.RESULT_OK) {
			LogUtil.info(TAG, "getcity");
			String cityName = data.getStringExtra("key_city_set_name");
			// A null or empty city name leaves the current label as it is.
			if (requestCode == 2) {
				if (cityName != null && !cityName.equals("")) {
					fromCityText.setText(cityName);
				}

			} else if (requestCode == 3) {
				if (cityName != null && !cityName.equals("")) {
					toCityText.setText(cityName);
				}

			} else if (requestCode == 4) {// fromhistory
				// A missing searchType extra is treated as a station search.
				int tempSearchType = data.getIntExtra("searchType", TRAIN_STATION_TYPE);
				if (tempSearchType == TRAIN_STATION_TYPE) {
					String startStaion = data.getStringExtra("startStaion");
					String endStation = data.getStringExtra("endStation");
					// Stations are replaced only when both are present, but the switch to station
					// mode happens either way.
					if (startStaion != null && !startStaion.equals("") && endStation != null && !endStation.equals("")) {
						fromCityText.setText(startStaion);
						toCityText.setText(endStation);
					}
					showStationMode();
				} else {
					String trainCode = data.getStringExtra("num");
					if (trainCode != null && !trainCode.equals("")) {
						numberEditText.setText(trainCode);
						// Puts the cursor after the restored train code.
						numberEditText.setSelection(trainCode.length());
					}
					showNumberMode();
				}
			}
		} else {
			LogUtil.warn(TAG, "getcity_fail");
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops any pending keyboard task from running after the activity is gone.
		if (keyboardTimer != null) {
			keyboardTimer.cancel();
			keyboardTimer = null;
		}
		super.onDestroy();
	}

}
