/*
 * Shows one recipe. The recipe id, name, image URL and video URL come from the starting intent,
 * and the header image is sized to the screen width. A background task fetches the recipe's HTML
 * by id. When the task returns non-empty HTML, the image is loaded, the HTML is rendered in a
 * WebView and the scroll view is made visible; otherwise an error message is shown. Tapping the
 * play image opens the video player activity with the video URL.
 */
package com.altara.cookbook.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.altara.R;
import com.altara.common.activity.BaseActivity;
import com.altara.common.utils.CookBookOKHttpData;
import com.altara.common.utils.SystemUtils;

/**
 * 菜谱详情
 * 
 */
public class CookBookDetailActivity extends BaseActivity {
	private String caipuId;
	private String caipuName, imgUrl, vedioUrl;
	private ImageView imageView;
	private WebView webView;
	private ScrollView scrollView;
	private TextView naemTextView, desTextView;
	private int parentWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.umessage_activity_cook_detail);
		// The id extra must not be null, because isEmpty is called on it directly here and in
		// initView.
		caipuId = getIntent().getStringExtra("id");
		caipuName = getIntent().getStringExtra("name");
		imgUrl = getIntent().getStringExtra("imgurl");
		vedioUrl = getIntent().getStringExtra("vediourl");
		initView();
		if (!caipuId.isEmpty()) {
			// The dialog is shown only in the case where initView starts the detail task, and that
			// task's onPostExecute hides it.
			showCustomProgrssDialog("加载中...");
		}
	}

	private void initView() {
		initTitle();
		tvTitle.setText(caipuName);
		scrollView = (ScrollView) findViewById(R.id.umessage_cook_detail_scroll);
		imageView = (ImageView) findViewById(R.id.umessage_cook_detail_img);
		parentWidth = SystemUtils.getScreenWidth(this);
		// Keeps a 295:120 width-to-height ratio. For example, a 1080-pixel-wide screen gives
		// 1080*120/295 = 439 pixels after integer division.
		int hight = parentWidth * 120 / 295;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				parentWidth, hight);
		imageView.setLayoutParams(layoutParams);
		webView = (WebView) findViewById(R.id.umessage_cook_detail_webview);
		// On API 17 and above, these named JavaScript interfaces are removed before JavaScript is
		// enabled below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The same script runs at page start and again at page finish. It hides the first
				// element with class ad-pic and the first with class comment.
				webView.loadUrl("javascript:(function() { "
						+ "document.getElementsByClassName('ad-pic')[0].style.display='none'; "
						+ "document.getElementsByClassName('comment')[0].style.display='none';"
						+ "})()");
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				webView.loadUrl("javascript:(function() { "
						+ "document.getElementsByClassName('ad-pic')[0].style.display='none'; "
						+ "document.getElementsByClassName('comment')[0].style.display='none';"
						+ "})()");
			}

		});
		findViewById(R.id.umessage_cook_play_img).setOnClickListener(this);
		if (!caipuId.isEmpty()) {
			// The fetched HTML comes back on the UI thread in GetCaipuDetailTask.onPostExecute.
			new GetCaipuDetailTask().execute(caipuId);
		} else {
			showMsg("无法获取菜谱详情");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.umessage_cook_play_img:
			// 播放视频
			Log.e("debug","vedioUrl=="+vedioUrl);
			// vedioUrl must not be null, since isEmpty is called on it directly.
			if (vedioUrl.isEmpty()) {
				showMsg("没有该菜谱的视频教程链接!");
			} else {
				Intent intent = new Intent(CookBookDetailActivity.this,
						CookVideoPalyActivity.class);
				intent.putExtra("videoUrl", vedioUrl);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	private class GetCaipuDetailTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String id = params[0];
			// Runs off the UI thread. The returned HTML string, or null, is passed to
			// onPostExecute.
			return CookBookOKHttpData.getInstance().getCaipuDetail(id);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			hideCustomProgressDialog();
			if (null != result && !result.isEmpty()) {
				ImageLoader.getInstance().displayImage(imgUrl, imageView,
						imageOptions);
				// The HTML is passed in as inline data with a UTF-8 content type, so the WebView
				// does not fetch a page URL.
				webView.loadData(result, "text/html; charset=UTF-8", null);
				scrollView.setVisibility(View.VISIBLE);
			} else {
				showMsg("无法获取菜谱详情!");
			}
		}
	}
}
