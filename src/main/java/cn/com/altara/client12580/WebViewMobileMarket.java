/*
 * Hosts a web page in a WebView whose URL comes from the "URL" intent extra, with a progress bar
 * and an overlay view shown while it loads. onCreate configures the settings, installs the
 * navigation and download handlers through requestHtml before calling loadUrl, and then attaches a
 * chrome client for progress, location prompts and file-chooser callbacks. Links that do not start
 * with "http" go to other apps through ACTION_VIEW. Network images stay blocked until the first
 * page finishes, unless the "NetworkImage" extra is non-empty. Each resume after the first reloads
 * the page.
 */
package cn.com.altara.client12580;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.xmlparser.BaseWebViewActivity;

import java.util.Locale;

public class WebViewMobileMarket extends BaseWebViewActivity {

	private ProgressBar mProgressBar;
	/**
	 * Overlay that covers the page while loading; it is hidden when progress reaches 100 or when a
	 * page finishes.
	 */
	private View wb_view;
	/**
	 * True only between onCreate and the first onResume, so that first resume does not reload the
	 * page that was just requested.
	 */
	private boolean fromOnCreate = false;
	private static final String LOG_TAG = "WebViewMobileMarket";

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_web);
		dialogItems = getResources().getStringArray(
				R.array.select_upload_dialog_items);
		fromOnCreate = true;
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		wb_view = findViewById(R.id.v_wb);
		mWebView = (WebView) findViewById(R.id.wv_content);

		// Removes these three named interface objects on API 17 and above, before any page is
		// loaded.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
			mWebView.removeJavascriptInterface("accessibility");
			mWebView.removeJavascriptInterface("accessibilityTraversal");
		}
		WebSettings wSet = mWebView.getSettings();
		wSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
		String ua = wSet.getUserAgentString();
		// The page receives the default user agent followed by " moapp" and the app version.
		wSet.setUserAgentString(ua + " moapp" + Util.getVersion());

		wSet.setJavaScriptEnabled(true);// 打开javascript

		wSet.setRenderPriority(WebSettings.RenderPriority.NORMAL);

		// 设置此属性，可任意比例缩放
		wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		wSet.setUseWideViewPort(true);

		// 先不加载网络图片，页面加载完成后再放开
		wSet.setBlockNetworkImage(true);
		// 打开DomStorage和数据库存储，并设置定位数据库目录
		wSet.setDomStorageEnabled(true);
		wSet.setDatabaseEnabled(true);
		// The geolocation permission database is kept in the app-private "database" directory.
		String cacheDirPath = getApplicationContext().getDir("database",
				Context.MODE_PRIVATE).getPath();
		wSet.setGeolocationEnabled(true);
		wSet.setGeolocationDatabasePath(cacheDirPath);
		String image = getIntent().getStringExtra("NetworkImage");
		// A non-empty "NetworkImage" extra lifts the image block at once instead of waiting for
		// onPageFinished.
		if (Util.isNotEmpty(image)) {
			wSet.setBlockNetworkImage(false);
		}
		// 缩放至屏幕的大小
		wSet.setLoadWithOverviewMode(true);

		wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 支持内容重新布局

		// requestHtml must run before loadUrl so the WebViewClient and the overlay are in place
		// for the first navigation.
		requestHtml();

		mWebView.loadUrl(getIntent().getStringExtra("URL"));

		WebChromeClient wvcc = new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mProgressBar.setProgress(newProgress);
				// At 100 the bar and the overlay are both hidden; onPageStarted makes the bar
				// visible again on the next navigation.
				if (newProgress == 100) {
					mProgressBar.setVisibility(View.GONE);
					wb_view.setVisibility(View.GONE);
				}
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin,
					final android.webkit.GeolocationPermissions.Callback callback) {
				// The dialog cannot be dismissed, so only its two buttons answer the callback; the
				// false third argument means the choice is not retained for later requests.
				new AlertDialog.Builder(WebViewMobileMarket.this)
						.setMessage(origin + " 请求获取您的位置信息")
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.invoke(origin, true, false);
							}
						})
						.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.invoke(origin, false, false);
							}
						})
						.setCancelable(false)
						.show();

				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

			// These openFileChooser overloads are not part of the public WebChromeClient API;
			// older WebView versions look them up by name. All three end here: the callback is
			// kept in mUploadMessage for selectImage's result, and acceptType is ignored.
			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType) {
				mUploadMessage = uploadMsg;
				selectImage();
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				openFileChooser(uploadMsg, "");
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType, String capture) {
				openFileChooser(uploadMsg, acceptType);
			}
		};
		mWebView.setWebChromeClient(wvcc);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView history first and leaves the activity only when there is no
		// earlier page.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void requestHtml() {
		showInfoProgressDialog();
		wb_view.setVisibility(View.VISIBLE);
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
				// Lowercasing serves only the scheme test, so "HTTP" and "https" both stay inside
				// the WebView (false is returned). Any other scheme is opened externally, and true
				// is returned even if that fails.
				String temp = url.toLowerCase(Locale.CHINESE);
				boolean back = false;
				LogUtil.e("BaseWebViewActivity", temp);
				if (temp.startsWith("http")) {
					back = false;
				}  else {
					// 非http地址（如拨号、发短信等）交给系统中相应的程序处理
					try {
						Uri uri;
						if (url.startsWith("mo:")) {
							// replaceFirst swaps the leading "mo", so "mo:123" becomes "umsg:123".
							String tempUrl = url.replaceFirst("mo", "umsg");
							uri = Uri.parse(tempUrl);
						} else
							uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					} catch (Exception e) {
						// 出错时，mo: 开头的地址再以umsg方式打开一次
						if (url.startsWith("mo:")) {
							String tempUrl = url.replaceFirst("mo", "umsg");
							Uri uri = Uri.parse(tempUrl);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							try {
								startActivity(intent);
							} catch (Exception ex) {
								LogUtil.e(LOG_TAG, url);
							}
						}
					}
					// 返回已处理
					back = true;
				}
				return back;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				hideInfoProgressDialog();
				wb_view.setVisibility(View.GONE);
				// Lifts the network image block set in onCreate once a page has finished.
				mWebView.getSettings().setBlockNetworkImage(false);
				super.onPageFinished(view, url);
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				mProgressBar.setVisibility(View.VISIBLE);
				lastUri = null;
				super.onPageStarted(view, url, favicon);
			}

		});

		mWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// Downloads are not handled in the app; the URL is passed to whichever app handles
				// ACTION_VIEW for it.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		mWebView.setPersistentDrawingCache(ViewGroup.PERSISTENT_SCROLLING_CACHE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 方法onCreate后立即执行onResume，所以屏蔽这一次
		if (fromOnCreate) {
			fromOnCreate = false;
		} else {
			reLoadPage();
		}
	}
}
