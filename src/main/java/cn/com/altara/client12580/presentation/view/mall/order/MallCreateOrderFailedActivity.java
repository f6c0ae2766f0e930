/*
 * Shows a failure page in a WebView after creating an order fails, and lets the order be sent
 * again. Every order parameter is read from the intent once and handed to a
 * CreateOrderRetryManager together with FailedOrderHandler. FailedOrderWebViewClient receives this
 * activity and the manager. retryCreateOrder resubmits through the manager, hides the page and
 * shows progress.
 */
package cn.com.altara.client12580.presentation.view.mall.order;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.mall.order.CreateOrderRetryManager;
import cn.com.altara.client12580.presentation.view.BaseActivity;

public class MallCreateOrderFailedActivity extends BaseActivity {
	public static final String htmlCacheDir = Environment.getExternalStorageDirectory().getPath()
			+ "/12580/cache/mall_order_confirm_html_cache/";
	private Context context;
	private String goodsIds;
	private String userId;
	private String addressProvinceId;
	private String addressId;
	private String invoiceType;
	private String invoiceComName;
	private String volumeId;
	private String shopId;
	private String remark;
	private String failedUrl;
	/**
	 * The default "0" is overwritten in onCreate by the intent extra, which is null when the
	 * caller did not set it.
	 */
	private String sendTimeType = "0";
	private Handler handler = new FailedOrderHandler(this);
	ProgressDialog progressDialog;
	WebView webView;
	CreateOrderRetryManager orderRetryManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_create_order_failed);
		Intent intent = getIntent();
		context = this;
		failedUrl = intent.getStringExtra("failed_url");
		sendTimeType = intent.getStringExtra("send_time_type");
		goodsIds = intent.getStringExtra("goods_id");
		userId = intent.getStringExtra("user_id");
		addressProvinceId = intent.getStringExtra("address_provice_id");
		addressId = intent.getStringExtra("address_id");
		invoiceType = intent.getStringExtra("invoice_type");
		invoiceComName = intent.getStringExtra("invoice_comname");
		volumeId = intent.getStringExtra("volume_id");
		shopId = intent.getStringExtra("shop_id");
		remark = intent.getStringExtra("remark");
		// The manager must exist before loadFailedPage, because configureWebView passes it to the
		// web view client.
		orderRetryManager = new CreateOrderRetryManager
				(context, handler, sendTimeType, userId, goodsIds, addressProvinceId, addressId, invoiceType, shopId, invoiceComName, volumeId, remark);
		findViews();
		bindListeners();
		// The dialog must exist before anything calls retryCreateOrder, which shows it.
		initProgressDialog();
		loadFailedPage();
	}

	protected void findViews() {
		webView = (WebView) findViewById(R.id.web_view);
	}

	//加载失败的HTML页面
	private void loadFailedPage() {
		// The client is set before loadUrl so the first page load already goes through it.
		configureWebView();
		webView.loadUrl(failedUrl);
	}

	protected void bindListeners() {
	}

	public void configureWebView() {
		webView.getSettings().setBuiltInZoomControls(false);
		webView.setWebViewClient(new FailedOrderWebViewClient(this, this, orderRetryManager));
	}

	public void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(true);
		progressDialog.setMessage(getString(R.string.is_retrieving_data));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

	//重新发起创建订单的请求
	public void retryCreateOrder() {
		orderRetryManager.resubmitOrder();
		// The page is hidden while the retry request runs.
		webView.setVisibility(View.GONE);
		progressDialog.show();
	}

}
