/*
 * Shows one bus line's stations. It either fetches the line detail by name and city, or takes a
 * detail the caller already put in the intent. It then sets the title, the night-line marker and
 * the station list, and enables the map button. showLineDetail is the one place where lineDetail
 * becomes screen state, and each outcome is posted to the shared handler as a message code: 4 when
 * there is nothing to show, 1 after data is set. The list adapter is bound to stationsForMap,
 * which holds a filtered subset of the line's stations, while the map screen receives the
 * unfiltered stations.
 */
package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AccountUtil;
import cn.com.altara.client12580.util.LoadingDialogHelper;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.module.network.ApiRequest;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.logic.traffic.CollectSender;
import cn.com.altara.client12580.presentation.model.dto.NewBusLineDto;
import cn.com.altara.client12580.presentation.model.dto.TrafficStationDto;
import cn.com.altara.client12580.presentation.view.adapter.StationListAdapter;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.map.MapBusLineActivity;
import cn.com.altara.client12580.presentation.view.activities.member.MemberLoginActivity;

import java.util.ArrayList;

public class TrafficBusDetailActivity extends BaseActivity {

	public static final String logTag = LogUtil.makeTag(TrafficBusDetailActivity.class, true);

	/**
	 * lineName and cityId come from the intent and key both the detail request and the favourite;
	 * displayLineName is the server's name, set only once stations exist, and it is what the map
	 * screen receives.
	 */
	private String lineName, cityId, displayLineName;

	private TextView titleText;
	private ListView listView;
	LinearLayout emptyTipsLayout, failureLayout;
	private Button refreshButton;
	Button mapButton, favLineButton;
	private TextView nightPromptText;

	StationListAdapter adapter;
	TextView startStationText, endStationText, endTimeText, stationTotalText, emptyTipsTitle;

	LinearLayout dataLayout;
	/**
	 * Every station of the line as returned in lineDetail; showLineDetail reassigns it, so it can
	 * become null.
	 */
	ArrayList<TrafficStationDto> stations = new ArrayList<TrafficStationDto>();
	/**
	 * This is the list handed to the adapter, so showLineDetail appends to it rather than
	 * replacing it.
	 */
	ArrayList<TrafficStationDto> stationsForMap = new ArrayList<TrafficStationDto>();

	private ApiRequest busLineRequest;
	NewBusLineDto lineDetail;
	ProgressDialog progressDialog;
	Context context;
	private CollectSender favoriteService;

	Handler handler = new DetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_detail_layout);
		context = this;
		favoriteService = new CollectSender(this,handler);
		Intent intent = this.getIntent();
		lineName = intent.getStringExtra("line_name");
		cityId = intent.getStringExtra("city_id");
		// Views are looked up before listeners, adapter and dialog are set up, since each of those
		// uses them.
		findViews();
		setListeners();
		initAdapter();
		initProgressDialog();
		// A missing from_main extra yields -1 and triggers a network fetch; any other value means
		// the caller put a NewBusLineDto under detail_data.
		int fromMain = intent.getIntExtra("from_main", -1);
		if (fromMain == -1) {
			requestLineDetail();
		} else {
			lineDetail = (NewBusLineDto) intent.getSerializableExtra("detail_data");
			showLineDetail();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hands the request, which may still be pending, to cancelRequest; busLineRequest stays
		// null when the detail came from the intent.
		cancelRequest(busLineRequest);
	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.is_retrieving_data));
		progressDialog.setCanceledOnTouchOutside(false);
		// Cancelling the dialog goes to ProgressCancelListener, while touching outside it does not
		// dismiss it.
		progressDialog.setOnCancelListener(new ProgressCancelListener(this));
	}

	private void requestLineDetail() {
		progressDialog.show();
		// The result arrives later through LineDetailCallback; the returned request is kept so
		// onDestroy can cancel it.
		busLineRequest = ActiveService.requestBusLineDetail(new LineDetailCallback(this), lineName, cityId);
	}

	public void showLineDetail() {
		// A null detail and an empty station list are treated alike: message 4 and a greyed,
		// disabled map button.
		if (lineDetail == null) {
			handler.sendEmptyMessage(4);
			mapButton.setEnabled(false);
			mapButton.setTextColor(getResources().getColor(R.color.window_grey));
		} else {
			// lineType "1" puts the ic_traffic_night_text icon left of the title and shows the
			// night prompt; any other value, null included, clears both.
			if (lineDetail.getLineType() != null && lineDetail.getLineType().equals("1")) {
				Drawable drawable = getResources().getDrawable(R.drawable.ic_traffic_night_text);
				titleText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
				nightPromptText.setVisibility(View.VISIBLE);
			} else {
				titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				nightPromptText.setVisibility(View.GONE);
			}
			stations = lineDetail.getStationList();
			if (stations == null || stations.size() == 0) {
				handler.sendEmptyMessage(4);
				mapButton.setEnabled(false);
				mapButton.setTextColor(getResources().getColor(R.color.window_grey));
			} else {
				for (TrafficStationDto station : stations) {
					// Only stations whose type is not "0" go to the list view; getType() has to be
					// non-null here, or this line throws.
					if (!station.getType().equals("0")) {
						stationsForMap.add(station);
					}
				}
				// the title shows the line name without its bracketed part
				displayLineName = lineDetail.getLineName();
				if (displayLineName != null) {
					// Example: "12(North-South)" has "(" at index 2, so the title becomes "12"; a
					// name without "(" is shown whole, and a null name leaves the title unchanged.
					int endIndex = displayLineName.indexOf("(");
					if (endIndex != -1) {
						titleText.setText(displayLineName.substring(0, endIndex));
					} else {
						titleText.setText(displayLineName);
					}
				}

				mapButton.setEnabled(true);
				mapButton.setTextColor(Color.WHITE);
				handler.sendEmptyMessage(1);
			}
		}
	}

	private void initAdapter() {
		adapter = new StationListAdapter(getApplicationContext(), stationsForMap, handler);
		listView.setAdapter(adapter);
		// The adapter is given stationsForMap itself, which showLineDetail fills afterwards.
		listView.setDivider(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_map:
				Analytics.onEvent("FGJ07", getClass().getName());
				// Does nothing until stations are loaded; the map gets the full station list,
				// including the type "0" entries left out of the list view.
				if (stations == null || stations.size() == 0) {
					return;
				}
				Intent mapIntent = new Intent();
				mapIntent.putExtra("bus_line", stations);
				mapIntent.putExtra("line_name", displayLineName);
				mapIntent.putExtra("key_from_which", 1);

				mapIntent.setClass(TrafficBusDetailActivity.this, MapBusLineActivity.class);
				startActivity(mapIntent);
				break;
			// Starts a new fetch and at once swaps the empty and failure views for the list.
			case R.id.view_error_layout_refresh_btn:
				requestLineDetail();
				emptyTipsLayout.setVisibility(View.GONE);
				failureLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				break;
			case R.id.btn_fav_line:
				// isFastDoubleClick filters rapid repeat taps, so a burst of taps starts one add
				// or login, not several.
				if (!AccountUtil.isFastDoubleClick()){
					Analytics.onEvent("FSC", this.getClass().getName());
					if (InputValidator.isLoggedIn(context)) {
						addFavorite();
					} else {
						Intent favIntent = new Intent(context, MemberLoginActivity.class);
						// Request code 101 ties the login result back to onActivityResult, which
						// adds the favourite only on RESULT_OK.
						startActivityForResult(favIntent, 101);
					}
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 101:
					addFavorite();
					break;
			}
		}
	}

	public void addFavorite() {
		// The button is disabled and a loading dialog shown while the favourite is sent as type
		// "line" with the city and line name; the remaining fields are empty strings.
		favLineButton.setEnabled(false);
		LoadingDialogHelper.getInstance().show(this, getResources().getString(R.string.details_far_update), false);
		
		favoriteService.addCollect("line", cityId, lineName, "", "", "");
	}

	protected void findViews() {
		titleText = (TextView) findViewById(R.id.title_text);
		startStationText = (TextView) findViewById(R.id.startStation);
		endStationText = (TextView) findViewById(R.id.endStation);
		endTimeText = (TextView) findViewById(R.id.endTime);
		listView = (ListView) findViewById(R.id.list_view);
		emptyTipsLayout = (LinearLayout) findViewById(R.id.empty_tips);
		stationTotalText = (TextView) findViewById(R.id.station_total);
		failureLayout = (LinearLayout) findViewById(R.id.failure_layout);
		// The refresh button is looked up inside failureLayout, not in the whole window.
		refreshButton = (Button) failureLayout.findViewById(R.id.view_error_layout_refresh_btn);
		mapButton = (Button) findViewById(R.id.btn_map);
		dataLayout = (LinearLayout) findViewById(R.id.layout_data);
		emptyTipsTitle = (TextView) findViewById(R.id.empty_tips_title);
		nightPromptText = (TextView) findViewById(R.id.tv_night_prompt);
		favLineButton = (Button) findViewById(R.id.btn_fav_line);
	}

	protected void setListeners() {
		refreshButton.setOnClickListener(this);
		mapButton.setOnClickListener(this);
		favLineButton.setOnClickListener(this);
	}

}
