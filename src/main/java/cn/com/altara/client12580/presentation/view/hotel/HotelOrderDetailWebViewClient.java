package cn.com.altara.client12580.presentation.view.hotel;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 订单详情页:链接在页面里打开
 */
class HotelOrderDetailWebViewClient extends WebViewClient {

	private final HotelOrderDetailActivity activity;

	HotelOrderDetailWebViewClient(HotelOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
