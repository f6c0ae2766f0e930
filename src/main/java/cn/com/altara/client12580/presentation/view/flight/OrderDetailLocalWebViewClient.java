package cn.com.altara.client12580.presentation.view.flight;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 本地的订单详情页:um:// 的动作交给页面,加载完收起加载框
 */
class OrderDetailLocalWebViewClient extends WebViewClient {

	private final FlightSearchOrderDetailsActivity activity;

	OrderDetailLocalWebViewClient(FlightSearchOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("um://")) {
			activity.handleUrlScheme(url);
		} else {
			view.loadUrl(url);
		}
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.loadingDialog.dismiss();
	}
}
