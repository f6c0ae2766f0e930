package cn.com.altara.client12580.presentation.view.mall.order;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 支付帮助的本地页面:页面里的链接交给 showUrl 打开
 */
class HelpWebViewClient extends WebViewClient {

	private final MallPaymentHelpActivity activity;
	private final Context context;

	HelpWebViewClient(MallPaymentHelpActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.showUrl(url);
		return true;
	}
}
