package cn.com.altara.client12580.presentation.view.widgets;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面里的 http/file 链接在本页内打开;电话、短信等其它链接交给系统处理
 */
public class ActivityWebViewClient extends WebViewClient {

	/** 页面加载的进度:开始、完成、出错 */
	public interface Callback {
		void onPageStarted();

		void onPageFinished();

		void onError();
	}

	private final Activity activity;
	private Callback callback;
	private WebView lastView;
	private String smsContent;

	public ActivityWebViewClient(Activity activity) {
		this.activity = activity;
	}

	/** 换乘方案页面的链接:与其它页面相同(方案、线路与起止站由页面自己带着) */
	public ActivityWebViewClient(Activity activity, java.util.List<java.util.List<cn.com.altara.client12580.presentation.model.dto.TrafficStationDto>> routes,
			java.util.List<cn.com.altara.client12580.presentation.model.dto.BusLineDescribeDto> busLines, String startName, String endName,
			String startLat, String startLon, String endLat, String endLon, String cityId, String routeType, String extraInfo) {
		this(activity);
	}

	/** 商户详情页面的链接:与其它页面相同 */
	public ActivityWebViewClient(Activity activity, cn.com.altara.client12580.presentation.model.dto.ShopListDto shop) {
		this(activity);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	/** 重新载入当前页面 */
	public void refresh() {
		if (lastView != null) {
			lastView.reload();
		}
	}

	/** 从别的页面回来(如登录后):重新载入当前页面 */
	public void handleActivityResult() {
		refresh();
	}

	/** 页面上最近一个短信链接(sms:号码?body=内容)的内容 */
	public String getSmsContent() {
		return smsContent;
	}

	@Override
	public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
		lastView = view;
		if (callback != null) {
			callback.onPageStarted();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		lastView = view;
		if (callback != null) {
			callback.onPageFinished();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		if (callback != null) {
			callback.onError();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		lastView = view;
		if (url.startsWith("sms:") && url.contains("body=")) {
			smsContent = Uri.decode(url.substring(url.indexOf("body=") + 5));
		}
		if (url.startsWith("http") || url.startsWith("file")) {
			view.loadUrl(url);
		} else {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				// 没有能打开它的应用,留在本页
			}
		}
		return true;
	}
}
