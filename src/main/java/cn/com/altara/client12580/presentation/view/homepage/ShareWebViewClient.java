package cn.com.altara.client12580.presentation.view.homepage;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 活动页:um:// 开头的链接(拍照上传、浏览器打开、内嵌网页、分享)交给页面处理;加载时显示加载框,出错时显示失败页
 */
class ShareWebViewClient extends WebViewClient {

	private final ActiveActivity activity;

	ShareWebViewClient(ActiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url != null && url.startsWith("um://")) {
			activity.handleUrl(url);
			return true;
		}
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.failLayout.setVisibility(View.GONE);
		activity.showProgress();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.hideProgress();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.hideProgress();
		activity.failLayout.setVisibility(View.VISIBLE);
	}
}
