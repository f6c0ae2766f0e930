/*
 * Shows payment help as a local HTML page in a WebView. loadHelpPage sends a "mall_help" request
 * through RequestFactory with a HelpRequestCallback, registers the task through addPendingReport
 * and shows a spinner. openHelpPage sets the WebView client and reads the entry page from
 * resource.json under resourceDir. It then posts message 1 to the HelpHandler when a start URL was
 * found, or 2 when none was. showUrl loads a given URL with a ReloadWebViewClient; the refresh
 * button repeats the request and the order button opens the order list.
 */
package cn.com.altara.client12580.presentation.view.mall.order;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.module.request.RequestTask;
import cn.com.altara.client12580.presentation.view.BaseActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONObject;

/**
 * 支付帮助页面
 */
public class MallPaymentHelpActivity extends BaseActivity{
	
	private Button orderButton;
	ProgressDialog progressDialog;
	WebView webView;
	LinearLayout failedLayout;
	private Button refreshButton;
	
	private BaseActivity activity;
	
	/**
	 * Filled from readStartPage inside openHelpPage; it is null when resource.json could not be
	 * read or parsed.
	 */
	String startUrl;	// 起始页面url
	/**
	 * Must hold the resource directory before readStartPage runs; while it is still null the path
	 * becomes "null/resource.json" and reading fails.
	 */
	String resourceDir; // 资源文件夹
	
	Handler handler = new HelpHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_payment_help);
		activity = this;
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		
		initViews();
		bindListeners();
		loadHelpPage();
	}
	
	protected void initViews() {
		orderButton = (Button) findViewById(R.id.btn_order);
		
		progressDialog.setMessage(getResources().getString(R.string.is_retrieving_data));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// initViews runs after onCreate's setCancelable(false), so this true is the setting the
		// dialog keeps.
		progressDialog.setCancelable(true);
		
		webView = (WebView) findViewById(R.id.web_view);
		failedLayout = (LinearLayout) findViewById(R.id.mall_payment_help_failed);
		refreshButton = (Button) failedLayout.findViewById(R.id.refresh_btn);
	}
	
	protected void bindListeners() {
		orderButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
	}
	
	/**
	 * 请求支付帮助，加载帮助界面
	 */
	public void loadHelpPage() {
		RequestTask task = RequestFactory.createRequest(
				new HelpRequestCallback(this), "1", 
				"mall_help");
		activity.addPendingReport(task);
		progressDialog.show();
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		switch (id) {
			case R.id.refresh_btn:
				loadHelpPage();
				break;
			case R.id.btn_order:
				Intent intent = new Intent();
				intent.setClass(this, MallOrderListActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}
	
	/**
	 * 删除一个文件
	 */
	public void deleteLocalFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}
	
	/**
	 * 打开帮助说明页面
	 */
	final void openHelpPage() {
		configureWebView();
		startUrl = readStartPage();
		if (startUrl != null && !startUrl.equals("")) {
			handler.sendEmptyMessage(1);
		} else {
			handler.sendEmptyMessage(2);
		}
	}
	
	/**
	 * 设置WebView
	 */
	public void configureWebView() {
		webView.getSettings().setBuiltInZoomControls(false);
		webView.setWebViewClient(new HelpWebViewClient(this, this));
	}
	
	/**
	 * 从resource.json文件中读取HTML起始页（即HTML的入口页）地址
	 */
	public String readStartPage() {
		String startPage = null;
		BufferedReader reader = null;
		FileReader fr = null;
		try {
			fr = new FileReader(new File(resourceDir + "/resource.json"));
			reader = new BufferedReader(fr);
			StringBuffer sb = new StringBuffer();
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Lines are joined without separators, which the JSON parser accepts because
				// newlines between tokens are only whitespace.
				sb.append(line);
			}
			// 解析resource.json文件内容
			JSONObject json = new JSONObject(sb.toString());
			JSONObject htmlz = json.getJSONObject("htmlz");
			startPage = "file://" + resourceDir + "/" + htmlz.getString("startpage");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
				if (fr != null) {
					fr.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return startPage;
	}

	/**
	 * 加载帮助网页
	 */
	public void showUrl(String url) {
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setBuiltInZoomControls(false);
		// Unlike configureWebView, pages loaded through here use a ReloadWebViewClient.
		webView.setWebViewClient(new ReloadWebViewClient(this, this));
		webView.loadUrl(url);
	}
}
