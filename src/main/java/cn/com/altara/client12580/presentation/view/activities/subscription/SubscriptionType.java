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
import cn.com.altara.client12580.util.StringUtil;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.common.ProgressKeyListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

public class SubscriptionType extends BaseActivity implements View.OnClickListener {
	ProgressDialog progressDialog;
	WebView webView;
	LinearLayout failLayout;
	static final String TAG = LogUtil.makeTag(SubscriptionType.class, true);
	private TextView titleText;
	private Button refreshButton;
	private String[] subscriptionTypes;
	/**
	 * The type id from the launch intent, kept so the refresh request asks for the same type.
	 */
	private String typeId;
	/**
	 * Copied into TypeOkListener when the choice dialog is built; nothing in this class changes it
	 * from 0.
	 */
	int selectedIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.subscription_type_layout);
		Intent intent = getIntent();
		// getStringExtra returns null when the extra is absent, and that value is passed on
		// unchanged.
		typeId = intent.getStringExtra("type");
		progressDialog = new ProgressDialog(this);
		subscriptionTypes = this.getResources().getStringArray(
				R.array.subscription_SMS);
		// Must run before the title is set, because titleText is looked up here.
		bindViews();
		bindListeners();
		showProgress();
		// The key titel_name matches the extra name SubscriptionActivity puts into the intent.
		titleText.setText(intent.getStringExtra("titel_name"));
		ActiveService.loadSubscriptions(new TypeLoadCallback(this), typeId);
	}

	/**
	 * Shows the retry layout and hides the WebView; the spinner is dismissed only if it is still
	 * showing.
	 */
	final void showFailLayout() {
		failLayout.setVisibility(LinearLayout.VISIBLE);
		webView.setVisibility(WebView.GONE);
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

	}

	protected void bindViews() {
		webView = (WebView) findViewById(R.id.subscription_type_web);
		failLayout = (LinearLayout) findViewById(R.id.subscription_type_data_fail_load);
		// The refresh button is looked up in the whole window.
		refreshButton = (Button) findViewById(R.id.view_error_layout_refresh_btn);
		titleText = (TextView) findViewById(R.id.subscription_title_text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_error_layout_refresh_btn:
			showProgress();
			ActiveService.loadSubscriptions(new TypeLoadCallback(this), typeId);
			break;
		}
	}

	/**
	 * Reapplies message, style and key listener on each call, so onCreate and the refresh path
	 * share one dialog instance.
	 */
	private void showProgress() {
		progressDialog.setMessage(this.getResources().getString(
				R.string.is_retrieving_data));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.setOnKeyListener(new ProgressKeyListener(this));
		progressDialog.show();
	}

	protected void bindListeners() {
		refreshButton.setOnClickListener(this);
	}

	/**
	 * Turns off zoom controls and turns on JavaScript before loading. TypeWebClient is installed
	 * so this activity's client receives the page's load and navigation callbacks.
	 */
	public void loadPage(String startPage) {

		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new TypeWebClient(this));
		webView.loadUrl(startPage);

	}

	final void openExperience(String jsString) {
		// Takes the text after the first '=' and before any second one; for example, "id=42" gives
		// "42". A string with no '=' throws ArrayIndexOutOfBoundsException.
		String id = jsString.split("=")[1];
		startActivity(new Intent(SubscriptionType.this,
				SubscriptionExperienceActivity.class).putExtra("experience_id",
				id));
	}

	final void handleUrl(String jsString) {
		Map<String, String> map = StringUtil
				.parseParams("um://sub?", jsString, 9);
		// sms or mms leads to a confirmation, both leads to a choice, and any other or missing
		// type is ignored.
		if ("sms".equals(map.get("type")) || "mms".equals(map.get("type"))) {
			showConfirmDialog(map);
		} else if ("both".equals(map.get("type"))) {
			showChoiceDialog(map);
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
			// Lines are joined without the line endings that readLine strips.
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
			// Closing the BufferedReader already closes the FileReader it wraps.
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

	private void showConfirmDialog(final Map<String, String> params) {
		final AlertDialog.Builder dialog = new AlertDialog.Builder(
				SubscriptionType.this);
		// This local titleText hides the field of the same name, so only the dialog's title view
		// is changed, not the screen's title.
		final TextView titleText = new TextView(this);
		titleText.setText(R.string.subscription_marked_words);
		titleText.setPadding(15, 10, 0, 10);
		titleText.setTextSize(18);
		dialog.setCustomTitle(titleText);
		dialog.setPositiveButton(R.string.dialog_button_positive,
				new TypeConfirmListener(this, params));
		dialog.setNegativeButton(R.string.dialog_button_negative,
				new TypeCancelListener(this));
		dialog.show();
	}

	/**
	 * Opens a prefilled composer rather than sending the message directly. It requires a ready
	 * SIM, airplane mode off and an operator name equal to the china_mobile string, and shows a
	 * short toast otherwise.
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
	 * Item 0 is checked when the dialog opens; the OK listener gets params and the current value
	 * of selectedIndex.
	 */
	private void showChoiceDialog(final Map<String, String> params) {
		final AlertDialog.Builder dialog = new AlertDialog.Builder(
				SubscriptionType.this);
		final TextView textView = new TextView(this);
		textView.setText(R.string.subscription_marked_words);
		textView.setPadding(15, 10, 0, 10);
		textView.setTextSize(18);
		dialog.setCustomTitle(textView);
		dialog.setSingleChoiceItems(subscriptionTypes, 0,
				new TypeChoiceListener(this));
		dialog.setPositiveButton(R.string.dialog_button_positive,
				new TypeOkListener(this, params, selectedIndex));
		dialog.setNegativeButton(R.string.dialog_button_negative,
				new TypeChoiceCancelListener(this));
		dialog.show();
	}

}
