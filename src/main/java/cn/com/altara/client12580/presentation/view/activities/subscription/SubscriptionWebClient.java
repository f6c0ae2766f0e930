package cn.com.altara.client12580.presentation.view.activities.subscription;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 订阅首页的链接:um://subscription? 打开一类订阅,um://sub? 订阅,um://experience? 打开体验页;
 * 其它链接在本页打开
 */
class SubscriptionWebClient extends WebViewClient {

	private final SubscriptionActivity activity;

	SubscriptionWebClient(SubscriptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("um://subscription?")) {
			activity.openSubscriptionType(url);
		} else if (url.startsWith("um://sub?")) {
			activity.handleSubscriptionUrl(url);
		} else if (url.startsWith("um://experience")) {
			activity.openExperience(url);
		} else {
			view.loadUrl(url);
		}
		return true;
	}
}
