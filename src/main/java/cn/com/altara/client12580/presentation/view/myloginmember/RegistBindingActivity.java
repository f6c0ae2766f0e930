/*
 * Shows the phone-binding step after registration, with a phone field, an auth-code field, a
 * get-code button, a submit button and a skip button. onCreate builds an AboutHelper that is given
 * this activity's handler, finds the views, attaches one shared click listener to the three
 * buttons, and hides skip when the caller forbids it. The handler and listener are
 * field-initialized with this activity, so both exist before onCreate hands them out, and they
 * reach the views, loader and timer through package-private fields.
 */
package cn.com.altara.client12580.presentation.view.myloginmember;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.presentation.logic.member.AboutHelper;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.common.AuthCodeCountDownTimer;
import cn.com.altara.client12580.presentation.view.activities.UmSlidingActivityGroup;

public class RegistBindingActivity extends BaseActivity {

	static final String tag = LogUtil.createTag(RegistBindingActivity.class,
			true);

	// Member
	Context context;

	// View
	private Button passButton;
	EditText phoneEdit; // 手机号
	LinearLayout authCodeLayout;
	EditText authCodeEdit; // 验证码
	Button getAuthCodeButton; //注册获取验证码
	Button submitButton;

	// Tool
	AboutHelper dataLoader;
	private ProgressDialog progressDialog;
	AuthCodeCountDownTimer countDownTimer;

	// Temp data
	String canPass; // "can_pass" 返回“no”表示不能跳过绑定手机环节

	// Handler && ManagerListener
	private Handler handler = new BindingHandler(this);
	/**
	 * One listener instance serves the skip, get-code and submit buttons, so it has to tell them
	 * apart by the clicked view.
	 */
	View.OnClickListener clickListener = new BindingClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.regist_binding_layout);
		context = this;
		dataLoader = new AboutHelper(context, handler);
		
		

		// get intent data
		Intent intent = getIntent();
		if (intent != null) {
			canPass = intent.getStringExtra("can_pass");
		}

		// Views must be found before listeners are bound and before skip is hidden below, or those
		// calls would hit null fields.
		initViews();
		bindListeners();

		// Only the exact value "no" hides skip; a missing extra leaves canPass null and the button
		// visible.
		if (canPass != null && canPass.equals("no")) {
			passButton.setVisibility(View.GONE);
		}
		
		// Sixty-second countdown with one-second ticks; it is built here but not started.
		countDownTimer = new AuthCodeCountDownTimer(RegistBindingActivity.this,
				60 * 1000, 1000);
	}

	protected void initViews() {
		passButton = (Button) findViewById(R.id.reg_bind_pass_bt);
		phoneEdit = (EditText) findViewById(R.id.reg_bind_phone_edt);
		authCodeLayout = (LinearLayout) findViewById(R.id.reg_bind_auth_code_layout);
		authCodeEdit = (EditText) findViewById(R.id.reg_bind_auth_code_edt);
		getAuthCodeButton = (Button) findViewById(R.id.reg_bind_get_auth_code_bt);
		submitButton = (Button) findViewById(R.id.reg_bind_submit_bt);
	}

	protected void bindListeners() {
		passButton.setOnClickListener(clickListener);
		getAuthCodeButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
	}
	
	@Override
	public void onBackPressed() {
		UmSlidingActivityGroup.launch(this, 3);
		super.onBackPressed();
	}


	/**
	 *show progress dialog
	 *
	 */
	private void showProgressDialog(String progressMessage) {
		progressDialog = new ProgressDialog(this);
		// A null or empty message falls back to the default retrieving-data text.
		if (progressMessage != null && !progressMessage.equals("")) {
			progressDialog.setMessage(progressMessage);
		} else {
			progressDialog.setMessage(getString(R.string.is_retrieving_data));
		}
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		// Back cancels the dialog, but a touch outside it does not.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}
	
	final void dismissProgressDialog() {
		// The null check covers the case where no dialog was ever created.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

}
