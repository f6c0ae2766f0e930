/*
 * Shows a train's details in a WebView, with a spinner dialog while loading and a failure panel
 * with a refresh button. onCreate builds a TrainDetailQuery from the trainCode, start_city,
 * end_city and price extras and starts it, then creates and shows the dialog. onDetailLoaded loads
 * whatever url holds into the WebView. showFailure swaps the WebView for the failure panel, and
 * onClick retries the same query.
 */
package cn.com.altara.client12580.presentation.view.activities.trains;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.presentation.presenter.train.TrainDetailQuery;
import cn.com.altara.client12580.presentation.view.BaseActivity;

/**
 * 详情页
 */
public class TrainDetailActivity extends BaseActivity {
	private static final String TAG = LogUtil.makeTag(TrainDetailActivity.class, true);
	private WebView webView;
	/**
	 * Public and empty at first; loadWebPage loads whatever it holds at the moment it is called.
	 */
	public String url = "";	
	private ProgressDialog progressDialog;
	private LinearLayout failLayout;
	private Button refreshButton;
	private LinearLayout noResultLayout;
	private TrainDetailQuery detailQuery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_detail_layout);
		Intent intent = getIntent();
		String trainCode = intent.getStringExtra("trainCode");
		String startCity = intent.getStringExtra("start_city");
		String endCity = intent.getStringExtra("end_city");
		String price = intent.getStringExtra("price");
		detailQuery = new TrainDetailQuery(this, trainCode, startCity, endCity, price);
		detailQuery.request();
		progressDialog = new ProgressDialog(this);
		setupViews();
		setupRefresh();
	}
	/**
	 * 加载数据成功
	 */
	public void onDetailLoaded() {
		// The page load is started before the dialog is dismissed; loadUrl returns without waiting
		// for the page to finish.
		loadWebPage();
		progressDialog.dismiss();
	}

	/**
	 * 加载数据失败
	 */
	public void showFailure() {
		webView.setVisibility(View.GONE);
		failLayout.setVisibility(View.VISIBLE);
		progressDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.view_error_layout_refresh_btn) {
			// Reuses the same query object, built from the original extras.
			detailQuery.request();
			webView.setVisibility(View.VISIBLE);
			failLayout.setVisibility(View.GONE);
			progressDialog.show();
		}
	}

	protected void setupViews() {
		progressDialog.setMessage(getResources().getString(
				R.string.is_retrieving_data));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		// Back cancels the dialog through this listener; touches outside it do not.
		progressDialog.setOnCancelListener(new TrainDetailCancelListener(this));
		progressDialog.show();

		noResultLayout = (LinearLayout) findViewById(R.id.train_detail_no_result);
		webView = (WebView) findViewById(R.id.train_detail_web_view);
		failLayout = (LinearLayout) findViewById(R.id.train_detail_fail_load);
		// Found through the failure panel, which contains the refresh button.
		refreshButton = (Button) failLayout.findViewById(R.id.view_error_layout_refresh_btn);
	}

	/**
	 * 加载页面
	 */
	public void loadWebPage() {
		webView.getSettings().setBuiltInZoomControls(false);
		// JavaScript is enabled and the zoom buttons are hidden before loadUrl, so the page opens
		// with these settings.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
	}

	protected void setupRefresh() {
		refreshButton.setOnClickListener(this);
	}
}
