/*
 * Binds a phone number to the member account, or unbinds it, after confirming an auth code. Intent
 * extras set three modes: acttype (1 bind, 2 unbind), from, and intent_key_bind. initViews
 * inflates one of two ViewStubs according to acttype and takes the phone field and code button
 * from it. sendBindCode and submitBindCode read the stored member id and call AboutHelper, which
 * reports back through BindingHandler. The back key behaves differently in each mode.
 */
package cn.com.altara.client12580.presentation.view.activities.member;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.ThemeManager;
import cn.com.altara.client12580.presentation.logic.member.AboutHelper;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.UmSlidingActivityGroup;
import cn.com.altara.client12580.presentation.view.common.AuthCodeCountDownTimer;

/**
 * 绑定手机的activity
 * 
 */
public class MemberRegistBindingActivity extends BaseActivity {
	/**
	 * Log tag derived from this class.
	 */
	static final String logTag = LogUtil.makeTag(MemberRegistBindingActivity.class, true);
	Context context;

	Button getAuthCodeButton;
	private Button bindPassButton;

	EditText phoneEdit;
	private EditText authCodeEdit;

	AboutHelper requester;

	private ProgressDialog progressDialog;
	AuthCodeCountDownTimer countdownTimer;

	int fromSource;
	/**
	 * These defaults apply when the activity is started without an intent; getIntExtra uses the
	 * same defaults for missing extras.
	 */
	int bindMode = 0;
	AlertDialog alertDialog;

	int actType = 1; // 1:绑定 2:解绑

	private Handler handler = new BindingHandler(this);

	View.OnClickListener clickListener = new BindClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_regist_binding_layout);
		context = this;
		requester = new AboutHelper(context, handler);

		// Extras must be read before initViews, because initViews branches on actType.
		Intent intent = getIntent();
		if (intent != null) {
			bindMode = intent.getIntExtra("intent_key_bind", 0);
			fromSource = intent.getIntExtra("from", 0);
			actType = intent.getIntExtra("acttype", 1);
		}

		initViews();
		bindListeners();
		// With bindMode 1, bindPassButton is removed from the layout entirely, overriding the
		// INVISIBLE that unbind mode sets.
		if (bindMode == 1) {
			bindPassButton.setVisibility(View.GONE);
		}
		// Unbind mode reuses this layout and only swaps the title text.
		if (actType == 2) {
			TextView title = (TextView) findViewById(R.id.title);
			title.setText(R.string.regist_bind_tel_unbind);
		}
		// 60 one-second ticks; created here but not started.
		countdownTimer = new AuthCodeCountDownTimer(this, 60000, 1000);
	}

	/**
	 * 初始化控件
	 */
	protected void initViews() {
		bindPassButton = (Button) findViewById(R.id.reg_bind_pass_bt);
		ViewStub stub = null;
		// Only actType 1 inflates the binding stub; any other value, not just 2, takes the unbind
		// branch.
		if (actType == 1) {
			stub = (ViewStub) findViewById(R.id.member_binding_layout_stub);
			stub.inflate().setVisibility(View.VISIBLE);
			// These views exist only after the stub is inflated, so they must be looked up after
			// inflate().
			phoneEdit = (EditText) findViewById(R.id.reg_bind_phone_edt);

			getAuthCodeButton = (Button) findViewById(R.id.reg_bind_get_auth_code_bt);
		} else {
			// INVISIBLE hides the button but keeps its space in the layout.
			bindPassButton.setVisibility(View.INVISIBLE);
			stub = (ViewStub) findViewById(R.id.member_unbinding_layout_stub);
			stub.inflate().setVisibility(View.VISIBLE);
			phoneEdit = (EditText) findViewById(R.id.reg_unbind_phone_edt);
			// In unbind mode the number comes from the stored member_phone value, is not editable,
			// and the cursor is placed after its last character.
			phoneEdit.setFocusable(false);
			String phoneNumber = ThemeManager.getInstance().getString(this, "member_phone");
			phoneEdit.setText(phoneNumber);
			phoneEdit.setSelection(phoneNumber.length());

			getAuthCodeButton = (Button) findViewById(R.id.reg_unbind_get_auth_code_bt);
		}

		// Looked up after either stub, since both branches provide this id.
		authCodeEdit = (EditText) findViewById(R.id.reg_bind_auth_code_edt);
	}

	/**
	 * 绑定监听器
	 */
	protected void bindListeners() {
		bindPassButton.setOnClickListener(clickListener);
		getAuthCodeButton.setOnClickListener(clickListener);
	}

	/**
	 * The caller supplies the code type; the member id comes from local storage, not from a field
	 * on this screen.
	 */
	void sendBindCode(String type) {
		String memberId = ThemeManager.getInstance().getString(context, "member_memberid");
		requester.requestBindAuthCode(phoneEdit.getText().toString(), type, memberId, 1);
	}

	void submitBindCode(String authcode) {
		// An invalid code shows a toast and sends no request.
		if (!InputValidator.isAuthCode(authcode)) {
			Toast.makeText(context, R.string.regist_toast_input_right_ac, Toast.LENGTH_SHORT).show();
		} else {
			String memberId = ThemeManager.getInstance().getString(context, "member_memberid");
			requester.bindPhone(phoneEdit.getText().toString(), authcode, memberId, 1);
		}
	}

	@Override
	public void onBackPressed() {
		// Unbind mode is checked first, so from and bindMode have no effect there. Coming from
		// source 1 relaunches the group screen with 3 and closes this one. bindMode 1 returns
		// RESULT_CANCELED to a caller that started this screen for a result.
		if (actType == 2) {
			super.onBackPressed();
		} else if (fromSource == 1) {
			UmSlidingActivityGroup.launch(this, 3);
			finish();
		} else if (bindMode == 1) {
			setResult(RESULT_CANCELED);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 展示progressdialog
	 * 
	 * @param msg
	 */
	final void showProgress(String msg) {
		// Each call creates a new dialog and replaces the field, so dismissProgress closes only
		// the latest one.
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

	/**
	 * 显示提示信息
	 * 
	 * @param title
	 * @param message
	 */
	final void showAlert(String title, String message) {
		// The positive button uses BindAlertOkListener, which is built with this activity.
		alertDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.know, new BindAlertOkListener(this)).create();
		alertDialog.show();
	}
}
