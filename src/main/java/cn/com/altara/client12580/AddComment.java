/*
 * Lets the user rate a shop on four star bars, enter a per-person spend and a review text, and
 * post it as a JSON request through an HttpTask. The shop comes from the launching Intent. onClick
 * runs validate, which fills the shared money and content fields, and only when it passes runs
 * doSubmit, which reads them. The HttpTaskListener callbacks then re-enable the UI on failure. On
 * a FLAG of "0" they return RESULT_OK with notice extras one second later.
 */
package cn.com.altara.client12580;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ShopDetail;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class AddComment extends BaseActivity implements View.OnClickListener,
		HttpTaskListener {

	private final static String LOG_TAG = "StoreAlliance -> AddComment";

	private RatingBar rbLevel, kwLevel, fwLevel, hjLevel;
	private EditText etGrade, etContent;
	private Button btnSubmit;

	private ShopDetail mShopDetail;
	/**
	 * Optional label text; it is only read in onCreate to relabel one text view when it has
	 * exactly two characters.
	 */
	private String mTradeValue;

	private HttpTask commentTask;

	/**
	 * Written by validate and read by doSubmit, so doSubmit must only run right after validate
	 * returns true.
	 */
	private String money, content;
	private String shopId;

	/**
	 * Shown while a submit is in flight, hidden on every outcome, and dismissed in onDestroy.
	 */
	private ProgressDialog mProgressDialog;
	
	/**
	 * Created in onCreate on the main thread, so the delayed finish posted from onSuccess runs on
	 * that thread.
	 */
	private Handler mHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.d(LOG_TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_comment);
		setHeadTitle(R.string.submit_comment);

		mHandler = new Handler();
		
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getString(R.string.sending));

		mShopDetail = (ShopDetail) getIntent().getSerializableExtra(
				"SHOP_DETAIL");
		mTradeValue = getIntent().getStringExtra("SHOP_TRADE_VALUE");
		// The launching Intent must carry SHOP_DETAIL; the shop id is copied from it once here and
		// sent as SHOP_ID.
		shopId = mShopDetail.id;

		rbLevel = (RatingBar) findViewById(R.id.ratingbar0);
		kwLevel = (RatingBar) findViewById(R.id.ratingbar1);
		fwLevel = (RatingBar) findViewById(R.id.ratingbar2);
		hjLevel = (RatingBar) findViewById(R.id.ratingbar3);
		etGrade = (EditText) findViewById(R.id.et_grade);
		etContent = (EditText) findViewById(R.id.et_cont);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		btnSubmit.setOnClickListener(this);

		findViewById(R.id.btn_return).setOnClickListener(this);

		if (mTradeValue != null && 2 == mTradeValue.length()) {
			String temp = mTradeValue.charAt(0) + "　　" + mTradeValue.charAt(1);
			((TextView) findViewById(R.id.tv_kw)).setText(temp);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here releases the dialog's window when the activity goes away, even if a
		// request is still pending.
		mProgressDialog.dismiss();
	}

	@Override
	protected void cancelTask() {
		// Stops an in-flight request; does nothing when no submit has started yet.
		if (commentTask != null) {
			commentTask.cancel(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_submit:
			if (validate()) {
				doSubmit();
			}
			break;
		default:
			break;
		}
	}

	private boolean validate() {
		money = etGrade.getText().toString();
		// Every bar must have a non-zero rating; one unrated bar shows the dialog and returns
		// before any text field is checked.
		if (rbLevel.getRating() == 0 || kwLevel.getRating() == 0
				|| hjLevel.getRating() == 0 || fwLevel.getRating() == 0) {
			AlertDialog alert = new AlertDialog.Builder(this)
					.setTitle("提示").setMessage("请评价一下，打下分吧！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create();
			alert.show();
			return false;
		}
		
		if (TextUtils.isEmpty(money)) {
			etGrade.setError(Util.getTextError("请输入人均消费"));
			return false;
		} else {
			// Rejects any input that parses to zero, e.g. "0" or "000".
			if (Integer.parseInt(money) == 0) {
				etGrade.setError(Util.getTextError("人均消费为大于零的整数"));
				return false;
			}
		}

		content = etContent.getText().toString();
		if (TextUtils.isEmpty(content)) {
			etContent.setError(Util.getTextError("请输入点评内容"));
			return false;
		} else {
			// Length counts Java chars, so 14 characters are rejected and 15 pass.
			if (content.length() < 15) {
				etContent.setError(Util.getTextError("点评内容不能少于15个字"));
				return false;
			}
		}
		return true;
	}

	private void doSubmit() {
		// Disabled to block a second submit; each failure path re-enables it, while success leaves
		// it off because the activity finishes.
		btnSubmit.setEnabled(false);
		mProgressDialog.show();

		commentTask = new HttpTask(0, this);

		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", version);
			// Falls back to area code "025" when none is stored in the settings.
			json.put("AREA_CODE", setting.getString("areacode", "025"));
			// Null account fields are sent as empty strings so every key is present in the body.
			json.put("TERMINAL_ID",
					AccountInfo.terminalId == null ? "" : AccountInfo.terminalId);
			json.put("USER_ID", AccountInfo.userId == null ? "" : AccountInfo.userId);
			json.put("USER_NAME", AccountInfo.userName == null ? "" : AccountInfo.userName);
			json.put("U_ID", AccountInfo.uid == null ? "" : AccountInfo.uid);
			json.put("MONEY", money);
			
			json.put("SHOP_ID", shopId);
			json.put("LEVEL_0", rbLevel.getRating());
			json.put("LEVEL_1", kwLevel.getRating());
			json.put("LEVEL_2", fwLevel.getRating());
			json.put("LEVEL_3", hjLevel.getRating());
			json.put("CONT", content);
			json.put("UPDATE_TIME", Util.getTimeString());
			// kw and sid are written into the body and also passed to the task as its third and
			// fourth parameters.
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this,
					"store_alliance", "SID", "");
			json.put("CHECK_KW", kw == null ? "" : kw);
			json.put("CHECK_SID", sid == null ? "" : sid);

			// The task gets the endpoint address, the JSON body, kw and sid, and reports back
			// through onSuccess or onException with id 0.
			commentTask.execute(new String[] {
					"https://hi.12580.com:8080/client/addcomment",
					json.toString(), kw, sid });
		} catch (JSONException e) {
			// No request was sent, so the dialog is hidden and the button restored for another
			// try.
			mProgressDialog.hide();
			btnSubmit.setEnabled(true);
		}
	}

	@Override
	public void onException(int id) {
		// Skips UI work once the activity is finishing.
		if (!isFinishing()) {
			btnSubmit.setEnabled(true);
			mProgressDialog.hide();
			// With no connectivity the server-unavailable string is shown; with a connection the
			// poor-signal message is shown instead.
			boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());
			if (!isNetwork) {
				showToast(R.string.server_not_available);
			} else {
				showToast("网络信号欠佳，请稍后再试");
			}
		}
	}

	@Override
	public void onSuccess(int id, final JSONObject jsonObject) {
		if (!isFinishing()) {
			mProgressDialog.hide();
			try {
				// Only FLAG "0" counts as success; any other value, or a missing FLAG that throws
				// JSONException, shows the failure toast and re-enables the button.
				String flag = jsonObject.getString("FLAG");
				if ("0".equals(flag)) {
					showToast("点评发布成功");
					// Waits 1000 ms after the success toast, then returns the notice text and type
					// read from the response.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							Intent data = new Intent();
							data.putExtra("noticeContent", Util.readNoticeMsg(jsonObject));
							data.putExtra("noticeType", Util.readNoticeType(jsonObject));
							setResult(RESULT_OK, data);
							finish();
						}
					}, 1000);
				} else {
					showToast("点评发布失败");
					btnSubmit.setEnabled(true);
				}
			} catch (JSONException e) {
				showToast("点评发布失败");
				btnSubmit.setEnabled(true);
			}
		}		
	}
}
