/*
 * Resets a user's password with an auth code. onCreate registers an SmsObserver on the SMS
 * provider, reads userid and username from the intent, and starts the 60-second code countdown
 * straight away. Submit validates the code and then the new password before asking AuthCodeHelper
 * to reset. The re-get button requests a new code by phone or email, depending on whether the
 * username contains "@". onDestroy unregisters the observer and cancels the timer, and the back
 * key asks for confirmation first.
 */
package cn.com.altara.client12580.presentation.view.activities.member;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.member.AuthCodeHelper;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.logic.member.SmsObserver;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.common.AuthCodeCountDownTimer;
import cn.com.altara.client12580.presentation.view.common.DismissListener;

/**
 * 重置密码页面
 * 
 */
public class MemberResetPasswordActivity extends BaseActivity {

	Context context;

	TextView accountText;
	EditText authCodeEdit;
	Button reGetAuthCodeButton;

	private EditText passwordEdit;

	private ImageButton passwordHelpButton;

	private Button submitButton;

	AuthCodeHelper authCodeHelper;
	/**
	 * userId is set only from the userid extra and is sent with the reset request; the username is
	 * shown and used for code requests.
	 */
	private String userId;

	String userName;
	String newPassword;
	private ProgressDialog progressDialog;
	private AlertDialog alertDialog;

	AuthCodeCountDownTimer countdownTimer;

	SmsObserver smsObserver;

	/**
	 * Shared by SmsObserver and AuthCodeHelper, so SMS changes and server results both arrive at
	 * ResetHandler.
	 */
	private Handler handler = new ResetHandler(this);

	ResultCallback smsCallback = new ResetResultCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_reset_password_layout);
		// 监听短信数据源的变化
		smsObserver = new SmsObserver(handler, this);
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);

		context = this;
		initViews();

		bindListeners();

		// The helper is created here after the listeners are bound; it is needed only once a click
		// handler runs.
		authCodeHelper = new AuthCodeHelper(context, handler);
		Intent intent = getIntent();
		// Without an intent, userId and userName stay null.
		if (intent != null) {
			userId = intent.getStringExtra("userid");
			userName = intent.getStringExtra("username");
			accountText.setText(userName);
		}

		// The timer starts immediately instead of waiting for a click; the re-get button was
		// disabled in initViews.
		countdownTimer = new AuthCodeCountDownTimer(this, 60000, 1000);
		countdownTimer.start();
	}

	@Override
	protected void onDestroy() {
		// 取消监听smsobserver
		getContentResolver().unregisterContentObserver(smsObserver);
		// Timer cancelled so no more ticks run after the activity is gone.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 初始化控件
	 */
	protected void initViews() {
		accountText = (TextView) findViewById(R.id.reset_pw_account_tv);

		authCodeEdit = (EditText) findViewById(R.id.reg_edit_authcode_edt);
		reGetAuthCodeButton = (Button) findViewById(R.id.reg_edit_authcode_re_get_bt);
		// Starts disabled, since a code countdown is already running.
		reGetAuthCodeButton.setEnabled(false);

		passwordEdit = (EditText) findViewById(R.id.reg_edit_password_edt);
		passwordHelpButton = (ImageButton) findViewById(R.id.reg_edit_password_help_ibt);

		submitButton = (Button) findViewById(R.id.reg_edit_submit_bt);
	}

	/**
	 * 绑定监听器
	 */
	protected void bindListeners() {
		// All three controls route to this activity's onClick.
		reGetAuthCodeButton.setOnClickListener(this);

		passwordHelpButton.setOnClickListener(this);

		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Base click handling runs first for every view.
		super.onClick(v);

		switch (v.getId()) {
		case R.id.reg_edit_password_help_ibt:
			showAlert(getResources().getString(R.string.regist_password_prompt_title), getResources().getString(R.string.regist_password_prompt_content));
			break;

		case R.id.reg_edit_submit_bt:
			String codeStr = authCodeEdit.getText().toString();
			newPassword = passwordEdit.getText().toString();
			// The code is checked before the password; the first failed check shows its toast and
			// breaks, so no request is sent.
			if (!InputValidator.isAuthCode(codeStr)) {
				Toast.makeText(context, R.string.regist_toast_input_right_ac, Toast.LENGTH_SHORT).show();
				break;
			} else if (!InputValidator.isPassword(newPassword)) {
				Toast.makeText(context, R.string.regist_toast_input_right_password, Toast.LENGTH_SHORT).show();

				break;
			}
			// The request is issued before the progress dialog appears.
			authCodeHelper.resetPassword(userId, codeStr, newPassword);
			showProgress("");
			break;
		case R.id.reg_edit_authcode_re_get_bt:
			// A username containing "@" requests code type "2", any other non-empty username
			// requests type "1", and an empty one sends nothing.
			if (!InputValidator.isEmpty(userName)) {
				if (!userName.contains("@")) {
					authCodeHelper.requestAuthCode(userName, "1", "", "");
				} else {
					authCodeHelper.requestAuthCode(userName, "2", "", "");
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back does not call super: leaving happens only through ExitConfirmListener, and the null
		// negative listener just closes the dialog.
		new AlertDialog.Builder(context).setTitle(R.string.dialog_title_whether_exit).setMessage(R.string.dialog_message_authcode)
				.setPositiveButton(R.string.dialog_button_positive_exit, new ExitConfirmListener(this)).setNegativeButton(R.string.dialog_button_negative, null).create()
				.show();
	}

	/**
	 * 显示提示信息
	 * 
	 * @param title
	 * @param message
	 */
	final void showAlert(String title, String message) {
		alertDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.know, new DismissListener(this)).create();
		alertDialog.show();
	}

	/**
	 * 展示proessdialog
	 * 
	 * @param msg
	 */
	private void showProgress(String msg) {
		// Each call replaces the field with a new dialog, so dismissProgress reaches only the
		// latest one.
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
