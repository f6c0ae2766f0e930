/*
 * Help screen that shows a web page in a WebView, by default a fixed help page and otherwise the
 * URL passed in the "URL" extra, with a button that opens SettingFeedBackActivity. setWebViewStyle
 * configures the settings from intent extras and then calls requestHtml, which shows a progress
 * dialog and installs the page client: http and https links stay in the WebView, other schemes are
 * handed to the system as VIEW intents, and downloads open externally. Back navigation, from the
 * key or the return button, goes through webGoBack, which skips pages matching three fixed
 * prefixes in history and finishes the activity when going back would reach the start or the same
 * page again.
 */
package cn.com.altara.client12580;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.Locale;

/**
 * 快速帮助和意见反馈页面
 */
public class SettingQuestionAndFeedActivity extends BaseActivity {
	private static final String LOG_TAG = "SettingQuestionAndFeedActivity";
	
	private WebView mWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_question_and_feed);
		setHeadTitle("快速帮助");
		findViewById(R.id.btnFeedBack).setOnClickListener(this);
		
		mWebView = (WebView) findViewById(R.id.webview);
		// setWebViewStyle installs the WebViewClient through requestHtml, so it must run before
		// loadUrl for link handling and the progress dialog to cover the first page.
		setWebViewStyle();
        String urlP = getIntent().getStringExtra("URL");
        // A null or empty "URL" extra falls back to the built-in help page.
        if(Util.isEmpty(urlP)){
            mWebView.loadUrl("http://hi.app.example/h5-market-activity/help/index.html");
        } else {
            mWebView.loadUrl(urlP);
        }

		// Geolocation prompts are granted for each origin without keeping the choice; the
		// three-argument openFileChooser and the one-argument one both forward to the two-argument
		// variant.
		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
			}

			// 配置权限
			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
				callback.invoke(origin, true, false);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType) {

			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				openFileChooser(uploadMsg, "");
			}

			@Override
			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType, String capture) {
				openFileChooser(uploadMsg, acceptType);
			}

		};
		mWebView.setWebChromeClient(wvcc);
	}

	private void setWebViewStyle() {
		WebSettings settings = mWebView.getSettings();
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// Appends " moapp" to the default user agent so the loaded pages receive it on every
		// request.
		String ua = settings.getUserAgentString();
		settings.setUserAgentString(ua + " moapp");
		settings.setJavaScriptEnabled(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
			mWebView.removeJavascriptInterface("accessibility");
			mWebView.removeJavascriptInterface("accessibilityTraversal");
		}
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Network images start blocked and are unblocked in onPageFinished, or here already when
		// the "NetworkImage" extra is non-empty.
		settings.setBlockNetworkImage(true);

		// 缓存
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		// The app-private "database" directory is used as the geolocation database path.
		final String dir = this.getApplicationContext().getDir("database",
				Context.MODE_PRIVATE).getPath();
		settings.setGeolocationEnabled(true);
		settings.setGeolocationDatabasePath(dir);

		// 是否加载图片
		String NetworkImage = getIntent().getStringExtra("NetworkImage");
		if (Util.isNotEmpty(NetworkImage)) {
			settings.setBlockNetworkImage(false);
		}

		settings.setLoadWithOverviewMode(true); // webview自适应大小
		// Replaces the SINGLE_COLUMN setting made above; the last call wins.
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 尽可能的增加单列显示的内容
		String SupportZoom = getIntent().getStringExtra("SupportZoom");
		// Any non-empty "SupportZoom" value turns on zoom together with the built-in controls.
		if (Util.isNotEmpty(SupportZoom)) {
			settings.setSupportZoom(true);
			settings.setBuiltInZoomControls(true);
		}

		// Runs last, so the client is installed after all settings are applied.
		requestHtml();
	}

	private void requestHtml() {
		// The dialog is hidden again in onPageFinished.
		showInfoProgressDialog();

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				String finalUrl = url.toLowerCase(Locale.CHINESE);
				LogUtil.e(LOG_TAG, "shouldOverrideUrlLoading-url = " + url);
				if (finalUrl.startsWith("http")) {
					view.loadUrl(url);
					return true;
				} else {
					try {
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					} catch (Exception e) {
		                // Only when no activity takes the original url: a "mo:" link is retried
		                // with its scheme swapped, e.g. "mo:abc" becomes "umsg:abc" because
		                // substring(2) keeps the colon.
		                if (url.startsWith("mo:")) {
		                    // 只替换协议头
		                    String tempUrl = "umsg" + url.substring(2);
		                    Uri uri = Uri.parse(tempUrl);
		                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		                    try {
		                        startActivity(intent);
		                    } catch (ActivityNotFoundException e2) {
		                        LogUtil.e(LOG_TAG, "no handler for url = " + tempUrl);
		                    }
		                }
					}
					// Returning true in every non-http case keeps the WebView from trying to load
					// these schemes itself.
					return true;
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				hideInfoProgressDialog();
				// Unblocks images after each page load, matching the blocking set in
				// setWebViewStyle.
				mWebView.getSettings().setBlockNetworkImage(false);
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				LogUtil.e(LOG_TAG, "onPageStarted-url = " + url);
				super.onPageStarted(view, url, favicon);
			}
		});
		mWebView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				// Downloads are not handled in the WebView; the url is opened as a VIEW intent
				// instead.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);

			}
		});
		mWebView.setPersistentDrawingCache(WebView.PERSISTENT_SCROLLING_CACHE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			// With history, shows the progress dialog that onPageFinished hides and steps back
			// through webGoBack; otherwise closes the screen.
			if (mWebView.canGoBack()) {
				showInfoProgressDialog();
				webGoBack();
			} else {
				finish();
			}

			break;
		case R.id.btnFeedBack://意见反馈按钮
			Intent intent = new Intent(this, SettingFeedBackActivity.class);
			// CLEAR_TOP reuses an existing feedback screen in the task instead of stacking a
			// second one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean k;
		// The back key is consumed while the WebView has history; only then does the base class
		// handle it.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			webGoBack();
			k = true;
		} else {
			k = super.onKeyDown(keyCode, event);
		}
		return k;
	}

	/**
	 * Called only when canGoBack() is true, so curIndex is at least 1 and the previous history
	 * item exists.
	 */
	private void webGoBack() {
		WebBackForwardList list = mWebView.copyBackForwardList();
		int curIndex = list.getCurrentIndex();
		String tempUrl = list.getItemAtIndex(curIndex - 1).getUrl();
		if (tempUrl
				.startsWith("http://m.mobile.example/he-h5-mo/jsp/travelh5/mertravelh5")
				|| tempUrl
						.startsWith("http://hi.app.example/jsp/travelh5/appbind.jsp?flag=app&mtredirecturl=")
				|| tempUrl
						.startsWith("http://hi.app.example/jsp/travelh5/applogin.jsp?flag=app&mtredirecturl=")) {
			// When the previous page matches one of the three prefixes it is skipped by stepping
			// back two entries; if it is the first entry (curIndex 1) there is nothing before it,
			// so the activity closes.
			if (curIndex == 1) {
				finish();
			} else {
				mWebView.goBackOrForward(-2);
			}
		} else {
			String curUrl = list.getCurrentItem().getUrl();
			// Strips "#main" so the current page compares equal to its own plain form, e.g.
			// ".../h5x#main" and a previous ".../h5x" count as the same page.
			if (curUrl.startsWith("http://t.app.example/h5")
					&& curUrl.endsWith("#main")) {
				curUrl = curUrl.replace("#main", "");
			}
			// Going back to the same URL would not change the page, so the activity closes
			// instead.
			if (tempUrl.equals(curUrl)) {
				finish();
			} else {
				mWebView.goBack();
			}
		}
	}
}
