/*
 * Shows one train's detail page in a WebView. onCreate passes the train code, start and end city
 * and price from the intent to a TrainDetailLoader and starts it. On success the loader's callback
 * onDetailLoaded calls showWebPage: the page at url loads only if a file exists at filePath,
 * otherwise a no-result layout replaces the web view. On failure, showLoadFailed shows a retry
 * layout. onDestroy deletes the file at filePath.
 */
package cn.com.altara.client12580.presentation.view.trains;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.presenter.trains.TrainDetailLoader;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.utils.LogUtil;

import java.io.File;

public class TrainDetailActivity extends BaseActivity
{

	private TrainDetailLoader detailLoader;
	private ProgressDialog progressDialog;

	private LinearLayout failLayout;
	private Button refreshButton;
	private LinearLayout noResultLayout;

	private WebView webView;

	/**
	 * Public and empty at first. showWebPage reads both, and onDestroy deletes the file named by
	 * filePath.
	 */
	public String url = "", filePath = "";

	private static final String TAG = LogUtil.getTag(TrainDetailActivity.class, true);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_train_detail);

		Intent intent = getIntent();
		String trainCode = intent.getStringExtra("trainCode");
		String start_city = intent.getStringExtra("start_city");
		String end_city = intent.getStringExtra("end_city");
		String price = intent.getStringExtra("price");

		detailLoader = new TrainDetailLoader(this, trainCode, start_city, end_city, price);
		detailLoader.load();

		progressDialog = new ProgressDialog(this);
		initViews();
		setListeners();
	}

	/**
	 * The page is swapped in first and the spinner is dismissed after, so the dialog covers the
	 * switch.
	 */
	public void onDetailLoaded()
	{
		showWebPage();
		progressDialog.dismiss();
	}

	public void showLoadFailed()
	{
		webView.setVisibility(View.GONE);
		failLayout.setVisibility(View.VISIBLE);
		progressDialog.dismiss();
	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId()) {
			case R.id.refresh_btn:
				// Retry starts the loader and then restores the web view and spinner that
				// showLoadFailed hid.
				detailLoader.load();

				webView.setVisibility(View.VISIBLE);
				failLayout.setVisibility(View.GONE);
				progressDialog.show();

				break;
			default:
				break;
		}
	}

	protected void initViews()
	{
		progressDialog.setMessage(getResources().getString(R.string.is_retrieving_data));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		// Back-key cancellation goes to DetailCancelListener; outside touches are ignored.
		progressDialog.setOnCancelListener(new DetailCancelListener(this));

		progressDialog.show();

		noResultLayout = (LinearLayout) findViewById(R.id.train_detail_no_result);
		webView = (WebView) findViewById(R.id.train_detail_web_view);
		failLayout = (LinearLayout) findViewById(R.id.train_detail_fail_load);
		// The retry button is looked up inside the failure layout.
		refreshButton = (Button) failLayout.findViewById(R.id.refresh_btn);
	}

	public void showWebPage()
	{
		// Whether the file exists decides between loading url and showing the no-result layout.
		File file = new File(filePath);
		if (file.exists()) {
			LogUtil.debug(TAG, "load_web");
			// Built-in zoom controls are turned off before the page loads.
			webView.getSettings().setBuiltInZoomControls(false);
			webView.loadUrl(url);
		} else {
			LogUtil.error(TAG, "no_trainDetail_data");
			webView.setVisibility(View.GONE);
			noResultLayout.setVisibility(View.VISIBLE);
		}
	}

	protected void setListeners()
	{
		refreshButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Deletion is skipped when filePath is null or empty. The file is removed only if it
		// exists, and the result of delete is not checked.
		if (filePath != null && !filePath.equals("")) {
			File trainDetailFile = new File(filePath);
			if (trainDetailFile.exists()) {
				trainDetailFile.delete();
				LogUtil.debug(TAG, "deleted_trainDetail:" + filePath);
			}
		} else
			LogUtil.error(TAG, "deleted_train_detail_fail");
	}

}
