package cn.com.altara.client12580.presentation.view.activities.active;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.widgets.ActivityWebViewClient;

/**
 * 活动详情:在网页里打开 intent_key_url
 */
public class ActiveDetailActivity extends BaseActivity {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ActivityWebViewClient(this));
		String url = getIntent().getStringExtra("intent_key_url");
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
