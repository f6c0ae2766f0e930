/*
 * Pages through bus lines matching a line name in one city, shown in a ResultsListView that calls
 * LoadMoreListener when more data is wanted. Results either come preloaded in the intent as
 * list_data and total_page, or are fetched page by page through BusLineCallback. Outcomes reach
 * the UI as message codes on the shared handler. pageIndex and totalPages hold the paging state:
 * loadFirstPage resets both to 1, and loadNextPage advances pageIndex before each further request.
 */
package cn.com.altara.client12580.presentation.view.activities.traffic;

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
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.module.network.ApiRequest;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.presentation.model.dto.BusLineDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.BusLineListAdapter;
import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

import java.util.ArrayList;

public class TrafficBusListActivity extends BaseActivity {

	private static final String logTag = LogUtil.makeTag(TrafficBusListActivity.class, true);

	private String lineName;

	ResultsListView listView;

	LinearLayout emptyTipsLayout, failureLayout;

	TextView emptyTipsTitle;

	private Button refreshButton;

	BusLineListAdapter adapter;
	String cityId;

	/**
	 * pageIndex is the last page requested; totalPages starts at 1 and is overwritten from
	 * total_page when results are preloaded.
	 */
	int pageIndex = 1, totalPages = 1;
	ArrayList<BusLineDto> busLines = new ArrayList<BusLineDto>();
	ProgressDialog progressDialog;

	private ApiRequest busLineRequest;
	Context context = this;

	private String emptyText = "";

	Handler handler = new ListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_bus_list_layout);
		Intent intent = this.getIntent();
		lineName = intent.getStringExtra("line_name");
		cityId = intent.getStringExtra("city_id");
		initProgressDialog();
		findViews();
		setListeners();
		initList();
		int fromMain = intent.getIntExtra("from_main", -1);
		// without preloaded results, request the first page
		if (fromMain == -1) {
			loadFirstPage();
		} else {
			// A preloaded non-empty list posts 111, an empty one posts 222 and a null one posts
			// nothing; in every case finishLoading ends the list's loading state.
			busLines = (ArrayList<BusLineDto>) intent.getSerializableExtra("list_data");
			totalPages = intent.getIntExtra("total_page", 1);
			if (busLines != null) {

				if (busLines.size() != 0) {
					handler.sendEmptyMessage(111);
				} else {
					handler.sendEmptyMessage(222);
				}
			}

			listView.finishLoading();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelRequest(busLineRequest);
	}

	private void loadFirstPage() {
		// A fresh list and counters reset to 1, so a refresh starts again from the first page.
		busLines = new ArrayList<BusLineDto>();
		totalPages = 1;
		pageIndex = 1;
		busLineRequest = ActiveService.requestBusLineList(new BusLineCallback(this), lineName, cityId, pageIndex, "1");
	}

	final void loadNextPage() {
		// Incremented before the call, so pages 2, 3 and so on are requested in turn; nothing here
		// compares it with totalPages.
		pageIndex++;
		busLineRequest = ActiveService.requestBusLineList(new BusLineCallback(this), lineName, cityId, pageIndex, "1");
	}

	private void initList() {
		listView.setTipsString(getResources().getString(R.string.is_retrieving_data));
		// The adapter receives the busLines list object that exists at this point.
		adapter = new BusLineListAdapter(getApplicationContext(), busLines, handler);
		listView.setAdapter(adapter);
		listView.setmGetMoreDataListener(new LoadMoreListener(this));
		listView.setOnItemClickListener(new BusLineItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.view_error_layout_refresh_btn:
				emptyTipsLayout.setVisibility(View.GONE);
				failureLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// Puts the screen back into a loading list before refetching from page 1.
				listView.showLoading();
				loadFirstPage();
				break;
		}
	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.loading_data));
		// Not cancelable, unlike the detail screen's dialog, which has a cancel listener.
		progressDialog.setCancelable(false);
	}

	protected void findViews() {
		listView = (ResultsListView) findViewById(R.id.list_view);
		emptyTipsLayout = (LinearLayout) findViewById(R.id.empty_tips);
		emptyTipsTitle = (TextView) findViewById(R.id.empty_tips_title);
		failureLayout = (LinearLayout) findViewById(R.id.failure_layout);
		// The refresh button is looked up inside failureLayout, not in the whole window.
		refreshButton = (Button) failureLayout.findViewById(R.id.view_error_layout_refresh_btn);
		// The failure view starts hidden.
		failureLayout.setVisibility(View.GONE);
	}

	protected void setListeners() {
		refreshButton.setOnClickListener(this);
	}

}
