package cn.com.altara.client12580.presentation.view.activities.subscription;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.NetworkUtil;
import cn.com.altara.client12580.util.StringUtil;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.common.ProgressKeyListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONObject;

public class SubscriptionActivity extends BaseActivity implements
		View.OnClickListener {

	private WebView webView;
	/**
	 * Labels for the single-choice dialog, read from the subscription_SMS array in onCreate; the
	 * dialog always opens with item 0 checked.
	 */
	private String[] subscriptionTypes;
	private Button refreshButton;
	FrameLayout contentFrame;
	LinearLayout failLayout;
	ProgressDialog progressDialog;
	/**
	 * Given to ChoiceOkListener when the choice dialog is built; nothing in this class writes it
	 * after its initial 0.
	 */
	int selectedIndex = 0;
	String tag = LogUtil.makeTag(SubscriptionActivity.class, true);
	/**
	 * Starts true, and showContent is the only place in this class that changes it, setting it to
	 * false; onNewIntent retries the load only in that state.
	 */
	private boolean loaded = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before bindViews, because findViewById searches this layout.
		setContentView(R.layout.subscription_layout);

		// Created once here; showProgress configures and shows this same instance every time it
		// runs.
		progressDialog = new ProgressDialog(this);
		subscriptionTypes = this.getResources().getStringArray(
				R.array.subscription_SMS);
		bindViews();
		bindListeners();
		showProgress();
		// An empty type is passed here, while SubscriptionType passes its own type id to the same
		// call.
		ActiveService.loadSubscriptions(new SubscriptionLoadCallback(this), "");
	}

	/**
	 * Shows the retry layout and hides the content frame. It dismisses the spinner only if it is
	 * still showing, then clears loaded so a later new intent reloads.
	 */
	final void showContent() {

		failLayout.setVisibility(LinearLayout.VISIBLE);
		contentFrame.setVisibility(FrameLayout.GONE);
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		loaded = false;
	}

	/**
	 * Message, style and key listener are set again on every call, so the refresh and new-intent
	 * paths can reuse the dialog from onCreate. Because it is cancelable, the user can close it
	 * with back.
	 */
	private void showProgress() {
		progressDialog.setMessage(this.getResources().getString(
				R.string.is_retrieving_data));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.setOnKeyListener(new ProgressKeyListener(this));
		progressDialog.show();
	}

	/**
	 * The OK listener receives params together with the value selectedIndex holds at the moment
	 * this dialog is built.
	 */
	private void showChoiceDialog(final Map<String, String> params) {
		final AlertDialog.Builder dialog = new AlertDialog.Builder(
				SubscriptionActivity.this);
		TextView textView = new TextView(this);
		textView.setText(R.string.subscription_marked_words);
		// Padding is given in pixels; the text size is in scaled pixels.
		textView.setPadding(15, 10, 0, 10);
		textView.setTextSize(18);
		dialog.setCustomTitle(textView);
		dialog.setSingleChoiceItems(subscriptionTypes, 0,
				new ChoiceClickListener(this));
		dialog.setPositiveButton(R.string.dialog_button_positive,
				new ChoiceOkListener(this, params, selectedIndex));
		dialog.setNegativeButton(R.string.dialog_button_negative,
				new SubscriptionCancelListener(this));
		dialog.show();
	}

	protected void bindViews() {
		webView = (WebView) findViewById(R.id.subscription_web);
		contentFrame = (FrameLayout) findViewById(R.id.subcription_frame);
		failLayout = (LinearLayout) findViewById(R.id.subscription_data_fail_load);
		// The refresh button is looked up inside the failure layout, not in the whole window.
		refreshButton = (Button) failLayout
				.findViewById(R.id.view_error_layout_refresh_btn);
	}

	// 添加点击事件
	protected void bindListeners() {
		refreshButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_error_layout_refresh_btn:
			// Shows the spinner again and repeats the same empty-type request made in onCreate.
			showProgress();
			ActiveService.loadSubscriptions(new SubscriptionLoadCallback(this),
					"");
			break;
		}
	}

	/**
	 * Opens a compose screen with the number and text filled in rather than sending the message
	 * itself. It goes ahead only when the SIM is ready, airplane mode is off and the operator name
	 * equals the china_mobile string; otherwise it shows a short toast.
	 */
	public void sendSms(String senderNumber, String message) {
		if (NetworkUtil.isSimReady(this) && !NetworkUtil.isAirplaneModeOn(this)) {
			if (getString(R.string.china_mobile).equals(
					NetworkUtil.getOperatorName(this))) {
				Uri uri = Uri.parse("smsto:" + senderNumber);
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
				intent.putExtra("sms_body", message);
				startActivity(intent);
			} else {
				Toast.makeText(this, R.string.only_support_china_mobile,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, R.string.dredge_fail, Toast.LENGTH_SHORT)
					.show();
		}

	}

	public String readStartPage(String path) {
		BufferedReader reader = null;
		FileReader fileReader = null;
		String readJSONString = null;
		try {
			fileReader = new FileReader(new File(path + "/resource.json"));

			reader = new BufferedReader(fileReader);
			StringBuffer stb = new StringBuffer();
			String s = null;
			// readLine drops line endings, so the lines are joined with no separator between them.
			while ((s = reader.readLine()) != null) {
				stb.append(s);
			}
			String jsonResource = stb.toString();

			JSONObject jsonObj;

			jsonObj = new JSONObject(jsonResource);

			JSONObject htmlz = jsonObj.getJSONObject("htmlz");

			String startPage = htmlz.getString("startpage");

			readJSONString = "file://" + path + "/" + startPage;

		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			// Closing the BufferedReader also closes the FileReader beneath it, so the second
			// close has nothing left to release.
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

		return readJSONString;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reloads only after showContent has cleared loaded.
		if (!loaded) {
			showProgress();
			ActiveService.loadSubscriptions(new SubscriptionLoadCallback(this),
					"");
		}
	}

	public void loadPage(String startPage) {
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setJavaScriptEnabled(true);
		// Passing true also deletes disk-cached files, so the page content is fetched fresh.
		webView.clearCache(true);

		webView.setWebViewClient(new SubscriptionWebClient(this));
		webView.loadUrl(startPage);
	}

	final void openSubscriptionType(String jsString) {
		LogUtil.debug(tag, "subscriptiontType" + jsString);

		try {
			// Decoding first means percent-escaped values reach parseParams as plain text; if
			// decoding throws, the raw string is parsed instead.
			jsString = URLDecoder.decode(jsString, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		Map<String, String> params = StringUtil
				.parseParams("um://subscription?", jsString, 18);

		Intent intent = new Intent(SubscriptionActivity.this,
				SubscriptionType.class);
		intent.putExtra("type", params.get("type"));
		intent.putExtra("titel_name", params.get("title"));

		startActivity(intent);
	}

	final void openExperience(String jsString) {
		// Takes the text between the first and second '='; for example, "id=42" gives "42". A
		// string with no '=' throws ArrayIndexOutOfBoundsException.
		String id = jsString.split("=")[1];
		startActivity(new Intent(SubscriptionActivity.this,
				SubscriptionExperienceActivity.class).putExtra("experience_id",
				id));
	}

	final void handleSubscriptionUrl(String jsString) {
		Map<String, String> map = StringUtil
				.parseParams("um://sub?", jsString, 9);
		// A type of sms or mms asks for a plain confirmation, both lets the user pick one, and any
		// other or missing type does nothing.
		if ("sms".equals(map.get("type")) || "mms".equals(map.get("type"))) {
			showConfirmDialog(map);
		} else if ("both".equals(map.get("type"))) {
			showChoiceDialog(map);
		}
	}

	/**
	 * Uses the same custom title as the choice dialog but has no item list; params go to
	 * ConfirmOkListener unchanged.
	 */
	private void showConfirmDialog(final Map<String, String> params) {
		final AlertDialog.Builder dialog = new AlertDialog.Builder(
				SubscriptionActivity.this);
		TextView textView = new TextView(this);
		textView.setText(R.string.subscription_marked_words);
		textView.setPadding(15, 10, 0, 10);
		textView.setTextSize(18);
		dialog.setCustomTitle(textView);
		dialog.setPositiveButton(R.string.dialog_button_positive,
				new ConfirmOkListener(this, params));
		dialog.setNegativeButton(R.string.dialog_button_negative,
				new ConfirmCancelListener(this));
		dialog.show();
	}
}
