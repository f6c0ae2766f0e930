package cn.com.altara.client12580.presentation.view.activities.camera;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.view.widgets.PullToRefreshWebView;

/**
 * 点评页的内容到了:显示网页;请求失败时显示失败视图
 */
class EvaluateWebCallback implements ICodeMsgHandler<String> {

	private final LinearLayout failLayout;
	private final LinearLayout loadLayout;
	private final WebView webView;
	private final PullToRefreshWebView pullWebView;

	EvaluateWebCallback(EvaluateActivity activity, LinearLayout failLayout, LinearLayout loadLayout, WebView webView,
			PullToRefreshWebView pullWebView) {
		this.failLayout = failLayout;
		this.loadLayout = loadLayout;
		this.webView = webView;
		this.pullWebView = pullWebView;
	}

	@Override
	public void handleResult(String html) {
		loadLayout.setVisibility(View.GONE);
		pullWebView.onRefreshComplete();
		if (html == null) {
			failLayout.setVisibility(View.VISIBLE);
			pullWebView.setVisibility(View.GONE);
			return;
		}
		failLayout.setVisibility(View.GONE);
		pullWebView.setVisibility(View.VISIBLE);
		webView.setVisibility(View.VISIBLE);
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}
}
