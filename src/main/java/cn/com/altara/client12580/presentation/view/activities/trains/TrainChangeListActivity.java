/*
 * Shows transfer plans between a start city and an end city in an expandable list, with a spinner
 * dialog and two alternative failure panels. Plans arrive in one of two ways. If the intent
 * carries plans under "data", they are posted straight to handler as a what=1 message. If it does
 * not, a TrainChangeQuery is built with the same handler and started. showResults, showDataFailure
 * and showTrainFailure each dismiss the dialog and leave exactly one of the list and the two
 * failure panels visible.
 */
package cn.com.altara.client12580.presentation.view.activities.trains;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.model.dto.TrainChangeDto;
import cn.com.altara.client12580.presentation.model.dto.TrainChangeStationsDto;
import cn.com.altara.client12580.presentation.presenter.train.TrainChangeQuery;
import cn.com.altara.client12580.presentation.view.adapter.TrainChangeAdapter;
import cn.com.altara.client12580.presentation.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TrainChangeListActivity extends BaseActivity {
	Context context;
	ExpandableListView listView;
	private TextView startText, endText, countText;
	private LinearLayout dataFailLayout, trainFailLayout;
	private Button refreshButton;
	private String startCity, endCity;
	private TrainChangeQuery query;
	private TrainChangeAdapter adapter;
	private ProgressDialog progressDialog;
	/**
	 * Shared with the adapter created in setupListView; showResults refreshes that adapter and
	 * reports this list's size.
	 */
	List<TrainChangeStationsDto> changes = new ArrayList<TrainChangeStationsDto>();
	/**
	 * String resource that showResults formats with the plan count as its argument; switched to
	 * train_query_change_has when plans come from the intent.
	 */
	private int emptyMessageId = R.string.train_query_no_arrive;
	private Handler handler = new TrainChangeResultHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_change_list_layout);
		context = this;
		// Created before bindViews, which configures it.
		progressDialog = new ProgressDialog(this);
		bindViews();
		// Relies on bindViews having found refreshButton inside the train failure panel.
		setupRefresh();
		Intent intent = getIntent();
		startCity = intent.getStringExtra("start_city");
		endCity = intent.getStringExtra("end_city");
		startText.setText(startCity);
		endText.setText(endCity);
		TrainChangeDto trainChangeDto = (TrainChangeDto) intent.getSerializableExtra("data");
		// The adapter must exist before any message is handled; sendMessage only queues the
		// message, so it is processed after onCreate returns.
		setupListView();
		if (trainChangeDto != null) {
			Message message = new Message();
			message.what = 1;
			message.obj = trainChangeDto.getItems();
			// Example: with changes holding three plans, showResults formats
			// train_query_change_has with the argument 3.
			emptyMessageId = R.string.train_query_change_has;
			handler.sendMessage(message);
		} else {		
			// query is created only on this branch, so startQuery assumes no plans were passed in.
			query = new TrainChangeQuery(context, handler, startCity, endCity);
			startQuery();
		}
	}

	protected void bindViews() {
		startText = (TextView) findViewById(R.id.train_list_title_start);
		endText = (TextView) findViewById(R.id.train_list_title_end);
		countText = (TextView) findViewById(R.id.tv_plan_count);
		listView = (ExpandableListView) findViewById(R.id.train_change_list);
		dataFailLayout = (LinearLayout) findViewById(R.id.data_fail_load);
		trainFailLayout = (LinearLayout) findViewById(R.id.train_fail_load);
		refreshButton = (Button) trainFailLayout.findViewById(R.id.view_error_layout_refresh_btn);
		progressDialog.setMessage(getResources().getString(R.string.is_retrieving_data));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Back can cancel the dialog, which reaches the cancel listener; touches outside it do
		// not.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new TrainChangeCancelListener(this));
	}
	
	public void startQuery() {
		// The dialog is shown before the request so it stays up while the query runs.
		progressDialog.show();
		query.request();
	}

	protected void setupRefresh() {
		refreshButton.setOnClickListener(new TrainChangeRefreshListener(this));
	}

	public void setupListView() {
		// Passing null hides the default expand and collapse arrow on group rows.
		listView.setGroupIndicator(null);
		adapter = new TrainChangeAdapter(context, changes);
		listView.setAdapter(adapter);
		listView.setOnGroupClickListener(new TrainChangeGroupClickListener(this));
		listView.setOnChildClickListener(new TrainChangeChildClickListener(this));
	}

	public void showResults() {
		progressDialog.dismiss();
		listView.setVisibility(View.VISIBLE);
		dataFailLayout.setVisibility(View.GONE);
		trainFailLayout.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
		// The count line is shown on success too, built from the current number of plans.
		countText.setText(getResources().getString(emptyMessageId, changes.size()));
		countText.setVisibility(View.VISIBLE);
	}

	/**
	 * Differs from showTrainFailure only in which failure panel it shows; neither one touches the
	 * adapter.
	 */
	public void showDataFailure() {
		progressDialog.dismiss();
		listView.setVisibility(View.GONE);
		dataFailLayout.setVisibility(View.VISIBLE);
		trainFailLayout.setVisibility(View.GONE);
		countText.setVisibility(View.VISIBLE);
		countText.setText(getResources().getString(R.string.train_query_disabled_way));
	}

	public void showTrainFailure() {
		progressDialog.dismiss();
		listView.setVisibility(View.GONE);
		dataFailLayout.setVisibility(View.GONE);
		trainFailLayout.setVisibility(View.VISIBLE);
		countText.setVisibility(View.VISIBLE);
		countText.setText(getResources().getString(R.string.train_query_disabled_way));
	}
}
