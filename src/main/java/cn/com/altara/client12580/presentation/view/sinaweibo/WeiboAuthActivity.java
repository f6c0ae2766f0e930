/*
 * Shows a web-based Weibo authorization page in a WebView and turns a redirect URL into a stored
 * access token. The page URL comes from the intent's "url" extra, and handleRedirect parses a
 * redirect URL into a Bundle of values. On success the token is placed in the shared
 * WeiboSessionManager and also written to AppPreferences, together with its expiry and the time it
 * was saved, and then the activity closes. A denial or the back key records an "auth_cancel" event
 * and closes the activity. A refresh button in the failure layout reloads the same URL.
 */
package cn.com.altara.client12580.presentation.view.sinaweibo;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.sdk.weibo.OAuthResponseParser;
import cn.com.altara.client12580.sdk.weibo.WeiboSessionManager;
import cn.com.altara.client12580.sdk.weibo.WeiboToken;
import cn.com.altara.client12580.util.AnalyticsTracker;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.presentation.application.UmApplication;
import cn.com.altara.client12580.presentation.view.BaseActivity;

public class WeiboAuthActivity extends BaseActivity {

	WeiboSessionManager sessionManager;
	LinearLayout failureLayout;
	private Button refreshButton;

	WebView webView;

	private ConnectivityManager connectivityManager;

	private String authUrl;

	boolean firstLoad = true;

	ProgressDialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set, so this call comes
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.weibo_auth_activity);
		authUrl = getIntent().getStringExtra("url");
		connectivityManager = (ConnectivityManager) UmApplication
				.getInstance().getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		initViews();
		bindListeners();
		loadAuthPage(authUrl);
		sessionManager = WeiboSessionManager.getInstance();
	}
	private void loadAuthPage(String url)
	{
		// The flag is reset on every load, including reloads from the refresh button, so it marks
		// the first page of each attempt.
		firstLoad = true;
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		WebSettings webSettings = webView.getSettings();
		// JavaScript is enabled for the authorization page, and the WebView saves neither
		// passwords nor form data.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webView.setWebViewClient(new AuthWebViewClient(this));


		webView.loadUrl(url);
	}

	Handler handler = new AuthHandler(this);


	final void handleRedirect(WebView view, String url) {
		Bundle values = OAuthResponseParser.parseUrl(url);
		// Success is decided by the absence of both error keys. An error other than
		// "access_denied" leaves the activity open and takes no action.
		String error = values.getString("error");
		String error_code = values.getString("error_code");
		if (error == null && error_code == null) {

			saveAuthToken(values);
		} else if ("access_denied".equals(error)) {
			AnalyticsTracker.track("auth_cancel", "auth_cancel");
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key ends the flow as a cancel, and the event still reaches the default handling
		// afterwards.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			AnalyticsTracker.track("auth_cancel",
					"auth_cancel");
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void saveAuthToken(Bundle values) {
		String accessToken = values.getString("access_token");
		String expiresIn = values.getString("expires_in");
		WeiboToken token = new WeiboToken(accessToken,"");
		token.setExpiresIn(expiresIn);
		WeiboSessionManager.getInstance().setAccessToken(token);

		AppPreferences.getInstance().putString(this, "sina_weibo_token",
				accessToken);
		AppPreferences.getInstance().putString(this,
				"sina_weibo_expires_in", expiresIn);
		// expires_in is kept as the server's string, stored next to the save time in epoch
		// milliseconds.
		AppPreferences.getInstance().putString(this,
				"sina_weibo_get_token_time",
				"" + System.currentTimeMillis());
		finish();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh_btn:
			loadAuthPage(authUrl);
			break;
		}
	}

	protected void initViews() {
		
		webView = (WebView) findViewById(R.id.webview);
		failureLayout = (LinearLayout) findViewById(R.id.failure_layout);
		// The refresh button is looked up inside the failure layout, so that layout must contain
		// refresh_btn.
		refreshButton = (Button) failureLayout.findViewById(R.id.refresh_btn);

		// The loading dialog is only configured here, with no title and a fixed message.
		loadingDialog = new ProgressDialog(this);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setMessage("Loading...");
	}

	protected void bindListeners() {
		refreshButton.setOnClickListener(this);
	}

}
