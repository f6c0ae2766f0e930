/*
 * Shows an event web page. onCreate finds the title, WebView and failure views, binds the failure
 * layout's refresh button, then asks ActiveService for the event data with an InstructLoadListener
 * that holds this activity. loadInstructions is package-private, so collaborators in this package
 * can request again. loadPage wraps WebView.loadUrl and prints any exception instead of letting it
 * propagate.
 */
package cn.com.altara.client12580.presentation.view.activities.member;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.view.BaseActivity;

/**
 * 活动网页展示页面
 * 
 */
public class MemberScoreInstructActivity extends BaseActivity {
	WebView webView;
	LinearLayout failureLayout;
	private TextView titleText;

	private Button refreshButton;

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_event_layout);

		initViews();
		bindListeners();
		// The request is sent last, after the views and listeners are ready, so its listener finds
		// them set.
		loadInstructions();
	}

	/**
	 * 请求页面数据
	 */
	final void loadInstructions() {
		// Each call sends a fresh request with a new listener.
		ActiveService.requestEvent(new InstructLoadListener(this));
	}

	/**
	 * load url
	 * 
	 * @param url
	 */
	private void loadPage(String url) {
		// An exception from loadUrl is printed and swallowed, leaving the WebView as it was.
		try {
			webView.loadUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化控件
	 */
	protected void initViews() {
		titleText = (TextView) findViewById(R.id.title_tv);
		titleText.setText(getResources().getString(R.string.event_title));
		webView = (WebView) findViewById(R.id.event_webview);
		failureLayout = (LinearLayout) findViewById(R.id.failure_layout);
		// The button is searched inside failureLayout, so it is the refresh button in the error
		// view.
		refreshButton = (Button) failureLayout.findViewById(R.id.view_error_layout_refresh_btn);

	}

	/**
	 * 绑定监听器
	 */
	protected void bindListeners() {
		refreshButton.setOnClickListener(new RefreshClickListener(this));
	}

	/**
	 * 显示progressdialog
	 * 
	 * @param msg
	 */
	private void showProgress(String msg) {
		// Each call creates a new dialog and overwrites the field, so only the latest is
		// dismissed.
		progressDialog = new ProgressDialog(this);
		if (msg == null || msg.equals("")) {
			progressDialog.setMessage(getString(R.string.is_retrieving_data));
		} else {
			progressDialog.setMessage(msg);
		}
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * 关闭progressdialog
	 */
	final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
