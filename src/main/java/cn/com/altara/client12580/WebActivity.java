/*
 * Shows a web page whose URL arrives in the "CONTENT" extra, with the title chosen from the
 * integer "TYPE" extra. Links are opened inside the same WebView, and loading progress drives the
 * window's progress bar.
 */
package cn.com.altara.client12580;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 公告、广告显示界面
 *
 */
public class WebActivity extends BaseActivity {
	private int type = 0;

	public static final int WEB_TYPE_NOTICE = 1;
	public static final int WEB_TYPE_AD = 2;
	public static final int WEB_TYPE_12580 = 3;
	public static final int WEB_TYPE_NOTIFICATION = 4;
	public static final int WEB_TYPE_MO = 5;
	private WebView mWebView;
	private boolean bSetted = false;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or the progress bar cannot
		// be shown.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.notice);
		mWebView = (WebView) findViewById(R.id.wv_content);
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The window progress scale runs to 10000 while WebView reports 0 to 100, so 50
				// becomes 5000, a half-full bar.
				WebActivity.this.getWindow().setFeatureInt(
						Window.FEATURE_PROGRESS, newProgress * 100);
				super.onProgressChanged(view, newProgress);
			}
		});
		mWebView.getSettings().setJavaScriptEnabled(false);

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		Intent intent = getIntent();
		// Unknown or missing types, including WEB_TYPE_AD, fall to the default case and get an
		// empty title.
		type = intent.getIntExtra("TYPE", 0);
		switch (type) {
		case WEB_TYPE_NOTICE:
			setTitle(R.string.notice);
			break;
		case WEB_TYPE_12580:
			setTitle("12580  一按我帮您");
			break;
		case WEB_TYPE_NOTIFICATION:
			setTitle("推送通知");
			break;
		case WEB_TYPE_MO:
			setTitle("12580");
			break;
		default:
			setTitle("");
			break;
		}

		String content = intent.getStringExtra("CONTENT");

		WebSettings setting = mWebView.getSettings();
		// This later call replaces the false set above, so pages load with JavaScript enabled.
		setting.setJavaScriptEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			setting.setAllowFileAccessFromFileURLs(false);
			setting.setAllowUniversalAccessFromFileURLs(false);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// Removes JavaScript interfaces that WebView itself registers on these platform
			// versions, so page scripts cannot reach them.
			mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
			mWebView.removeJavascriptInterface("accessibility");
			mWebView.removeJavascriptInterface("accessibilityTraversal");
		}
		setting.setBuiltInZoomControls(true);

		mWebView.loadUrl(content);
	}

	@Override
	protected void onResume() {
		// The flag is set to true only when the app reports a CMWAP connection, and nothing in
		// this class resets it.
		boolean bUseCMWap = StoreAllianceApp.isNetworkCMWap();
		if (bUseCMWap) {
			bSetted = true;
		}
		super.onResume();
	}

	@Override
	protected void onStop() {

		super.onStop();

	}
}
