package cn.com.altara.client12580.presentation.view.mall.order;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 从帮助页打开的页面:链接在同一个页面里打开,加载完时收起加载框
 */
class ReloadWebViewClient extends WebViewClient {

	private final MallPaymentHelpActivity activity;
	private final Context context;

	ReloadWebViewClient(MallPaymentHelpActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.progressDialog.dismiss();
	}
}
