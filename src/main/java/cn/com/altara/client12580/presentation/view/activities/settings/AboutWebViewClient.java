package cn.com.altara.client12580.presentation.view.activities.settings;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 关于页的链接在本页内打开,页面加载完关闭加载框
 */
class AboutWebViewClient extends WebViewClient {

	private final AboutActivity activity;

	AboutWebViewClient(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.dismissProgress();
	}
}
