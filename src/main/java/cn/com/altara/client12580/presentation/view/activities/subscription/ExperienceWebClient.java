package cn.com.altara.client12580.presentation.view.activities.subscription;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.altara.client12580.util.StringUtil;

import java.util.Map;

/**
 * 体验页里的订阅链接 um://sub?...:短信或彩信先确认,两种都有时先选一种;其它链接在本页打开
 */
class ExperienceWebClient extends WebViewClient {

	private final SubscriptionExperienceActivity activity;

	ExperienceWebClient(SubscriptionExperienceActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("um://sub?")) {
			Map<String, String> params = StringUtil.parseParams("um://sub?", url, 9);
			if ("sms".equals(params.get("type")) || "mms".equals(params.get("type"))) {
				activity.showConfirmDialog(params);
			} else if ("both".equals(params.get("type"))) {
				activity.showChoiceDialog(params);
			}
		} else {
			view.loadUrl(url);
		}
		return true;
	}
}
