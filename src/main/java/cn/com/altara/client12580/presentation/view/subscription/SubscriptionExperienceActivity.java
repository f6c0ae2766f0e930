/*
 * Loads the detail page for one experience item. Its id comes in the "experience_id" extra and is
 * sent to RequestFactory.requestExperience while a spinner shows. The page path is read from
 * resource.json under cachePath and loaded into the WebView with ExperienceWebViewClient attached.
 * showFailView or a failed read hides the WebView and shows the fail layout, whose refresh button
 * repeats the request with the same id. sendSms checks the SIM, airplane mode and operator before
 * it opens the messaging app with a prefilled message, and the choice dialog stores the picked
 * option in selectedItem.
 */
package cn.com.altara.client12580.presentation.view.subscription;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.presentation.view.BaseActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

public class SubscriptionExperienceActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.experience_layout);
		// Created before showProgress, which configures and shows it.
		progressDialog = new ProgressDialog(this);
		initViews();

		smsOptions = getResources().getStringArray(R.array.subscription_SMS);
		bindListeners();
		// The launching intent is kept so a refresh can read the same "experience_id" again.
		intent = getIntent();
		showProgress();
		// If the extra is missing, getStringExtra returns null and that null is passed on as the
		// id.
		RequestFactory.requestExperience(new ExperienceRequestListener(this),
				intent.getStringExtra("experience_id"), "experience");
	}


	/**
	 * Log tag passed to the LogUtil call in loadStartPage.
	 */
	String logTag = LogUtil.makeTag(SubscriptionExperienceActivity.class, true);
	WebView webView;
	LinearLayout failLayout;
	ProgressDialog progressDialog;
	private String[] smsOptions;
	/**
	 * Choice index shared between the single-choice list and the positive button; 0 means the SMS
	 * pair.
	 */
	int selectedItem = 0;
	/**
	 * Directory holding resource.json and the pages. A null value makes the read below fail, which
	 * shows the fail view and returns null.
	 */
	String cachePath;
	private Button backButton;

	private Button refreshButton;
	private Intent intent;

	/**
	 * Hides the WebView, shows the fail layout and dismisses the spinner only if it is still
	 * visible.
	 */
	final void showFailView() {
		webView.setVisibility(View.GONE);
		failLayout.setVisibility(View.VISIBLE);
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	private void showProgress() {
		progressDialog.setMessage(getResources().getString(
				R.string.is_retrieving_data));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// No key listener is set here, so Back only cancels the spinner and the activity stays
		// open.
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	public String loadStartPage() {
		BufferedReader bR = null;
		FileReader fr = null;
		try {
			fr = new FileReader(new File(cachePath + "/resource.json"));
			bR = new BufferedReader(fr);
			String line = "";
			StringBuffer sb = new StringBuffer();
			// Lines are joined without their line breaks before parsing.
			while ((line = bR.readLine()) != null) {
				sb.append(line);
			}
			JSONObject json = new JSONObject(sb.toString());
			JSONObject jsonHtml = json.getJSONObject("htmlz");
			String cacheFile = "file://" + cachePath + "/"
					+ jsonHtml.getString("startpage");
			LogUtil.debug(logTag,
					"Json_html:" + jsonHtml.getString("startpage"));
			return cacheFile;
		} catch (Exception e) {
			// Any read or parse failure switches straight to the fail layout, then null is
			// returned.
			webView.setVisibility(View.GONE);
			failLayout.setVisibility(View.VISIBLE);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			e.printStackTrace();
		} finally {
			// Both readers are closed here whether reading succeeded or not; close errors are only
			// printed.
			try {
				if (bR != null) {
					bR.close();
				}
				if (fr != null) {
					fr.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	protected void initViews() {
		webView = (WebView) findViewById(R.id.experience_web);
		backButton = (Button) findViewById(R.id.experience_back);
		failLayout = (LinearLayout) findViewById(R.id.experience_data_fail_load);
		// The refresh button is looked up in the whole activity layout.
		refreshButton = (Button) findViewById(R.id.refresh_btn);
	}

	protected void bindListeners() {
		backButton.setOnClickListener(this);
		failLayout.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
	}

	/**
	 * 设置内容加载后的互动
	 */
	public void loadPage(String cacheFile) {
		// Zoom controls are turned off, and the client gets this activity for callbacks before the
		// URL loads.
		webView.getSettings().setBuiltInZoomControls(false);
		webView.setWebViewClient(new ExperienceWebViewClient(this));
		webView.loadUrl(cacheFile);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.experience_back:
			// The back button just closes this screen.
			finish();
			break;
		case R.id.refresh_btn:
			// Shows the spinner again and requests the same experience id kept from the launching
			// intent.
			showProgress();
			RequestFactory.requestExperience(new ExperienceRequestListener(this),
					intent.getStringExtra("experience_id"), "experience");
			break;
		default:
			break;
		}
	}

	/**
	 * Confirmation dialog whose positive button sends the "number" and "sms" parameters through
	 * sendSms.
	 */
	private void showConfirmDialog(final Map<String, String> params) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				SubscriptionExperienceActivity.this);
		// 自定义dialog标题
		TextView title = new TextView(SubscriptionExperienceActivity.this);
		title.setText(R.string.subscription_marked_words);
		title.setPadding(15, 10, 0, 10);
		title.setTextSize(18);
		builder.setCustomTitle(title);
		builder.setPositiveButton(R.string.dialog_button_positive,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sendSms(params.get("number"), params.get("sms"));
					}
				});
		builder.setNegativeButton(R.string.dialog_button_negative,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.show();
	}

	public void sendSms(String number, String sms) {

		// Needs both a SIM card and airplane mode off; otherwise a failure toast is shown.
		if (NetworkUtil.hasSimCard(this)
				&& !NetworkUtil.isAirplaneModeOn(this)) {
			// Compares the device's operator name with an operator name held in a string resource.
			if (getString(R.string.china_mobile).equals(
					NetworkUtil.getOperatorName(SubscriptionExperienceActivity.this))) { // 是移动用户，直接发信息
				// ACTION_SENDTO with an "smsto:" URI only fills in the number and "sms_body"; the
				// messaging app does the sending.
				Uri smsToUri = Uri.parse("smsto:" + number);
				Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				intent.putExtra("sms_body", sms);
				startActivity(intent);
			} else {
				Toast.makeText(SubscriptionExperienceActivity.this,
						2131362721, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(SubscriptionExperienceActivity.this,
					R.string.dredge_fail, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Single-choice dialog between the SMS and MMS parameter pairs, labelled by smsOptions.
	 */
	private void showSelectionDialog(final Map<String, String> params) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				SubscriptionExperienceActivity.this);
		// 自定义dialog标题
		TextView title = new TextView(SubscriptionExperienceActivity.this);
		title.setText(R.string.subscription_marked_words);
		title.setPadding(15, 10, 0, 10);
		title.setTextSize(18);
		builder.setCustomTitle(title);
		builder.setSingleChoiceItems(smsOptions, 0,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						selectedItem = which;
					}
				});
		// Reset after the list is set up so the stored choice matches the pre-checked item 0 of a
		// new dialog.
		selectedItem = 0;
		builder.setPositiveButton(R.string.dialog_button_positive,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Choice 0 sends "number"/"sms"; any other choice sends
						// "number_mms"/"sms_mms".
						if (0 == selectedItem) {
							sendSms(params.get("number"), params.get("sms"));
						} else {
							sendSms(params.get("number_mms"),
									params.get("sms_mms"));
						}
					}
				});
		builder.setNegativeButton(R.string.dialog_button_negative,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.show();
	}

}
