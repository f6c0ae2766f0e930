package cn.com.altara.client12580.presentation.view.activities.active;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.widgets.ActivityWebViewClient;

/**
 * 首页公告的详情:标题为公告标题,网页打开公告链接
 */
public class ActiveNetworkDetailActivity extends BaseActivity {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(webView);
		setTitle(getIntent().getStringExtra("title"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ActivityWebViewClient(this));
		String url = getIntent().getStringExtra("url");
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
