/*
 * Lists the bus lines that match the "bus_list" Intent extra in the user's saved city, one page at
 * a time. loadFirstPage resets busLines and both page counters and requests page 1 with a
 * BusListCallback. loadNextPage raises pageNumber by one and requests that page without clearing
 * busLines. The ResultsListView gets a load-more listener and an item-click listener, both built
 * on this activity. The failure layout's refresh button restores the list view and loads again
 * from page 1. onDestroy hands the last request task to addPendingReport.
 */
package cn.com.altara.client12580.presentation.view.traffic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.b.AppPreferences;
import cn.com.altara.client12580.b.CityUtil2;
import cn.com.altara.client12580.module.i.RequestFactory;
import cn.com.altara.client12580.module.request.RequestTask;
import cn.com.altara.client12580.presentation.model.dto.BusLineDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.a.BusLineAdapter;
import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

import java.util.ArrayList;

public class TrafficBusListActivity extends BaseActivity {
	BusLineAdapter busLineAdapter;

	ResultsListView busListView;

	LinearLayout failureLayout;
	private Button refreshButton;
	LinearLayout emptyTipsLayout; // 无数据提示
	TextView emptyTipsTitle;

	ProgressDialog progressDialog;
	private String busListName;
	private RequestTask busLineTask;

	/**
	 * Page last requested; firstPage is reset alongside it but is never advanced in this class.
	 */
	int pageNumber = 1;
	int firstPage = 1;

	ArrayList<BusLineDto> busLines = new ArrayList<BusLineDto>();

	Context context = this;

	private String keyword = "";

	/**
	 * Passed to BusLineAdapter so list rows can post messages back to this activity.
	 */
	Handler handler = new BusListHandler(this);

	private String busCityName;
	private String busCityCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_bus_list_activity);

		final Intent intent = getIntent();
		busListName = intent.getStringExtra("bus_list");

		busCityName = AppPreferences.getInstance().getString(getApplicationContext(), "my_city");
		busCityCode = CityUtil2.getCityId(busCityName);

		// Order matters: initList needs busListView from findViews, and the first request is
		// issued only after the list and its listeners exist.
		initProgressDialog();
		findViews();
		bindListeners();
		initList();
		loadFirstPage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		addPendingReport(busLineTask);
	}

	private void loadFirstPage() {
		// Resets the list and both counters so that a refresh started from the failure screen
		// begins again at page 1.
		busLines = new ArrayList<BusLineDto>();
		firstPage = 1;
		pageNumber = 1;

		busLineTask = RequestFactory.createBusLineListRequest(new BusListCallback(this), busListName, busCityCode,
				pageNumber, "busline_list");
	}

	final void loadNextPage() {
		// Pages count up one at a time, e.g. after pages 1 and 2 this requests 3; no upper bound
		// is checked here.
		pageNumber = pageNumber + 1;
		busLineTask = RequestFactory.createBusLineListRequest(new BusListCallback(this), busListName, busCityCode,
				pageNumber, "busline_list");
	}

	private void initList() {
		// The list's tips text is set to the "retrieving data" string before any page arrives.
		busListView.setTipsString(getResources().getString(R.string.is_retrieving_data));
		busLineAdapter = new BusLineAdapter(getApplicationContext(), busLines, handler);

		busListView.setAdapter(busLineAdapter);

		busListView.setmGetMoreDataListener(new BusListLoadMoreListener(this));
		busListView.setOnItemClickListener(new BusListItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh_btn:
			// The empty and failure layouts are hidden and the list restored before the reload, so
			// the user sees the list while page 1 is fetched again.
			emptyTipsLayout.setVisibility(View.GONE);
			failureLayout.setVisibility(View.GONE);
			busListView.setVisibility(View.VISIBLE);
			busListView.i();
			loadFirstPage();
			break;
		}

	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.LOADINGDATA));
		// Not cancelable, so the back key cannot dismiss it while it is showing.
		progressDialog.setCancelable(false);
	}

	@Override
	protected void findViews() {
		busListView = (ResultsListView) findViewById(R.id.list_view);
		emptyTipsLayout = (LinearLayout) findViewById(R.id.empty_tips);
		emptyTipsTitle = (TextView) findViewById(R.id.empty_tips_title);

		failureLayout = (LinearLayout) findViewById(R.id.failure_layout);
		refreshButton = (Button) failureLayout.findViewById(R.id.refresh_btn);
		// The failure layout starts hidden and is shown again only by code outside this method.
		failureLayout.setVisibility(View.GONE);
	}

	@Override
	protected void bindListeners() {
		refreshButton.setOnClickListener(this);

	}

}
