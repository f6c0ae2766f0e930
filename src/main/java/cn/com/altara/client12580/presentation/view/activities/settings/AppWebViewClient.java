package cn.com.altara.client12580.presentation.view.activities.settings;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 应用推荐页在本页内跳转,加载完关闭加载框
 */
class AppWebViewClient extends WebViewClient {

	private final AppActivity activity;

	AppWebViewClient(AppActivity activity) {
		this.activity = activity;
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
