/*
 * Runs the last registration step, where the user enters the auth code sent to the phone, a
 * nickname and a password. onCreate builds two loaders, AboutHelper and AuthCodeHelper, that share
 * this activity's handler. It then wires one click listener to the re-get, both help and submit
 * buttons, reads the prompt message and phone number from the intent, toasts the message and
 * starts a sixty-second countdown at once. The handler and listener work on package-private fields
 * such as telNum, the edit texts and the timer, and onDestroy cancels the countdown.
 */
package cn.com.altara.client12580.presentation.view.myloginmember;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.presentation.logic.member.AuthCodeHelper;
import cn.com.altara.client12580.presentation.logic.member.AboutHelper;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.common.AuthCodeCountDownTimer;
import cn.com.altara.client12580.presentation.view.common.DismissListener;

public class RegistEditInfoActivity extends BaseActivity {

	static final String tag = LogUtil.createTag(RegistEditInfoActivity.class,
			true);

	// Member
	Context context;

	// View
	EditText authCodeEdit; // 验证码
	Button reGetButton;
	EditText nickNameEdit; // 昵称
	private ImageButton nickNameHelpButton;
	EditText passwordEdit; // 密码
	private ImageButton passwordHelpButton;
	private Button submitButton;

	// Tool
	AboutHelper dataLoader;
	/**
	 * Receives the same handler as dataLoader, so results from both loaders go through one handler
	 * instance.
	 */
	AuthCodeHelper secondaryLoader;
	/**
	 * Filled from the "intent_key_tel_num" extra and stays null when that extra is absent.
	 */
	String telNum; // 手机号
	private String showMessage;
	private ProgressDialog progressDialog;
	private AlertDialog alertDialog;

	// Temp data
	AuthCodeCountDownTimer countDownTimer;

	// Handler && ManagerListener
	private Handler handler = new EditInfoHandler(this);
	/**
	 * Shared by four buttons, so it has to branch on the clicked view.
	 */
	View.OnClickListener clickListener = new EditInfoClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.regist_edit_info_layout);
		context = this;
		dataLoader = new AboutHelper(context, handler);
		secondaryLoader = new AuthCodeHelper(context, handler);

		initViews();
		bindListeners();

		// get intent data
		Intent intent = getIntent();
		if (intent != null) {
			showMessage = intent.getStringExtra("intent_key_show_msg");
			telNum = intent.getStringExtra("intent_key_tel_num");
		}
		Toast.makeText(context, showMessage, Toast.LENGTH_SHORT).show();

		// Auth code handle
		countDownTimer = new AuthCodeCountDownTimer(
				RegistEditInfoActivity.this, 60 * 1000, 1000);
		// Unlike the binding screen, the countdown starts as soon as this screen opens: sixty
		// seconds, ticking once per second.
		countDownTimer.start();
	}

	protected void initViews() {
		authCodeEdit = (EditText) findViewById(R.id.reg_edit_authcode_edt);
		reGetButton = (Button) findViewById(R.id.reg_edit_authcode_re_get_bt);
		// Re-get starts disabled, in step with the countdown that onCreate starts.
		reGetButton.setEnabled(false);
		nickNameEdit = (EditText) findViewById(R.id.reg_edit_nick_name_edt);
		nickNameHelpButton = (ImageButton) findViewById(R.id.reg_edit_nick_name_help_ibt);
		passwordEdit = (EditText) findViewById(R.id.reg_edit_password_edt);
		passwordHelpButton = (ImageButton) findViewById(R.id.reg_edit_password_help_ibt);
		submitButton = (Button) findViewById(R.id.reg_edit_submit_bt);
	}

	protected void bindListeners() {
		reGetButton.setOnClickListener(clickListener);
		nickNameHelpButton.setOnClickListener(clickListener);
		passwordHelpButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
	}

	/**
	 * Each call builds a fresh dialog and replaces the alertDialog reference; the positive button
	 * closes it through DismissListener with this activity.
	 */
	final void showAlert(String title, String text) {
		alertDialog = new AlertDialog.Builder(context).setTitle(title)
				.setMessage(text)
				.setPositiveButton(R.string.know, new DismissListener(this)).create();
		alertDialog.show();
	}

	/**
	 * 显示请求进度对话框
	 */
	private void showProgressDialog(String progressDialogMsg) {
		progressDialog = new ProgressDialog(this);
		// A null or empty message falls back to the default retrieving-data text; back cancels the
		// dialog, a touch outside does not.
		if (progressDialogMsg != null && !progressDialogMsg.equals("")) {
			progressDialog.setMessage(progressDialogMsg);
		} else {
			progressDialog.setMessage(getString(R.string.is_retrieving_data));
		}
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	final void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown from ticking into a destroyed activity; the null check covers a
		// destroy that happens before the timer was built.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

}
