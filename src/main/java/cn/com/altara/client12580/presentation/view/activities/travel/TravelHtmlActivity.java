/*
 * Shows a web page in a full-screen WebView; the URL comes from the "url" intent extra, and login
 * and signature query parameters are added to it. onCreate builds the view, appends the parameters
 * and calls loadPage, which sets JavaScript, storage and geolocation options, installs the two
 * clients (each gets this activity), clears session cookies and loads the URL. handleLoginCallback
 * and bindMobile pull m and p values out of a URL with extractParam, then either start a login
 * sync or store the phone number. onBackPressed walks back through web history until the page
 * equals returnUrl.
 */
package cn.com.altara.client12580.presentation.view.activities.travel;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.common.SignUtil;
import cn.com.altara.client12580.presentation.logic.member.AuthCodeHelper;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.ThemeManager;

import java.util.Date;

public class TravelHtmlActivity extends BaseActivity {
	WebView webView;
	private final String TAG = "TRAVEL_HTML";

	private ProgressDialog progressDialog;
	/**
	 * When the current page equals returnUrl, or returnUrl is null, back leaves the activity
	 * instead of going back a page.
	 */
	String returnUrl;
	String bindUrl;
	String url = null;
	boolean loginChecked = false;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(params);
		setContentView(webView);

		Intent intent = getIntent();
		String xurl = intent.getStringExtra("url");
		// The "url" extra must be present, since appendAuthParams wraps it in a StringBuilder.
		xurl = appendAuthParams(xurl);

		loadPage(xurl);
	}

	private void loadPage(String url) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true); // 设置WebView属性,能够执行Javascript脚本
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true); // 启用或禁止Wabview访问DataBase
		webSettings.setGeolocationEnabled(true);
		// Geolocation data is kept in the app-private "database" directory.
		String dbPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setGeolocationDatabasePath(dbPath);

		bindWebViewClient();
		bindChromeClient();
		LogUtil.d(TAG, "Loading url=" + url);

		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Session cookies are dropped before each load, so every page starts without a prior
		// session.
		cookieManager.removeSessionCookie();
		webView.loadUrl(url);

	}

	@SuppressLint("NewApi")
	private void bindWebViewClient() {
		WebViewClient webClient = new TravelWebViewClient(this);
		webView.setWebViewClient(webClient);
	}

	@SuppressLint("NewApi")
	private void bindChromeClient() {
		WebChromeClient chromeClient = new TravelWebChromeClient(this);

		webView.setWebChromeClient(chromeClient);
	}

	/**
	 * A login sync starts only when the URL carries both m and p; p is first passed through
	 * rotateLastChar.
	 */
	protected void handleLoginCallback(String l_url) {
		String m = extractParam(l_url, "m");

		if (m != null) {
			String p = extractParam(l_url, "p");
			if (p != null) {
				String pwd = rotateLastChar(p);
				openLoginSync(m, pwd);
			}
		}
	}

	/**
	 * 处理出行绑定参数
	 * 
	 * @param l_url
	 */
	final void bindMobile(String l_url) {
		String m = extractParam(l_url, "m");
		if (m != null) {
			ThemeManager.getInstance().putString(this, "member_phone", m);
		}
		LogUtil.d(TAG, "bindMobile=" + m);

	}

	/**
	 * 提取指定查询名称的查询值
	 * 
	 * @param url
	 * @param name
	 * @return
	 */
	private String extractParam(String url, String name) {
		// For "a?m=1&p=xy" and name "p", "&p=" is found at 5, so the value starts at 8 and runs to
		// the end, giving "xy"; for "m", no "&m=" gives -1+3=2, which fails the check, and "?m="
		// at 1 gives a start of 4 and the value "1". Values come back raw, not URL-decoded.
		if (name == null || name == "") {
			return null;
		}

		LogUtil.d(TAG, "syncLoginState url=" + url);

		int name_len = name.length();
		int m_p = url.indexOf("&" + name + "=") + name_len + 2;
		if (m_p <= name_len + 1) {
			m_p = url.indexOf("?" + name + "=") + name_len + 2;
		}

		if (m_p > name_len + 1) {
			name_len = url.length();
			int m_p1 = m_p;
			while (m_p1 < name_len) {
				if (url.charAt(m_p1) != '&')
					m_p1++;
				else
					break;
			}
			return url.substring(m_p, m_p1);
		}
		return null;
	}

	/**
	 * 去掉首字符，并把最后一个字符移到最前面
	 * 
	 * @param pinput
	 * @return
	 */
	private String rotateLastChar(String pinput) {
		// For example, "abcd" becomes "d"+"bc"="dbc", "ab" becomes "b", and "a" becomes "".
		if (pinput == null || pinput.equals("")) {
			return "";
		}

		int pinput_len = pinput.length();
		if (pinput_len < 2) {
			return "";
		} else if (pinput_len == 2) {
			return pinput.substring(1, 2);
		} else {
			String lastc = pinput.substring(pinput_len - 1, pinput_len);
			String subp = pinput.substring(1, pinput_len - 1);
			return lastc + subp;
		}
	}

	/**
	 * 给请求的url添加鉴权参数：鉴权标识参数 v，已登录时再加手机号码参数 m、用户ID参数 userid、
	 * 时间戳参数 time 和签名参数 sign
	 * 
	 * @param origin
	 * @return
	 */
	private String appendAuthParams(String origin) {
		StringBuilder url = new StringBuilder(origin);
		// v is appended even when the user is not logged in; the origin is assumed to already have
		// a query string, since "&" is used.
		url.append("&v=").append("bclient");

		if (InputValidator.isLoggedIn(this)) { // 已经登陆
			ThemeManager themeManager = ThemeManager.getInstance();
			String phone = themeManager.getString(this, "member_phone");
			url.append("&m=").append(phone);

			String userid = themeManager.getString(this, "member_memberid");
			url.append("&userid=").append(userid);

			// Milliseconds since the epoch; the same string is used in both the URL and the
			// signature input.
			String time = "" + new Date().getTime();
			url.append("&time=" + time);

			// Signature input is "bclient", then the phone number, then the time, then a fixed
			// suffix; SignUtil turns it into the sign value.
			StringBuilder singStr = new StringBuilder("bclient");
			singStr.append(phone).append(time).append("YOUR_SIGN_KEY");

			String sign = SignUtil.sign(singStr.toString());

			url.append("&sign=" + sign);
		}

		return url.toString();
	}

	void showProgress() {
		// Built once and reused; back can cancel it, but a touch outside cannot.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.is_retrieving_data));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	void hideProgress() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * 用手机号和密码同步12580登录状态
	 */
	void openLoginSync(String mobile, String passworld) {
		// new Handler() binds to the calling thread's Looper, so this must be called on a thread
		// that has one, such as the main thread.
		Handler handler = new Handler();
		AuthCodeHelper syncStat = new AuthCodeHelper(getApplicationContext(), handler);
		syncStat.syncLogin(mobile, passworld, 1);
	}

	@Override
	public void onBackPressed() {
		String l_url = webView.getUrl();
		// Steps back only while history exists and the page is not returnUrl; otherwise the
		// activity closes.
		if (webView.canGoBack() && returnUrl != null && !returnUrl.equals(l_url)) {
			webView.goBack(); // 返回前一个页面
		} else {
			super.onBackPressed();
		}
	}
}
