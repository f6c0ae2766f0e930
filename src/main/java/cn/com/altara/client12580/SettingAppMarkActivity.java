/*
 * Collects a 1 to 10 recommendation score and, for low scores, a written reason, then posts them
 * as JSON through an HttpTask and closes. The ten radio buttons are managed by hand: each tap
 * updates selectScore, setCheck clears every button and the tapped one is checked again, which
 * also shows the reason box for scores up to 6 and hides it above. On confirm, scores of 6 or less
 * need at least 10 characters of trimmed text, and a network connection is required before the
 * request is sent and a local flag is stored. Back presses go through a confirmation dialog unless
 * the screen was opened with From set to HOME.
 */
package cn.com.altara.client12580;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingAppMarkActivity extends BaseActivity implements
		HttpTaskListener {
	private static final String LOG_TAG = "SettingAppMarkActivity";
	/**
	 * Only one request is kept; a new submit cancels any earlier one still running before
	 * replacing it.
	 */
	private HttpTask task;
	private static final int SETTING_REQUESTCODE = 1;
	/**
	 * Value of the "From" intent extra; "HOME" lets the back key fall through to the base class
	 * instead of showing the exit dialog, and null simply takes the dialog path because the
	 * comparison is written as "HOME".equals(from).
	 */
	private String from;
	// 底部radiogroup
	public RadioButton radioButton1, radioButton2, radioButton3, radioButton4,
			radioButton5, radioButton6, radioButton7, radioButton8,
			radioButton9, radioButton10;
	// 评论输入框
	public EditText mMessageText;
	// 返回、确认按钮
	public Button btnBack, btnConfirm;
	// 选择的分数
	public int selectScore = 10;

	/**
	 * Only logs each message's what value; a what of 0 leads to no further work.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			LogUtil.e(LOG_TAG, "msg.what = " + msg.what);
			if (msg.what == 0) {
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_app_mark);
		setHeadTitle("评分");
		from = getIntent().getStringExtra("From");
		// initView must run after setContentView, since it looks the views up in that layout.
		initView();
	}

	public void initView() {
		radioButton1 = (RadioButton) findViewById(R.id.radioButton1);
		radioButton2 = (RadioButton) findViewById(R.id.radioButton2);
		radioButton3 = (RadioButton) findViewById(R.id.radioButton3);
		radioButton4 = (RadioButton) findViewById(R.id.radioButton4);
		radioButton5 = (RadioButton) findViewById(R.id.radioButton5);
		radioButton6 = (RadioButton) findViewById(R.id.radioButton6);
		radioButton7 = (RadioButton) findViewById(R.id.radioButton7);
		radioButton8 = (RadioButton) findViewById(R.id.radioButton8);
		radioButton9 = (RadioButton) findViewById(R.id.radioButton9);
		radioButton10 = (RadioButton) findViewById(R.id.radioButton10);
		mMessageText = (EditText) findViewById(R.id.message_et);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnConfirm = (Button) findViewById(R.id.btnConfirm);

		// The activity itself is the listener for all twelve views, so every tap is routed into
		// onClick by view id.
		radioButton1.setOnClickListener(this);
		radioButton2.setOnClickListener(this);
		radioButton3.setOnClickListener(this);
		radioButton4.setOnClickListener(this);
		radioButton5.setOnClickListener(this);
		radioButton6.setOnClickListener(this);
		radioButton7.setOnClickListener(this);
		radioButton8.setOnClickListener(this);
		radioButton9.setOnClickListener(this);
		radioButton10.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
	}

	/**
	 * Shows a two-button dialog: one listener dismisses it and finishes the activity, the other
	 * only dismisses it so the user stays on the rating page.
	 */
	private void exit() {
		dialogShow(SettingAppMarkActivity.this, "退出", "是", "", "提示", "您尚未做出评价，是否返回评价？",
				null, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialogDismis();
						finish();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialogDismis();
					}
				}, null, 0, R.drawable.btn_version_selector,
				R.drawable.btn_blue_selector, R.drawable.btn_version_selector,
				-1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// btn_return goes through exit(), the same dialog the back key uses in onKeyDown.
		case R.id.btn_return:
			exit();
			break;
		case R.id.btnConfirm:
			LogUtil.e(LOG_TAG, "selectScore = " + selectScore);
			String content = mMessageText.getText().toString().trim();
			// A reason is required only for scores 1 to 6; for example score 6 with "ok" (2
			// characters) stops at the second toast, while score 7 skips both checks and any text
			// is ignored.
			if (selectScore <= 6) {
				if (TextUtils.isEmpty(content)) {
					showToast("请您填写不少于10字的不推荐理由，不填写不可提交，可点击取消评分");
					break;
				}
				if (content.length() < 10) {
					showToast("您的理由填写不足10个字，请您继续填写，不足10个字不可以点击提交，可点击取消");
					break;
				}
			}

			// 无网络连接
			if (!Util.isNetworkAvailable(this)) {
				showToast(R.string.connect_server_failed);
				break;
			}
			showToast("评分成功！");

			// kw and sid are not part of the JSON body; they travel as the third and fourth task
			// parameters.
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this,
					"store_alliance", "SID", "");
			// A JSONException is only logged, so the request still goes out with whatever fields
			// were put before it.
			JSONObject data = new JSONObject();
			try {
				String strUserPhone = AccountInfo.terminalId;
				// 用户名 String
				String strUserName = AccountInfo.userName;
				String strAppName = "示例应用";

				Util.getVersion();
				String strNPS = String.valueOf(selectScore);

				// osver joins the API level and the release name with a comma, e.g. API 30 with
				// release "11" gives "30,11".
				String osver = String.valueOf(Build.VERSION.SDK_INT) + ","
						+ Build.VERSION.RELEASE;

				data.put("userPhone", strUserPhone);
				data.put("username", strUserName);
				data.put("appName", strAppName);
				data.put("osver", osver);
				data.put("devicename", Build.MODEL);
				data.put("nps", strNPS);
				if (selectScore <= 6) {
					//不推荐理由 1<=nps<=6 时必填 
					data.put("content", content);
				}
			} catch (JSONException e) {
				LogUtil.w(LOG_TAG, e);
			}

			// Cancels the previous task before replacing the field, so at most one submit of this
			// activity is in flight.
			if (task != null) {
				task.cancel(true);
			}
			task = new HttpTask(SETTING_REQUESTCODE, this);
			// Parameters are ordered as URL, JSON body as a string, kw, sid.
			task.execute(new String[] {
					"https://hi.app.example:8080/client_new/v1/market/getNPS", data.toString(),
					kw, sid });

			// The flag is stored right after the request is started, before any response arrives,
			// and the activity then finishes.
			PreferenceUtil.saveValue(this, "store_alliance",
					"hasMarkSuccess", true);

			finish();
			break;
		// Tapping the score already selected does nothing; otherwise the score is updated first,
		// because setCheck reads it, and then this button is re-checked after all ten are cleared.
		// The same pattern holds for every score button below.
		case R.id.radioButton1:
			if (selectScore != 1) {
				selectScore = 1;
				setCheck();
				radioButton1.setChecked(true);
			}
			break;
		case R.id.radioButton2:
			if (selectScore != 2) {
				selectScore = 2;
				setCheck();
				radioButton2.setChecked(true);
			}
			break;
		case R.id.radioButton3:
			if (selectScore != 3) {
				selectScore = 3;
				setCheck();
				radioButton3.setChecked(true);
			}
			break;
		case R.id.radioButton4:
			if (selectScore != 4) {
				selectScore = 4;
				setCheck();
				radioButton4.setChecked(true);
			}
			break;
		case R.id.radioButton5:
			if (selectScore != 5) {
				selectScore = 5;
				setCheck();
				radioButton5.setChecked(true);
			}
			break;
		case R.id.radioButton6:
			if (selectScore != 6) {
				selectScore = 6;
				setCheck();
				radioButton6.setChecked(true);
			}
			break;
		case R.id.radioButton7:
			if (selectScore != 7) {
				selectScore = 7;
				setCheck();
				radioButton7.setChecked(true);
			}
			break;
		case R.id.radioButton8:
			if (selectScore != 8) {
				selectScore = 8;
				setCheck();
				radioButton8.setChecked(true);
			}
			break;

		case R.id.radioButton9:
			if (selectScore != 9) {
				selectScore = 9;
				setCheck();
				radioButton9.setChecked(true);
			}
			break;

		case R.id.radioButton10:
			if (selectScore != 10) {
				selectScore = 10;
				setCheck();
				radioButton10.setChecked(true);
			}
			break;

		// btnBack closes the screen directly, without the confirmation dialog.
		case R.id.btnBack:
			finish();
			break;
		// Any other id is passed on to BaseActivity's click handling.
		default:
			super.onClick(v);
			break;
		}

	}

	/**
	 * Both callbacks are empty, so neither the server's answer nor a failure of the submit changes
	 * anything on this screen.
	 */
	@Override
	public void onSuccess(int requestCode, JSONObject jsonObject) {
	}

	@Override
	public void onException(int requestCode) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean k = false;
		// The back key shows the dialog and returns false; when From is HOME, or for any other
		// key, the base class decides the result.
		if (keyCode == KeyEvent.KEYCODE_BACK && !"HOME".equals(from)) {
			exit();
		} else {
			k = super.onKeyDown(keyCode, event);
		}
		return k;
	}

	/**
	 * Must be called after selectScore is set, since it decides the reason box visibility from it;
	 * it unchecks all ten buttons so the caller can check exactly one.
	 */
	private void setCheck() {
		if (selectScore <= 6) {
			// 展开评论文字框
			mMessageText.setVisibility(View.VISIBLE);
		} else {
			// 隐藏评论文字框
			mMessageText.setVisibility(View.GONE);
		}
		radioButton1.setChecked(false);
		radioButton2.setChecked(false);
		radioButton3.setChecked(false);
		radioButton4.setChecked(false);
		radioButton5.setChecked(false);
		radioButton6.setChecked(false);
		radioButton7.setChecked(false);
		radioButton8.setChecked(false);
		radioButton9.setChecked(false);
		radioButton10.setChecked(false);
	}

}
