package cn.com.altara.client12580.presentation.view.activities.subscription;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 一类订阅页的链接:um://sub? 订阅,um://experience? 打开体验页;其它链接在本页打开
 */
class TypeWebClient extends WebViewClient {

	private final SubscriptionType activity;

	TypeWebClient(SubscriptionType activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("um://sub?")) {
			activity.handleUrl(url);
		} else if (url.startsWith("um://experience")) {
			activity.openExperience(url);
		} else {
			view.loadUrl(url);
		}
		return true;
	}
}
