package cn.com.altara.client12580.presentation.view.mall.order;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.altara.client12580.presentation.logic.mall.order.CreateOrderRetryManager;

/**
 * 下单失败页:页面上"重新下单"(地址含 retry)时再下一次单,其它链接在页面里打开
 */
class FailedOrderWebViewClient extends WebViewClient {

	private final MallCreateOrderFailedActivity activity;
	private final Context context;
	private final CreateOrderRetryManager retryManager;

	FailedOrderWebViewClient(MallCreateOrderFailedActivity activity, Context context,
			CreateOrderRetryManager retryManager) {
		this.activity = activity;
		this.context = context;
		this.retryManager = retryManager;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.contains("retry")) {
			activity.retryCreateOrder();
		} else {
			view.loadUrl(url);
		}
		return true;
	}
}
