/*
 * Shows the detail page of one order in a WebView. The page is fetched by OrderHtmlLoader with its
 * own cache directory, and the result is reported to OrderDetailHandler. onCreate reads the member
 * id from preferences and the order id from the intent, then creates the dialog, finds the views
 * and starts the load. The refresh button in the failure layout repeats loadDetail.
 */
package cn.com.altara.client12580.presentation.view.mall.order;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.presentation.logic.mall.order.OrderHtmlLoader;
import cn.com.altara.client12580.presentation.view.BaseActivity;

public class MallOrderDetailActivity extends BaseActivity {
	private static final String logTag  = LogUtil.getTag(MallOrderDetailActivity.class, true);
	public static final String htmlCacheDir = Environment.getExternalStorageDirectory().getPath()
			+ "/12580/cache/mall_order_detail_html_cache/";
	WebView webView;
	LinearLayout failLayout;
	ProgressDialog progressDialog;
	private Button refreshButton;
	BaseActivity activity;
	private String orderId;
	private String memberId;
	private OrderHtmlLoader detailLoader;
	private Handler handler = new OrderDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_order_detail);
		activity = this;
		memberId = AppPreferences.getInstance().getString(activity, "member_memberid");
		// Created before findViews because findViews configures it; it is made cancelable there,
		// which overrides the false set here.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		orderId = getIntent().getStringExtra("order_id");
		findViews();
		bindListeners();
		// The loader writes to the detail cache directory and reports through handler.
		detailLoader = new OrderHtmlLoader(activity,handler,htmlCacheDir);
		loadDetail();
	}

	public void loadDetail() {
		detailLoader.loadOrderDetail(orderId,memberId);
		// The request is started first; the progress dialog is shown right after it.
		progressDialog.show();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.refresh_btn:
				loadDetail();
				break;
		}
	}

	protected void findViews() {
		progressDialog.setMessage(getResources().getString(R.string.is_retrieving_data));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		webView = (WebView) findViewById(R.id.webView_order_detail);
		failLayout = (LinearLayout) findViewById(R.id.mall_order_detail_fail);
		// The refresh button is searched inside the failure layout.
		refreshButton = (Button) failLayout.findViewById(R.id.refresh_btn);
		}

	protected void bindListeners() {
		refreshButton.setOnClickListener(this);
	}
}
