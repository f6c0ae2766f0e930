package cn.com.altara.client12580.presentation.view.sinaweibo;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 授权页:带 access_token 或 error 的跳转交给页面处理;首次加载时显示加载框,出错时显示失败页
 */
class AuthWebViewClient extends WebViewClient {

	private final WeiboAuthActivity activity;

	AuthWebViewClient(WeiboAuthActivity activity) {
		this.activity = activity;
	}

	private static boolean isRedirect(String url) {
		return url != null && (url.contains("access_token=") || url.contains("error="));
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (isRedirect(url)) {
			activity.handleRedirect(view, url);
			return true;
		}
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (isRedirect(url)) {
			view.stopLoading();
			activity.handleRedirect(view, url);
			return;
		}
		activity.failureLayout.setVisibility(View.GONE);
		if (activity.firstLoad && !activity.isFinishing()) {
			activity.loadingDialog.show();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.firstLoad = false;
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.loadingDialog.dismiss();
		activity.failureLayout.setVisibility(View.VISIBLE);
	}
}
