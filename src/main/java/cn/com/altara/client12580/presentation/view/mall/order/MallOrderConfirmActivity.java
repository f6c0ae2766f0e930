/*
 * Shows the order confirmation page in a WebView, loaded from the "confirm_url" extra, with zoom
 * controls off and navigation handled by OrderConfirmWebViewClient. The back key is overridden to
 * do nothing.
 */
package cn.com.altara.client12580.presentation.view.mall.order;

import android.os.Bundle;
import android.webkit.WebView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.presentation.view.BaseActivity;

public class MallOrderConfirmActivity extends BaseActivity {
	private static final String logTag  = LogUtil.getTag(MallOrderListActivity.class, true);
	WebView webView;
	private String confirmUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_order_confirm);
		confirmUrl = getIntent().getStringExtra("confirm_url");
		LogUtil.d(logTag,confirmUrl);
		findViews();
		bindListeners();
		loadConfirmPage();
	}
	/**
	 * Empty body: the default finish on back never runs, so the back key cannot close this screen.
	 */
	@Override
	public void onBackPressed() {
	}
	protected void findViews() {
		webView = (WebView) findViewById(R.id.web_view);
	}

	//加载订单确认页面
	private void loadConfirmPage() {
		// The client is set before loadUrl so the first load is handled by it.
		configureWebView();
		webView.loadUrl(confirmUrl);
	}
	
	public void configureWebView() {
		webView.getSettings().setBuiltInZoomControls(false);
		webView.setWebViewClient(new OrderConfirmWebViewClient(this,this));
	}

	protected void bindListeners() {
	}
}
