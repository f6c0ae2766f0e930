package cn.com.altara.client12580.presentation.view.activities.subscription;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.NetworkUtil;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.view.BaseActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

public class SubscriptionExperienceActivity extends BaseActivity implements
		View.OnClickListener {
	String tag = LogUtil.makeTag(SubscriptionExperienceActivity.class, true);
	WebView webView;
	private Button backButton;
	ProgressDialog progressDialog;
	LinearLayout failLayout;
	/**
	 * The launch intent, kept so that a refresh can read experience_id again.
	 */
	private Intent intent;
	private Button refreshButton;
	private String[] subscriptionTypes;
	/**
	 * Copied into ExperienceOkListener when the choice dialog is built; no code in this class
	 * changes it from 0.
	 */
	int selectedIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.experience_layout);
		// Must exist before showProgress configures and shows it.
		progressDialog = new ProgressDialog(this);
		bindViews();
		// Only the choice dialog uses these labels, and item 0 is always checked when it opens.
		subscriptionTypes = this.getResources().getStringArray(
				R.array.subscription_SMS);
		bindListeners();
		intent = getIntent();
		showProgress();
		ActiveService.loadExperience(new ExperienceLoadCallback(this),
				intent.getStringExtra("experience_id"));
	}

	/**
	 * Hides the WebView and shows the retry layout; the dismiss call is skipped if the spinner was
	 * already closed.
	 */
	final void showFailLayout() {
		webView.setVisibility(WebView.GONE);
		failLayout.setVisibility(LinearLayout.VISIBLE);
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

	}

	/**
	 * Cancelable, so back closes it; unlike the other two screens, no key listener is attached
	 * here.
	 */
	private void showProgress() {
		progressDialog.setMessage(this.getResources().getString(
				R.string.is_retrieving_data));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.show();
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
			// Line endings are dropped, so the JSON text is joined into one line.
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
			// These are the same steps as showFailLayout, so an unreadable resource.json leaves
			// the refresh button on screen.
			webView.setVisibility(WebView.GONE);
			failLayout.setVisibility(LinearLayout.VISIBLE);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			e1.printStackTrace();
		} finally {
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

	protected void bindViews() {
		webView = (WebView) findViewById(R.id.experience_web);
		backButton = (Button) findViewById(R.id.experience_back);
		failLayout = (LinearLayout) findViewById(R.id.experience_data_fail_load);
		// This button is searched for in the whole window, not inside failLayout.
		refreshButton = (Button) findViewById(R.id.view_error_layout_refresh_btn);

	}

	protected void bindListeners() {
		backButton.setOnClickListener(this);
		failLayout.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
	}

	public void loadPage(String startPage) {
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setJavaScriptEnabled(true);
		// Zoom controls are turned off and JavaScript is on before the client is set; unlike the
		// list screen, the cache is not cleared here.
		webView.setWebViewClient(new ExperienceWebClient(this));
		webView.loadUrl(startPage);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.experience_back:
			this.finish();
			break;
		// Reuses the experience_id from the stored launch intent, so the retry asks for the same
		// experience.
		case R.id.view_error_layout_refresh_btn:
			showProgress();
			ActiveService.loadExperience(new ExperienceLoadCallback(this),
					intent.getStringExtra("experience_id"));
			break;
		}
	}

	/**
	 * A plain OK/Cancel dialog; params go to ExperienceConfirmListener unchanged.
	 */
	void showConfirmDialog(final Map<String, String> params) {
		final AlertDialog.Builder dialog = new AlertDialog.Builder(
				SubscriptionExperienceActivity.this);
		final TextView textView = new TextView(this);
		textView.setText(R.string.subscription_marked_words);
		textView.setPadding(15, 10, 0, 10);
		textView.setTextSize(18);
		dialog.setCustomTitle(textView);
		dialog.setPositiveButton(R.string.dialog_button_positive,
				new ExperienceConfirmListener(this, params));
		dialog.setNegativeButton(R.string.dialog_button_negative,
				new ExperienceCancelListener(this));
		dialog.show();
	}

	/**
	 * Fills in the number and the sms_body text in the messaging app, and the user sends it from
	 * there. This happens only with the SIM ready, airplane mode off and the operator matching the
	 * china_mobile string; otherwise a short toast is shown.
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

	/**
	 * Offers the subscription_SMS labels with item 0 checked; the OK listener gets params and the
	 * value selectedIndex holds when the dialog is built.
	 */
	void showChoiceDialog(final Map<String, String> params) {
		final AlertDialog.Builder dialog = new AlertDialog.Builder(
				SubscriptionExperienceActivity.this);
		final TextView textView = new TextView(this);
		textView.setText(R.string.subscription_marked_words);
		textView.setPadding(15, 10, 0, 10);
		textView.setTextSize(18);
		dialog.setCustomTitle(textView);
		dialog.setSingleChoiceItems(subscriptionTypes, 0,
				new ExperienceChoiceListener(this));
		dialog.setPositiveButton(R.string.dialog_button_positive,
				new ExperienceOkListener(this, params, selectedIndex));
		dialog.setNegativeButton(R.string.dialog_button_negative,
				new ExperienceChoiceCancelListener(this));
		dialog.show();
	}
}
