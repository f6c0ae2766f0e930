/*
 * Shows the subscriptions of one category. The code from the "type" extra goes to
 * RequestFactory.requestSubscription, and the title comes from the "titel_name" extra. While the
 * request runs a spinner is shown; releasing Back on it finishes the activity. showFailView swaps
 * the WebView for a fail layout, whose refresh button repeats the request with the same type.
 * loadStartPage turns resource.json under cachePath into a file URL for loadPage, which attaches
 * SubscriptionTypeWebViewClient. handleSubscriptionUrl and openExperience turn action strings into
 * an SMS or MMS dialog or an experience screen.
 */
package cn.com.altara.client12580.presentation.view.subscription;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.NetworkUtil;
import cn.com.altara.client12580.util.StringUtils;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.presentation.view.BaseActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

public class SubscriptionType extends BaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscription_type);
		Intent intent = getIntent();
		// The category code is kept in a field so a refresh sends the same value.
		type = intent.getStringExtra("type");
		progressDialog = new ProgressDialog(this);
		smsOptions = getResources().getStringArray(R.array.subscription_SMS);
		// initViews must run before bindListeners and before setting the title, since both use
		// views it looks up.
		initViews();
		bindListeners();
		showProgress();//显示加载页面
		// The title is set only after initViews has assigned titleText; a missing extra leaves the
		// text empty.
		titleText.setText(intent.getStringExtra("titel_name"));
		// Unlike the plain subscription list, the category code is passed as the second argument.
		RequestFactory.requestSubscription(new SubscriptionTypeRequestListener(
				this), type,
				"subscription");
		
	}

	/**
	 * Static log tag passed to the LogUtil call in loadStartPage.
	 */
	static final String tag = LogUtil.makeTag(SubscriptionType.class, true);
	/**
	 * Index of the checked option in the choice dialog; 0 stands for the SMS pair.
	 */
	int selectedItem = 0;
	private String[] smsOptions;
	/**
	 * Directory holding resource.json and the start page; a null value makes loadStartPage return
	 * null.
	 */
	String cachePath;
	LinearLayout failLayout;
	WebView webView;
	ProgressDialog progressDialog;
	private Button refreshButton;
	private String type;
	private TextView titleText;

	/**
	 * Shows the fail layout in place of the WebView and dismisses the spinner if it is still up.
	 */
	final void showFailView() {
		failLayout.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	protected void initViews() {
		webView = (WebView) findViewById(R.id.subscription_type_web);
		failLayout = (LinearLayout) findViewById(R.id.subscription_type_data_fail_load);
		// Refresh button looked up in the whole activity layout.
		refreshButton = (Button) findViewById(R.id.refresh_btn);
		titleText = (TextView) findViewById(R.id.subscription_title_text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh_btn:
			// Shows the spinner again and repeats the request with the stored type.
			showProgress();
			RequestFactory.requestSubscription(new SubscriptionTypeRequestListener(
					this), type,
					"subscription");
			break;
		default:
			break;
		}
	}

	private void showProgress() {
		progressDialog.setMessage(getResources().getString(
				R.string.is_retrieving_data));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		// Returning false after finishing lets the dialog also handle Back, so it is cancelled
		// along with the activity.
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_UP
						&& keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
				}
				return false;
			}
		});
		progressDialog.show();
	}

	protected void bindListeners() {
		refreshButton.setOnClickListener(this);
	}

	/**
	 * 设置内容加载后的互动
	 */
	public void loadPage(String cacheFile) {

		// Zoom controls are turned off and a client holding this activity is attached before the
		// URL loads.
		webView.getSettings().setBuiltInZoomControls(false);
		webView.setWebViewClient(new SubscriptionTypeWebViewClient(this));
		webView.loadUrl(cacheFile);
	}
	private void openExperience( String action) {
		// Takes the text after the first '='. "id=7" gives "7", and an action with no '=' throws
		// ArrayIndexOutOfBoundsException.
		String newAction[] = action.split("=");
		startActivity(new Intent(this, SubscriptionExperienceActivity.class)
				.putExtra("experience_id", newAction[1]));
	}

	final void handleSubscriptionUrl(String action) {
		Map<String, String> params = StringUtils.parseParams("um://sub?", action,9);
		if ("sms".equals(params.get("type"))
				|| "mms".equals(params.get("type"))) {
			showConfirmDialog(params);
		} else if ("both".equals(params.get("type"))) {
			// 短信不确定，提供选择短信还是彩信
			showSelectionDialog(params);
		}
	}
//读取resource.json中配置的起始页地址
	public String loadStartPage() {
		BufferedReader bR = null;
		FileReader fr = null;
		try {
			fr = new FileReader(new File(cachePath + "/resource.json"));
			bR = new BufferedReader(fr);
			String line = "";
			StringBuffer sb = new StringBuffer();
			while ((line = bR.readLine()) != null) {
				sb.append(line);
			}

			JSONObject json = new JSONObject(sb.toString());
			JSONObject jsonHtml = json.getJSONObject("htmlz");
			String cacheFile = "file://" + cachePath + "/"
					+ jsonHtml.getString("startpage");
			LogUtil.debug(tag, "Json_html:" + jsonHtml.getString("startpage"));
			return cacheFile;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Both readers are closed in every case; close failures are only printed.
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

	/**
	 * The positive button sends "number" and "sms"; the negative one only dismisses.
	 */
	private void showConfirmDialog(final Map<String, String> params) {
		AlertDialog.Builder builder = new AlertDialog.Builder(SubscriptionType.this);
		// 自定义dialog标题
		TextView title = new TextView(SubscriptionType.this);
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
		// Requires a SIM card and airplane mode off before the operator check.
		if (NetworkUtil.hasSimCard(
				SubscriptionType.this)
				&& !NetworkUtil.isAirplaneModeOn(
						SubscriptionType.this)) {
			// Only when the operator name matches the string resource is the messaging app opened.
			if (getString(R.string.china_mobile).equals(
					NetworkUtil.getOperatorName(SubscriptionType.this))) { // 是移动用户，直接发信息
				// ACTION_SENDTO with "smsto:" + number opens the messaging app with "sms_body"
				// filled in, and the user sends it from there.
				Uri smsToUri = Uri.parse("smsto:" + number);
				Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				intent.putExtra("sms_body", sms);
				startActivity(intent);
			} else {
				Toast.makeText(SubscriptionType.this,
						2131362721, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(SubscriptionType.this, R.string.dredge_fail,
					Toast.LENGTH_SHORT).show();
		}

	}
	private void showSelectionDialog(final Map<String, String> params) {
		AlertDialog.Builder builder = new AlertDialog.Builder(SubscriptionType.this);
		// 自定义dialog标题
		TextView title = new TextView(SubscriptionType.this);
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
		// Reset after setting the items because the builder pre-checks item 0 and the field may
		// hold an earlier choice.
		selectedItem = 0;
		builder.setPositiveButton(R.string.dialog_button_positive,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The choice is read once when the button is pressed: 0 picks
						// "number"/"sms" and any other value picks "number_mms"/"sms_mms".
						final int choice = selectedItem;
						if (0 == choice) {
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
