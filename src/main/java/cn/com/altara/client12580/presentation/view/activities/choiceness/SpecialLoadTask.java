package cn.com.altara.client12580.presentation.view.activities.choiceness;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.SpecialDetailDto;

/**
 * 专题详情到了:页面里打开专题,记下分享用的内容(页面里的 um://share 分享,um://weibo 分享到微博);
 * 请求失败时显示失败视图
 */
class SpecialLoadTask implements ICodeMsgHandler<SpecialDetailDto> {

	private final ChoSpecialDetailActivity activity;
	private final Button collectButton;
	private final WebView webView;
	private final LinearLayout failLayout;

	SpecialLoadTask(ChoSpecialDetailActivity activity, Button collectButton, WebView webView, LinearLayout failLayout,
			String specialId) {
		this.activity = activity;
		this.collectButton = collectButton;
		this.webView = webView;
		this.failLayout = failLayout;
	}

	@Override
	public void handleResult(SpecialDetailDto result) {
		activity.progressDialog.dismiss();
		if (result == null || result.url == null) {
			webView.setVisibility(View.GONE);
			failLayout.setVisibility(View.VISIBLE);
			collectButton.setEnabled(false);
			return;
		}
		activity.detailUrl = result.url;
		activity.shareTitle = result.title;
		activity.imageUrl = result.img;
		activity.shareUrl = result.share_url;
		activity.shareText = result.share_text;
		failLayout.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("um://share")) {
					activity.handler.sendEmptyMessage(1);
				} else if (url.startsWith("um://weibo")) {
					activity.handler.sendEmptyMessage(2);
				} else {
					view.loadUrl(url);
				}
				return true;
			}
		});
		webView.loadUrl(result.url);
	}
}
