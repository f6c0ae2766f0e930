/*
 * Shows the entries of one ranking in a list. It takes the ranking id and title from the launching
 * intent, hands the id to a presenter that starts loading, then builds the views while a spinner
 * dialog shows. onDataLoaded appends the presenter's results to the list the adapter displays and
 * closes the dialog. showLoadError swaps the list for a failure panel whose refresh button calls
 * retry, which swaps them back, reloads and shows the dialog again.
 */
package cn.com.altara.client12580.presentation.view.activities.choiceness;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.presentation.presenter.choiceness.RankingDetailPresenter;
import cn.com.altara.client12580.presentation.model.dto.RankingDetailDto;
import cn.com.altara.client12580.presentation.view.adapter.RankingDetailAdapter;
import cn.com.altara.client12580.presentation.view.BaseActivity;

import java.util.ArrayList;

public class ChoRankingDetailActivity extends BaseActivity {
	static final String TAG = LogUtil.getTag(ChoRankingDetailActivity.class,
			true);

	private ListView listView;
	private RankingDetailAdapter adapter;

	private LinearLayout failLayout;
	private Button refreshButton;
	private ProgressDialog progressDialog;
	private TextView rankTitleView;
	/**
	 * Backing list handed to the adapter in initViews; in this class it only grows, through
	 * onDataLoaded.
	 */
	ArrayList<RankingDetailDto> rankings;
	// to get intent value
	private String rankId;
	private String rankTitle;

	private RankingDetailPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choic_rank_layout);
		// get value
		Intent intent = getIntent();
		rankId = intent.getStringExtra("rankId");
		rankTitle = intent.getStringExtra("rankTitle");
		presenter = new RankingDetailPresenter(this, rankId);
		progressDialog = new ProgressDialog(this);
		rankings = new ArrayList<RankingDetailDto>();
		// Loading starts before initViews builds the adapter and views, so onDataLoaded and
		// showLoadError must not be invoked until initViews has returned.
		presenter.loadRankingDetail();
		initViews();
		// bind listener
		bindListeners();
	}

	public void onDataLoaded() {
		// This appends rather than replaces, so each call adds the presenter's current details
		// after whatever rankings already holds.
		rankings.addAll(presenter.getRankingDetails());
		adapter.notifyDataSetChanged();
		progressDialog.dismiss();
	}

	public void refreshList() {
		adapter.notifyDataSetChanged();
	}

	public void showLoadError() {
		progressDialog.dismiss();
		listView.setVisibility(View.GONE);
		failLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_error_layout_refresh_btn:
			this.retry();
			break;
		}
	}

	public void retry() {
		LogUtil.d(TAG, "rank_detail_refresh");
		failLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		// The request is started before the dialog reappears; the cancel listener set in initViews
		// still applies to it.
		presenter.loadRankingDetail();
		progressDialog.show();

	}

	// init the whole page
	protected void initViews() {
		listView = (ListView) findViewById(R.id.list_view);
		failLayout = (LinearLayout) findViewById(R.id.rank_detail_fail_load);
		refreshButton = (Button) failLayout
				.findViewById(R.id.view_error_layout_refresh_btn);
		rankTitleView = (TextView) findViewById(R.id.rank_title);

		progressDialog.setMessage(getResources().getString(
				R.string.is_retrieving_data));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The back key can cancel the dialog, which then goes to RankCancelListener, but a touch
		// outside it cannot.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new RankCancelListener(this));
		progressDialog.show();

		rankTitleView.setText(rankTitle);
		// The same rankings object is given to the adapter, so calling notifyDataSetChanged after
		// addAll is enough to show the new rows.
		adapter = new RankingDetailAdapter(this, 0, rankings);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RankDetailItemClickListener(this));
	}

	// bind listener
	protected void bindListeners() {
		refreshButton.setOnClickListener(this);
	}

}
