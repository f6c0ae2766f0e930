package cn.com.altara.client12580.presentation.view.flight;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 订单详情页里的链接:um:// 的动作(如拨打客服)交给页面,其它在页面里打开
 */
class OrderDetailWebViewClient extends WebViewClient {

	private final FlightSearchOrderDetailsActivity activity;
	private final Context context;

	OrderDetailWebViewClient(FlightSearchOrderDetailsActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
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
}
