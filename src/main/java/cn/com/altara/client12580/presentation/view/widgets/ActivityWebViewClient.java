package cn.com.altara.client12580.presentation.view.widgets;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面里的 http/file 链接在本页内打开;电话、短信等其它链接交给系统处理
 */
public class ActivityWebViewClient extends WebViewClient {

	private final Activity activity;

	public ActivityWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http") || url.startsWith("file")) {
			view.loadUrl(url);
		} else {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				// 没有能打开它的应用,留在本页
			}
		}
		return true;
	}
}
