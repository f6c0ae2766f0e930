package cn.com.altara.client12580.presentation.view.myloginmember;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 微活动页:网页链接在页内打开,um://share? 交给页面分享;加载时显示加载框,出错时显示失败页
 */
class EventWebViewClient extends WebViewClient {

	private final MyEventActivity activity;

	EventWebViewClient(MyEventActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.handleUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (!activity.isFinishing()) {
			activity.progressDialog.show();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.progressDialog.dismiss();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.progressDialog.dismiss();
		activity.failureLayout.setVisibility(View.VISIBLE);
	}
}
