package cn.com.altara.client12580.presentation.view.activities.faces;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.widgets.ActivityWebViewClient;
import cn.com.altara.client12580.presentation.view.widgets.BusinessLauncher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FacesResultActivity extends BaseActivity {
	/**
	 * 结果展示
	 */
	private WebView resultWebView;
	/**
	 * 分享
	 */
	private Button shareButton;
	/**
	 * 再测一次
	 */
	private Button againButton;
	/**
	 * 资源路径
	 */
	private String resultPath;
	private String shareText;
	/**
	 * web客户端
	 */
	private ActivityWebViewClient webClient;
	private LinearLayout notFoundLayout;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faces_result_layout);
		initViews();
		bindListeners();
		handleIntent(getIntent());
	}

	private void handleIntent(Intent intent) {
		resultPath = intent.getStringExtra("faces_result_path");
		// A missing path, or the literal string "faces_result_path", is treated as having no
		// result and shows the not-found layout.
		if ((resultPath != null) && !resultPath.equals("faces_result_path")) {
			notFoundLayout.setVisibility(View.GONE);
			String url = readResultFile(resultPath);
			if (url == null) {
				notFoundLayout.setVisibility(View.VISIBLE);
			} else {
				loadResultPage(url);
			}
			// Must run after readResultFile, which sets or clears shareText.
			if (shareText == null) {
				shareButton.setVisibility(View.INVISIBLE);
			} else {
				shareButton.setVisibility(View.VISIBLE);
			}
		} else {
			notFoundLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Re-reads the new intent so an already open result screen shows the latest result instead
		// of the old one.
		handleIntent(intent);
		super.onNewIntent(intent);
	}

	protected void initViews() {
		resultWebView = (WebView) findViewById(R.id.faces_result_webView);
		shareButton = (Button) findViewById(R.id.faces_reult_share_button);
		againButton = (Button) findViewById(R.id.faces_reult_again_button);
		notFoundLayout = (LinearLayout) findViewById(R.id.faces_result_not_LinearLayout);
		titleView = (TextView) findViewById(R.id.face_result_title_textview);
	}

	protected void bindListeners() {
		shareButton.setOnClickListener(this);
		againButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.faces_reult_share_button:
			showShareDialog();
			break;
		case R.id.faces_reult_again_button:
			Bundle bundle = new Bundle();
			bundle.putInt("photot_view_business", 2);
			new BusinessLauncher(this, bundle).launch();
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	/**
	 * 显示分享弹出框
	 */
	private void showShareDialog() {
		// Items are listed as SMS, Sina, other; ShareOptionListener receives the tapped index in
		// that order.
		String[] str = { getString(R.string.result_details_share_sms), getString(R.string.result_details_share_sina), getString(R.string.result_details_share_other) };
		new AlertDialog.Builder(this).setTitle(getString(R.string.result_details_share)).setItems(str, new ShareOptionListener(this)).show();
	}

	/**
	 * 其他分享
	 */
	final void shareByOther() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// FLAG_ACTIVITY_NEW_TASK lets the chosen sharing app run in its own task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(Intent.EXTRA_TEXT, shareText);
		startActivity(Intent.createChooser(intent, getString(R.string.result_details_share_other)));
	}

	/**
	 * 短信分享
	 */
	final void shareBySms() {
		// "smsto:" has no recipient, so the messaging app opens with only the body filled from the
		// "sms_body" extra.
		Uri smsToUri = Uri.parse("smsto:");
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		intent.putExtra("sms_body", shareText);
		startActivity(intent);
	}

	final void shareBySina() {
		
	}

	/**
	 * 点击返回直接返回主页
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, FacesMainActivity.class));
		super.onBackPressed();
	}

	/**
	 * 加载WEB页面
	 */
	private void loadResultPage(String url) {
		// Hidden while the client and settings are changed, then shown after loadUrl is called.
		resultWebView.setVisibility(View.INVISIBLE);
		webClient = new ActivityWebViewClient(this);
		resultWebView.setWebViewClient(webClient);
		// No-cache mode together with clearCache makes the WebView read the files from disk each
		// time, so a rewritten result is not shown from cache.
		resultWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		resultWebView.clearCache(true);
		resultWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		resultWebView.getSettings().setBuiltInZoomControls(false);
		resultWebView.getSettings().setJavaScriptEnabled(true);
		resultWebView.loadUrl(url);
		resultWebView.setVisibility(View.VISIBLE);
	}

	/**
	 * 根据资源路径读取result页面资源
	 */
	public String readResultFile(String filePath) {
		String url = null;
		BufferedReader reader = null;
		FileReader fileReader = null;
		try {
			// Reads the whole resource.json line by line into one string, dropping line breaks,
			// before parsing it as JSON.
			fileReader = new FileReader(new File(filePath + "/resource.json"));
			reader = new BufferedReader(fileReader);
			StringBuffer buffer = new StringBuffer();
			String line;
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
			JSONObject jo = new JSONObject(buffer.toString());
			JSONObject jo2 = jo.getJSONObject("htmlz");
			String page = jo2.getString("startpage");
			url = "file://" + filePath + "/" + page;
			titleView.setText(getString(R.string.face_result_title));
			JSONObject shareObject = jo.getJSONObject("share_msg");
			shareText = shareObject.getString("default");
		} catch (JSONException e) {
			e.printStackTrace();
			titleView.setText(getString(R.string.face_result));
			shareText = null;
		} catch (Exception ex) {
			ex.printStackTrace();
			url = null;
			shareText = null;
		} finally {
			// Both readers are closed even on failure; an error while closing is only logged.
			try {
				if (reader != null) {
					reader.close();
				}
				if (fileReader != null) {
					fileReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return url;
	}
}
