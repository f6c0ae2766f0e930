/*
 * Drives the train search home screen: it switches between a station-to-station form and a
 * train-number form, checks the input, saves each accepted search through HistoryLoader and opens
 * the list, code or shop screens with the query in Intent extras. Every click lands in the single
 * onClick, which reads the space-stripped city texts and the saved home city before branching on
 * the view id. The fields stationMode and searchType are always flipped together by
 * showStationSearch and showNumberSearch, and searchType tags both history records and the history
 * request. City pickers and the history screen answer through onActivityResult under request codes
 * 2, 3 and 4.
 */
package cn.com.altara.client12580.presentation.view.trains;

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
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.util.CityUtil2;
import cn.com.altara.client12580.util.ClearButtonWatcher;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.module.databases.DatabaseTable;
import cn.com.altara.client12580.module.statistics.ActionLogger;
import cn.com.altara.client12580.presentation.logic.train.HistoryLoader;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.setcity.CityCommonActivity;
import cn.com.altara.client12580.presentation.view.shop.ShopListActivity;

import java.util.Timer;

/**
 * 火车首页
 */
public class TrainMainActivity extends BaseActivity {

	/**
	 * Log tag used by onActivityResult for its success and failure entries.
	 */
	private static final String logTag = LogUtil
			.makeTag(TrainMainActivity.class, true);

	private  Button homeCityBookButton;
	private  TextView fromText, toText, notBookText;
	private  EditText numberEditText;

	/**
	 * Created in onCreate; stores each accepted station or number search, tagged with the current
	 * searchType.
	 */
	private HistoryLoader searchRecorder;
	/**
	 * The two values searchType takes; also the default and comparison value when the history
	 * screen hands back its mode.
	 */
	public static final int trainStationType = DatabaseTable.TRAIN_STATION.getValue();
	public static final int trainLineType = DatabaseTable.TRAIN_LINE.getValue();

	/**
	 * Built on the first booking click that needs it and then reused, always showing
	 * bookDialogView.
	 */
	private  AlertDialog bookDialog;

	private  Button stationSearchButton, numberSearchButton, historyButton,
			searchButton, bookSearchButton, numberSubmitButton, startCityBookButton, cancelBookButton;
	private  ImageButton swapButton, cleanButton;
	private  LinearLayout stationLayout, fromCityLayout, toCityLayout,
			numberLayout, bookDialogView;

	/**
	 * Starts in station mode to match stationMode = true.
	 */
	private int searchType = trainStationType;
	private boolean stationMode = true;
	/**
	 * Created on the first switch to number search and reused; cancelled in onDestroy.
	 */
	private Timer keyboardTimer;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_train_layout);
		// HistoryLoader must exist before any click can record a search, and initViews must run
		// before bindListeners because the listeners go on the views it looks up.
		searchRecorder = new HistoryLoader(this);
		initViews();
		bindListeners();

	}

	@Override
	public void onClick(View v) {
		// Spaces are stripped up front, so a city typed as "A B" is checked and passed on as "AB".
		String startCity = fromText.getText().toString().replaceAll(" ", "");
		String endCity = toText.getText().toString().replaceAll(" ", "");
		// May be null when no home city has been saved; only the booking branch checks for that.
		String myCity = AppPreferences.getInstance().getString(this, "my_city");
		switch (v.getId()) {
		case R.id.change_from_to:
			ActionLogger.log("", this.getClass().getName());

			// The swap uses the raw texts, spaces included, so both fields keep their exact
			// display.
			String temp = fromText.getText().toString();
			String temp1 = toText.getText().toString();
			fromText.setText(temp1);
			toText.setText(temp);
			break;
		case R.id.start_city_book_bt:
			Intent actstart = new Intent(this, ShopListActivity.class);
			// startCity here is the from-field text at the moment the dialog button is pressed.
			actstart.putExtra("trainBook", startCity);
			actstart.putExtra("category_name", "");
			bookDialog.dismiss();
			startActivity(actstart);
			break;
		case R.id.home_city_book_bt:
			Intent actmy = new Intent(this, ShopListActivity.class);
			actmy.putExtra("trainBook", myCity);
			actmy.putExtra("category_name", "");
			bookDialog.dismiss();
			startActivity(actmy);
			break;
		case R.id.cancel_book_bt:
			bookDialog.dismiss();
			break;

		case R.id.train_history_button:
			ActionLogger.log("", this.getClass().getName());
			Intent historyIntent = new Intent(this, TrainHistoryActivity.class);
			historyIntent.putExtra("searchType", searchType);
			historyIntent.putExtra("fromWhich", "train");
			// Request code 4 is matched in onActivityResult to restore a past search.
			startActivityForResult(historyIntent, 4);
			break;
		case R.id.train_station_search_btn:
			ActionLogger.log("", this.getClass().getName());
			showStationSearch();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard the number field may have opened, since the station form takes
			// its cities from pickers rather than typing.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		case R.id.train_number_search_btn:
			ActionLogger.log("", this.getClass().getName());
			showNumberSearch();
			// Focus is taken now; the SearchDelayTask runs on the timer's thread 500 ms later.
			numberEditText.requestFocus();
			if (keyboardTimer == null) {
				keyboardTimer = new Timer();
			}
			keyboardTimer.schedule(new SearchDelayTask(TrainMainActivity.this), 500);
			break;
		case R.id.cleanEditText:
			numberEditText.setText("");
			break;
		case R.id.train_num_search_button:
			ActionLogger.log("", this.getClass().getName());
			String number = numberEditText.getText().toString().trim();
			// The text is trimmed, so input of only spaces counts as empty and shows the
			// EMPTY_CODE toast.
			if ("".equals(number)) {
				Toast.makeText(TrainMainActivity.this,
						getResources().getString(R.string.EMPTY_CODE),
						Toast.LENGTH_SHORT).show();
			} else {
				// The record gets the trimmed text while the extra below drops every space: " G 12
				// " is saved as "G 12" and sent as "G12". The empty city slots mark this as a
				// number search.
				searchRecorder.addRecord("", "", number, searchType);
				Intent actlist = new Intent();
				actlist.putExtra(
						"trainCode",
						numberEditText.getText().toString()
								.replaceAll(" ", ""));
				actlist.setClass(this, TrainCodeActivity.class);
				startActivity(actlist);
			}
			break;
		case R.id.train_from_select_city_button:
			ActionLogger.log("", this.getClass().getName());
			Intent intentstart = new Intent();
			intentstart.setClass(this, CityCommonActivity.class);
			intentstart.putExtra("key_from_which", 2);
			// Request codes 2 and 3 tell onActivityResult whether the picked city fills the from
			// or the to field.
			startActivityForResult(intentstart, 2);
			break;
		case R.id.train_to_select_city_button:
			ActionLogger.log("", this.getClass().getName());
			Intent intenetend = new Intent();
			intenetend.setClass(this, CityCommonActivity.class);
			intenetend.putExtra("key_from_which", 2);
			startActivityForResult(intenetend, 3);
			break;
		case R.id.train_station_search_button:
			ActionLogger.log("", this.getClass().getName());
			startCity = fromText.getText().toString().replaceAll(" ", "");
			endCity = toText.getText().toString().replaceAll(" ", "");
			// Checks run in order and stop at the first failure: empty start, empty end, then
			// equal cities; e.g. "A" to "A" passes the first two and shows STAND_NOT_SAME.
			if ("".equals(startCity)) {
				Toast.makeText(TrainMainActivity.this,
						R.string.ENTER_START_EMPTY, Toast.LENGTH_SHORT).show();
			} else if ("".equals(endCity)) {
				Toast.makeText(TrainMainActivity.this, R.string.ENTER_END_EMPTY,
						Toast.LENGTH_SHORT).show();
			} else if (startCity.equals(endCity)) {
				Toast.makeText(TrainMainActivity.this, R.string.STAND_NOT_SAME,
						Toast.LENGTH_SHORT).show();

			} else {
				// Only a search that passed every check is recorded, with an empty number slot.
				searchRecorder.addRecord(startCity, endCity, "", searchType);
				Intent actlist = new Intent();
				actlist.putExtra("startCity", startCity);
				actlist.putExtra("endCity", endCity);
				actlist.setClass(this, TrainListActivity.class);
				startActivity(actlist);
			}
			break;
		case R.id.train_station_book_search_button:
			ActionLogger.log("", this.getClass().getName());
			Intent bookintent = new Intent(this, ShopListActivity.class);
			// In station mode a start city equal to the saved home city skips the dialog and opens
			// the shop list for it; a null home city always falls through to the dialog.
			if (stationMode) {
				startCity = fromText.getText().toString().replaceAll(" ", "");
				if (myCity != null && startCity.equals(myCity)) {
					bookintent.putExtra("trainBook", startCity);
					bookintent.putExtra("category_name", "");
					startActivity(bookintent);
				} else {
					String startCityStationname = CityUtil2.getStationName(startCity);
					// The start-city button is offered only when CityUtil2 finds a non-empty
					// station name for the city; otherwise the not-bookable note takes its place.
					if (startCityStationname != null && !startCityStationname.equals("")) {
						startCityBookButton.setVisibility(View.VISIBLE);
						notBookText.setVisibility(View.GONE);
					} else {
						startCityBookButton.setVisibility(View.GONE);
						notBookText.setVisibility(View.VISIBLE);
					}

					if (bookDialog == null) {
						bookDialog = new AlertDialog.Builder(this).setView(bookDialogView).create();
					}
					bookDialog.show();
				}
			} else {
				// Number mode opens the shop list with no trainBook extra.
				bookintent.putExtra("category_name", "");
				startActivity(bookintent);
			}
			break;

		}
	}

	// 站站查询
	private void showStationSearch() {
		// The active tab is shown disabled with white text, the other enabled with grey text.
		stationMode = true;
		searchType = trainStationType;
		stationSearchButton.setEnabled(false);
		numberSearchButton.setEnabled(true);
		stationSearchButton.setTextColor(getResources().getColor(R.color.white));
		numberSearchButton.setTextColor(getResources().getColor(
				R.color.graphite_grey));
		stationLayout.setVisibility(View.VISIBLE);
		numberLayout.setVisibility(View.GONE);
	}

	// 车次查询
	private void showNumberSearch() {
		stationMode = false;
		searchType = trainLineType;
		stationSearchButton.setEnabled(true);
		numberSearchButton.setEnabled(false);
		stationSearchButton.setTextColor(getResources().getColor(
				R.color.graphite_grey));
		numberSearchButton.setTextColor(getResources().getColor(R.color.white));
		stationLayout.setVisibility(View.GONE);
		numberLayout.setVisibility(View.VISIBLE);
	}

	protected void initViews() {
		// Inflated with no parent because it becomes the content of bookDialog, not part of this
		// screen's layout.
		bookDialogView = (LinearLayout) getLayoutInflater().inflate(
				R.layout.traffic_train_book_dialog, null);
		notBookText = (TextView) (bookDialogView
				.findViewById(R.id.start_city_not_book));
		startCityBookButton = (Button) bookDialogView
				.findViewById(R.id.start_city_book_bt);
		homeCityBookButton = (Button) bookDialogView
				.findViewById(R.id.home_city_book_bt);
		cancelBookButton = (Button) bookDialogView.findViewById(R.id.cancel_book_bt);

		// get ui views
		historyButton = (Button) findViewById(R.id.train_history_button);
		stationSearchButton = (Button) findViewById(R.id.train_station_search_btn);
		numberSearchButton = (Button) findViewById(R.id.train_number_search_btn);
		stationLayout = (LinearLayout) findViewById(R.id.train_station);
		swapButton = (ImageButton) findViewById(R.id.change_from_to);
		fromCityLayout = (LinearLayout) findViewById(R.id.train_from_select_city_button);
		toCityLayout = (LinearLayout) findViewById(R.id.train_to_select_city_button);
		searchButton = (Button) findViewById(R.id.train_station_search_button);
		bookSearchButton = (Button) findViewById(R.id.train_station_book_search_button);
		fromText = (TextView) findViewById(R.id.train_from_text);
		toText = (TextView) findViewById(R.id.train_to_text);
		numberLayout = (LinearLayout) findViewById(R.id.train_number);
		numberSubmitButton = (Button) findViewById(R.id.train_num_search_button);
		numberEditText = (EditText) findViewById(R.id.train_number_text);
		cleanButton = (ImageButton) findViewById(R.id.cleanEditText);

		String city = AppPreferences.getInstance().getString(this, "my_city");
		// The from field is prefilled with the saved city only when CityUtil2 accepts it as a
		// train city; otherwise both fields start empty.
		if (city != null && CityUtil2.isTrainCity(city)) {
			if (city.equals("")) {
				toText.setText("");
			} else {
				toText.setText("");
			}
			fromText.setText(city);
		} else {
			fromText.setText("");
			toText.setText("");
		}

	}

	protected void bindListeners() {
		startCityBookButton.setOnClickListener(this);
		homeCityBookButton.setOnClickListener(this);
		cancelBookButton.setOnClickListener(this);

		historyButton.setOnClickListener(this);
		stationSearchButton.setOnClickListener(this);
		numberSearchButton.setOnClickListener(this);
		swapButton.setOnClickListener(this);
		fromCityLayout.setOnClickListener(this);
		toCityLayout.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		bookSearchButton.setOnClickListener(this);
		numberSubmitButton.setOnClickListener(this);
		cleanButton.setOnClickListener(this);

		// Watches the number field together with the clear button; the button's own click just
		// empties the field.
		numberEditText.addTextChangedListener(new ClearButtonWatcher(30,
				numberEditText, cleanButton));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK is only logged and no field changes.
		if (resultCode == RESULT_OK) {
			LogUtil.info(logTag, "getcity");
			String title = data.getStringExtra("key_city_set_name");
			if (requestCode == 2) {
				fromText.setText(title);
			} else if (requestCode == 3) {
				toText.setText(title);
			} else if (requestCode == 4) {
				// A missing extra is treated as station mode.
				int searchMode = data.getIntExtra("searchType",
						TrainMainActivity.trainStationType);
				if (searchMode == TrainMainActivity.trainStationType) {
					String startCitys = data.getStringExtra("startStaion");
					String endCitys = data.getStringExtra("endStation");
					// Past cities replace the fields only when both are non-empty, but the screen
					// switches to station mode either way.
					if (startCitys != null && !startCitys.equals("") && endCitys != null && !endCitys.equals("")) {
						fromText.setText(startCitys);
						toText.setText(endCitys);
					}
					showStationSearch();
				} else {
					String num = data.getStringExtra("num");
					if (num != null && !num.equals("")) {
						numberEditText.setText(num);
						// Puts the caret after the restored number, e.g. at index 3 for "G12".
						numberEditText.setSelection(num.length());
					}
					showNumberSearch();
				}
			}
		} else {
			LogUtil.error(logTag, "getcity_fail");
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer drops a still-pending SearchDelayTask so it cannot run after the
		// screen is gone.
		if (keyboardTimer != null) {
			keyboardTimer.cancel();
			keyboardTimer = null;
		}
		super.onDestroy();
	}

}
