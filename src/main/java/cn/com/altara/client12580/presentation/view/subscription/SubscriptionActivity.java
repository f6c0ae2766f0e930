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
import android.widget.FrameLayout;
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
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONObject;

public class SubscriptionActivity extends BaseActivity implements View.OnClickListener {

	private Button refreshButton;

	/**
	 * Log tag passed to every LogUtil call in this class.
	 */
	String logTag = LogUtil.makeTag(SubscriptionActivity.class, true);
	FrameLayout contentLayout;
	LinearLayout failLayout;
	ProgressDialog dialog;
	/**
	 * Index of the option checked in the SMS/MMS choice dialog. It is reset to 0 for each new
	 * dialog, and the positive button reads it: 0 sends the "number"/"sms" pair and any other
	 * value sends the "_mms" pair.
	 */
	int selectedItem = 0;
	/**
	 * Labels for the choice dialog, loaded once from an array resource; position 0 is the SMS
	 * choice.
	 */
	private String[] smsOptions;
	/**
	 * Directory that holds resource.json and the start page. loadStartPage uses it as is, so a
	 * null value gives the path "null/resource.json", the read fails and null is returned.
	 */
	String cachePath;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscription_layout);

		// Created before showProgress and showFailView, because both call methods on it.
		dialog = new ProgressDialog(this);
		smsOptions = getResources().getStringArray(R.array.subscription_SMS);
		// initViews must come before bindListeners, which uses the refreshButton that initViews
		// looks up.
		initViews();
		bindListeners();

		// The spinner is shown before the request starts, so a failure can dismiss it through
		// showFailView.
		showProgress();
		// Second argument is empty here; the refresh button and onNewIntent repeat exactly this
		// call.
		RequestFactory.requestSubscription(
				new SubscriptionRequestListener(this),
				"", "subscription");

	}

	/**
	 * Starts true and is set to false only by showFailView; onNewIntent reloads only while it is
	 * false.
	 */
	private boolean dataLoaded = true;// 是否加载完成

	/**
	 * 处理加载失败的情况
	 */
	final void showFailView() {
		// Fail layout and content swap visibility, so only one of them is ever on screen.
		failLayout.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);
		// Dismiss only when showing, so this also works if the spinner was already cancelled.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		dataLoaded = false;
	}

	private void showProgress() {
		// The same dialog is set up again on each call, and the key listener below replaces the
		// previous one.
		dialog.setMessage(getResources().getString(R.string.is_retrieving_data));
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setCancelable(true);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// On release of Back the activity finishes. Returning false lets the dialog handle
				// the key as well, so the cancelable dialog closes with it.
				if (event.getAction() == KeyEvent.ACTION_UP
						&& keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
				}
				return false;
			}

		});
		dialog.show();
	}

	protected void initViews() {
		webView = (WebView) findViewById(R.id.subscription_web);
		contentLayout = (FrameLayout) findViewById(R.id.subcription_frame);

		failLayout = (LinearLayout) findViewById(R.id.subscription_data_fail_load);
		// The refresh button is searched for inside the fail layout, not the whole content view.
		refreshButton = (Button) failLayout.findViewById(R.id.refresh_btn);

	}

	protected void bindListeners() {
		refreshButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh_btn:
			// Repeats the load from onCreate, spinner first, then the same request.
			showProgress();
			RequestFactory.requestSubscription(
					new SubscriptionRequestListener(this),
					"", "subscription");
			break;

		default:
			break;
		}
	}

	public void sendSms(String number, String sms) {
		// Both a SIM card and airplane mode off are needed before any message screen opens.
		if (NetworkUtil.hasSimCard(this)
				&& !NetworkUtil.isAirplaneModeOn(this)) {

			// The device's operator name must equal the operator name in a string resource.
			if (getString(R.string.china_mobile).equals(
					NetworkUtil.getOperatorName(SubscriptionActivity.this))) { // 是移动用户，直接发信息
				// An "smsto:" URI with ACTION_SENDTO opens the messaging app with the number and
				// the "sms_body" text filled in; for number "123" the URI is "smsto:123". The user
				// still sends the message.
				Uri smsToUri = Uri.parse("smsto:" + number);
				Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				intent.putExtra("sms_body", sms);
				startActivity(intent);
			} else {
				Toast.makeText(SubscriptionActivity.this,
						2131362721, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(SubscriptionActivity.this, R.string.dredge_fail,
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 读取resource.json中配置的起始页地址
	 */
	public String loadStartPage() {

		// Both readers are declared outside the try so the finally block can close whichever got
		// opened.
		BufferedReader bR = null;
		FileReader fr = null;
		try {
			fr = new FileReader(new File(cachePath + "/resource.json"));
			bR = new BufferedReader(fr);
			String line = "";
			StringBuffer sb = new StringBuffer();
			// readLine drops line breaks, so the lines are joined with no separator before
			// parsing.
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
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {

			// Close errors are only printed and do not change the returned value.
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

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A page that loaded is kept as it is when the activity receives a new intent.
		if (!dataLoaded) {// 加载失败的时候才会重新加载数据，否则还是保持原来的状态
			showProgress();
			RequestFactory.requestSubscription(
					new SubscriptionRequestListener(this),
					"", "subscription");
		}
	}

	/**
	 * 设置内容加载后的互动
	 */
	public void loadPage(String cacheFile) {

		// Zoom controls are turned off before the page loads.
		webView.getSettings().setBuiltInZoomControls(false);
		// Passing true also removes cached files from disk, so the page is read fresh from
		// cachePath.
		webView.clearCache(true);// 清除缓存
		// The client is given this activity, so it can call back into it.
		webView.setWebViewClient(new SubscriptionWebViewClient(this));
		webView.loadUrl(cacheFile);
	}

	private void openSubscriptionType(String action) {
		LogUtil.info(logTag, "subscriptiontType" + action);
		try {
			// The action is URL-decoded before parsing; if decoding throws, the raw string is
			// parsed instead.
			action = URLDecoder.decode(action, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Map<String, String> params = StringUtils.parseParams(
				"um://subscription?",action, 18);
		Intent intent = new Intent(this, SubscriptionType.class);
		intent.putExtra("type", params.get("type"));
		// SubscriptionType reads the title under this same "titel_name" key, so both spellings
		// must match.
		intent.putExtra("titel_name", params.get("title"));
		startActivity(intent);
	}

	/**
	 * 去体验推荐产品包详情页面activity
	 */

	final void openExperience(String action) {
		// The id is the text after the first '='. "id=42" splits to ["id", "42"] and passes "42".
		// Text after a second '=' is dropped, and an action with no '=' throws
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

	/**
	 * The positive button sends the "number" and "sms" parameters through sendSms.
	 */
	private void showConfirmDialog(final Map<String, String> params) {
		AlertDialog.Builder builder = new AlertDialog.Builder(SubscriptionActivity.this);
		// 自定义dialog标题
		TextView title = new TextView(SubscriptionActivity.this);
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

	private void showSelectionDialog(final Map<String, String> params) {
		AlertDialog.Builder builder = new AlertDialog.Builder(SubscriptionActivity.this);
		// 自定义dialog标题
		TextView title = new TextView(SubscriptionActivity.this);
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
		// Reset because the builder pre-checks item 0 while the field may still hold a choice from
		// an earlier dialog.
		selectedItem = 0;
		builder.setPositiveButton(R.string.dialog_button_positive,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Item 0 uses the SMS pair; every other item uses the "number_mms" and
						// "sms_mms" pair.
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
