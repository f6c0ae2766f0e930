/*
 * Shows one bus line's detail: the title, start and end stations and end time come from the
 * launching Intent, while the station list is requested using the line name, the line type and a
 * city code derived from the saved "my_city" preference. onCreate wires the views, then builds the
 * adapter over the shared stations list and the progress dialog, and only then calls
 * loadLineDetail. loadLineDetail shows the dialog and passes a TrafficBusDetailCallback built on
 * this activity to RequestFactory. The failure layout's refresh button repeats that request and
 * switches the screen back to the list. onDestroy hands the last request task to addPendingReport.
 */
package cn.com.altara.client12580.presentation.view.traffic;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.b.AppPreferences;
import cn.com.altara.client12580.b.CityUtil2;
import cn.com.altara.client12580.module.i.RequestFactory;
import cn.com.altara.client12580.module.request.RequestTask;
import cn.com.altara.client12580.presentation.model.dto.BusLineDto;
import cn.com.altara.client12580.presentation.model.dto.BusStationDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.a.BusStationAdapter;

import java.util.ArrayList;

public class TrafficBusDetailActivity extends BaseActivity {

	private TextView titleText;
	private TextView startStationText;
	private TextView endStationText;
	private TextView endTimeText;

	BusStationAdapter stationAdapter;
	/**
	 * This exact instance is handed to BusStationAdapter in initAdapter, so the adapter and the
	 * activity share one list object.
	 */
	ArrayList<BusStationDto> stations = new ArrayList<BusStationDto>();
	ListView listView;

	LinearLayout failureLayout;
	private Button refreshButton;
	LinearLayout emptyTipsLayout; // 无数据提示

	ProgressDialog progressDialog;
	private String lineName;
	private String lineType;
	private RequestTask requestTask;

	private ArrayList<BusLineDto> lines = new ArrayList<BusLineDto>();

	private String keyword = "";
	private int pageNumber = 1;

	int resultCount = 0;
	TextView stationTotalText;

	/**
	 * Built on this activity and passed to the station adapter, so rows of the list can post
	 * messages back here.
	 */
	Handler handler = new BusDetailHandler(this);

	private String cityName;
	private String cityCode;

	String startStationName;
	String endStationName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is set, so this must
		// precede setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_bus_detail_activity);

		// The city code comes from the saved city name rather than the Intent, so the line is
		// always looked up in the user's current city.
		cityName = AppPreferences.getInstance().getString(getApplicationContext(), "my_city");
		cityCode = CityUtil2.getCityId(cityName);

		final Intent intent = getIntent();
		lineName = intent.getStringExtra("line_name");
		lineType = intent.getStringExtra("linetype");

		findViews();
		bindListeners();

		titleText.setText(lineName.subSequence(0, lineName.indexOf("(")));

		startStationText.setText(intent.getStringExtra("start_station"));
		endStationText.setText(intent.getStringExtra("end_station"));
		endTimeText.setText(intent.getStringExtra("end_time"));

		// initAdapter needs listView from findViews, and the dialog must exist before
		// loadLineDetail calls show on it.
		initAdapter();
		initProgressDialog();

		loadLineDetail();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Whatever task the latest load stored is passed on, even if it has already finished.
		addPendingReport(requestTask);
	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.is_retrieving_data));
		progressDialog.setCanceledOnTouchOutside(false);
		// Dismissing the dialog with the back key is routed to BusDetailCancelListener, while
		// touches outside are ignored.
		progressDialog.setOnCancelListener(new BusDetailCancelListener(this));
	}

	/**
	 * Every load starts again at page 1 with an empty lines list, so a refresh never continues a
	 * previous page.
	 */
	private void loadLineDetail() {
		progressDialog.show();
		pageNumber = 1;
		lines = new ArrayList<BusLineDto>();
		requestTask = RequestFactory.createBusLineDetailRequest(new TrafficBusDetailCallback(this), lineName, cityCode,
				pageNumber, "busline_detail", lineType);
	}

	private void initAdapter() {
		stationAdapter = new BusStationAdapter(getApplicationContext(), stations, handler);
		listView.setAdapter(stationAdapter);
		listView.setDivider(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh_btn:
			loadLineDetail();
			// Once the request is issued, the empty and failure layouts are hidden so the list is
			// visible while the new result loads.
			emptyTipsLayout.setVisibility(View.GONE);
			failureLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			break;
		}

	}

	@Override
	protected void findViews() {
		titleText = (TextView) findViewById(R.id.title_text);
		startStationText = (TextView) findViewById(R.id.startStation);
		endStationText = (TextView) findViewById(R.id.endStation);
		endTimeText = (TextView) findViewById(R.id.endTime);

		listView = (ListView) findViewById(R.id.list_view);
		emptyTipsLayout = (LinearLayout) findViewById(R.id.empty_tips);
		stationTotalText = (TextView) findViewById(R.id.station_total);

		failureLayout = (LinearLayout) findViewById(R.id.failure_layout);
		refreshButton = (Button) failureLayout.findViewById(R.id.refresh_btn);
	}

	@Override
	protected void bindListeners() {
		refreshButton.setOnClickListener(this);

	}
}
