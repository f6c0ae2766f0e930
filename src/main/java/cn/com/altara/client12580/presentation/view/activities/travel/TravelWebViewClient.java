package cn.com.altara.client12580.presentation.view.activities.travel;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 旅行页:加载时显示加载框;页面地址带回手机号(m=)时记下;带回手机号与密码(m=、p=)时同步登录
 */
class TravelWebViewClient extends WebViewClient {

	private final TravelHtmlActivity activity;

	TravelWebViewClient(TravelHtmlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.showProgress();
		if (url.contains("m=")) {
			activity.bindMobile(url);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.hideProgress();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
