/*
 * Lists the trains whose code matches the text passed in the trainCode extra. onCreate shows a
 * spinner dialog from setupViews and then starts a TrainCodeQuery. showResults, showNoData and
 * showFailure end the wait by dismissing the dialog. showResults fills the list from the query,
 * while the other two swap the title, divider and list for a no-data or failure panel. The refresh
 * button on the failure panel restores those views and repeats the same request.
 */
package cn.com.altara.client12580.presentation.view.activities.trains;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.model.dto.TrainStationDto;
import cn.com.altara.client12580.presentation.presenter.train.TrainCodeQuery;
import cn.com.altara.client12580.presentation.view.adapter.TrainCodeAdapter;
import cn.com.altara.client12580.presentation.view.BaseActivity;

import java.util.ArrayList;

public class TrainCodeActivity extends BaseActivity {
	private ListView listView;
	private TextView titleText;
	private TextView divideText;
	private LinearLayout trainFailLayout;
	private Button refreshButton;
	private LinearLayout noDataLayout;
	private ProgressDialog progressDialog;
	private TrainCodeAdapter adapter;
	private TrainCodeQuery trainQuery;
	/**
	 * Handed to the adapter in setupViews; showResults appends to it and then notifies the
	 * adapter.
	 */
	ArrayList<TrainStationDto> trains = new ArrayList<TrainStationDto>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_code_list_layout);
		progressDialog = new ProgressDialog(this);
		setupViews();
		setupRefresh();
		Intent intent = getIntent();
		String trainCode = intent.getStringExtra("trainCode");
		// If the extra is missing, trainCode is null and string concatenation prints it as the
		// text null.
		titleText.setText("您输入的内容为“" + trainCode + "”，查找到以下车次");
		// setupViews ran earlier, so the dialog is already showing when the request starts.
		trainQuery = new TrainCodeQuery(this, trainCode);
		trainQuery.request();
	}

	public void showResults() {
		progressDialog.dismiss();
		// Appends rather than replaces, so new results follow whatever the list already holds.
		trains.addAll(trainQuery.getResults());
		adapter.notifyDataSetChanged();
	}

	public void showNoData() {
		progressDialog.dismiss();
		titleText.setVisibility(View.GONE);
		divideText.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
	}

	public void showFailure() {
		progressDialog.dismiss();
		titleText.setVisibility(View.GONE);
		divideText.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		trainFailLayout.setVisibility(View.VISIBLE);
	}

	protected void setupViews() {
		progressDialog.setMessage(getResources().getString(
				R.string.is_retrieving_data));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		// Back can cancel the dialog through this listener; touches outside it cannot.
		progressDialog.setOnCancelListener(new TrainCodeCancelListener(this));
		progressDialog.show();
		listView = (ListView) findViewById(R.id.train_code_list);
		titleText = (TextView) findViewById(R.id.train_code_list_title);
		divideText = (TextView) findViewById(R.id.train_code_divide);
		trainFailLayout = (LinearLayout) findViewById(R.id.train_fail_load);
		// The refresh button sits inside the failure panel, so it is found through that layout.
		refreshButton = (Button) trainFailLayout.findViewById(R.id.view_error_layout_refresh_btn);
		noDataLayout = (LinearLayout) findViewById(R.id.code_no_data);
	
		adapter = new TrainCodeAdapter(this, trains);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TrainCodeItemClickListener(this));
	}

	protected void setupRefresh() {
		// The activity itself receives the click in onClick.
		refreshButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the failure panel's refresh button is handled; it undoes the view changes made by
		// showFailure before requesting again.
		if (v.getId() == R.id.view_error_layout_refresh_btn) {
			titleText.setVisibility(View.VISIBLE);
			divideText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			trainFailLayout.setVisibility(View.GONE);
			progressDialog.show();
			trainQuery.request();
		}
	}
}
