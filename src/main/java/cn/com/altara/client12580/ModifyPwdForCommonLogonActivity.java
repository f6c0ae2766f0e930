/*
 * Sets a new password, sends it with the user id, email and phone number to the server, then logs
 * in again at once with that password. The new password is validated locally first; once the merge
 * request returns "00-00", login() sends the phone number (or the email if there is no phone) as
 * username. A successful login reads the account data, saves account and login type to
 * preferences, registers the push account and returns ACCOUNT_SUCCESS_CODE. Leaving through back
 * or the return button opens a dialog whose refuse button returns ACCOUNT_FAIL_CODE and whose
 * continue button retries the reset. newPassword is set by checkData and later reused by login and
 * saveData.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.dravevio.service.util.PhoneUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.TrackUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.NormalDialog;

import com.tencent.android.tpush.XGPushManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能描述： 重设密码，同步邮箱和手机号后重新登录。
 */
public class ModifyPwdForCommonLogonActivity extends BaseActivity implements HttpTaskListener {
	private static final String LOG_TAG = "ModifyPwdForCommonLogonActivity";
	/**
	 * Both come from intent extras and either may be null; wherever both are checked, a non-empty
	 * phone number is used before the email.
	 */
	private String mailNumber;
	private String phoneNumber;
	/**
	 * Set by checkData; it is also the password used by login and saved by saveData.
	 */
	private String newPassword;
	private String newConfimPassword;
	private String oldPassword;
	/**
	 * The "TYPE" value from the login reply; it must be set before saveData runs, because saveData
	 * maps it to loginType.
	 */
	private String loginTypeNew;
	/**
	 * Request ids that let onSuccess and onException tell the merge request (1) from the login
	 * request (0).
	 */
	private static final int TASK_MODIFY_ID = 1;
	private static final int LOGIN_WITH_PWD = 0;
	private EditText mNewPassword;
	private EditText mNewConfimPassword;
	private Button mResetPasswordBtn;
	/**
	 * A new dialog is built each time it is opened; the refuse and continue cases of onClick
	 * dismiss it.
	 */
	private NormalDialog mDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modifypwd);
		Intent intent = getIntent();
		mailNumber = intent.getStringExtra("mail");
		phoneNumber = intent.getStringExtra("phone");
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.head_title)).setText(getText(R.string.modifypwd_title));
		findViewById(R.id.btn_return).setOnClickListener(this);

		mResetPasswordBtn = (Button) findViewById(R.id.resetpasword);
		mResetPasswordBtn.setOnClickListener(this);
		mNewPassword = (EditText) findViewById(R.id.resetpassword_newpwd);
		mNewConfimPassword = (EditText) findViewById(R.id.resetpassword_newpwd_confim);
	}

	/**
	 * Runs the checks in order and stops at the first failure, setting the error and focus on that
	 * field; each passed check clears the error so old messages go away. Example: "abc" is not
	 * empty but its length 3 is below 6, so error_msg_30 is shown and no later check runs.
	 */
	private boolean checkData() {
		// Both values are trimmed, so surrounding spaces count neither toward the length of 6 nor
		// in the equality check.
		newPassword = mNewPassword.getText().toString().trim();
		newConfimPassword = mNewConfimPassword.getText().toString().trim();

		if ("".equals(newPassword)) {
			mNewPassword.setError(Util.getTextError(getString(R.string.error_msg_12)));
			mNewPassword.requestFocus();
			return false;
		} else {
			mNewPassword.setError(null);
		}

		if (newPassword.length() < 6) {
			mNewPassword.setError(Util.getTextError(getString(R.string.error_msg_30)));
			mNewPassword.requestFocus();
			return false;
		} else {
			mNewPassword.setError(null);
		}

		if (Util.checkPasswordNum(newPassword) == false) {
			mNewPassword.setError(Util.getTextError(getString(R.string.error_msg_31)));
			mNewPassword.requestFocus();
			return false;
		} else {
			mNewPassword.setError(null);
		}
		if (Util.checkPasswordAlph(newPassword) == false) {
			mNewPassword.setError(Util.getTextError(getString(R.string.error_msg_32)));
			mNewPassword.requestFocus();
			return false;
		} else {
			mNewPassword.setError(null);
		}

		if (Util.checkPasswordSpec(newPassword) == false) {
			mNewPassword.setError(Util.getTextError(getString(R.string.error_msg_33)));
			mNewPassword.requestFocus();
			return false;
		} else {
			mNewPassword.setError(null);
		}

		if ("".equals(newConfimPassword)) {
			mNewConfimPassword.setError(Util.getTextError(getString(R.string.error_msg_16)));
			mNewConfimPassword.requestFocus();
			return false;
		} else {
			mNewConfimPassword.setError(null);
		}

		if (newPassword.equals(newConfimPassword) == false) {
			mNewConfimPassword.setError(Util.getTextError(getString(R.string.error_msg_17)));
			mNewConfimPassword.requestFocus();
			return false;
		} else {
			mNewConfimPassword.setError(null);
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The refuse and continue buttons belong to the dialog set up with this activity as
		// listener; refusing reports ACCOUNT_FAIL_CODE and closes the screen.
		case R.id.btn_refuse:
			if (mDialog != null) {
				mDialog.dismiss();
			}
			setResult(ACCOUNT_FAIL_CODE);
			finish();
			break;
		case R.id.btn_continue:
			if (mDialog != null) {
				mDialog.dismiss();
			}
			// Continue retries the reset, which runs validation again before any request.
			resetPassword();
			break;
		case R.id.btn_return:
			mDialog = new NormalDialog(2, this);
			mDialog.setOnclickListener(this, this);
			if (!isFinishing() && mDialog != null) {
				mDialog.show();
			}
			break;
		case R.id.resetpasword:
			resetPassword();
			break;
		default:
			break;
		}
	}

	/**
	 * @方法功能：保存登录后的账号和登录类型到本地
	 */
	private void saveData() {
		// setting, userCode, loginType and password are inherited fields; only account and
		// logintype are written to preferences.
		SharedPreferences.Editor editor = setting.edit();
		if (Util.isNotEmpty(phoneNumber)) {
			userCode = phoneNumber;
			editor.putString("account", phoneNumber);
		} else if (Util.isNotEmpty(mailNumber)) {
			userCode = mailNumber;
			editor.putString("account", mailNumber);
		}

		// "3" and "2" become "P", "1" becomes "N"; any other TYPE leaves loginType as it was, and
		// that value is what gets stored.
		if ("3".equals(loginTypeNew)) {
			loginType = "P";
		} else if ("1".equals(loginTypeNew)) {
			loginType = "N";
		} else if ("2".equals(loginTypeNew)) {
			loginType = "P";
		}
		editor.putString("logintype", loginType);
		// The in-memory password is kept for every type except "3"; it is never written to
		// preferences.
		if (!"3".equals(loginTypeNew)) {
			password = newPassword;
		}
		editor.commit();
	}

	/**
	 * @方法功能：普通登录
	 */
	private void login() {
		// task is local and still null at the check below, so each call starts one fresh login
		// request.
		HttpTask task = null;
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");

		JSONObject data = new JSONObject();
		try {
			data.put("VERSION", Util.getVersionName(this));
			// If both phone and email are empty, no username is sent.
			if (Util.isNotEmpty(phoneNumber)) {
				data.put("username", phoneNumber);
			} else if (Util.isNotEmpty(mailNumber)) {
				data.put("username", mailNumber);
			}
			data.put("password", newPassword);
			data.put("isNeedImgCaptcha", false);
			data.put("IMEI", new PhoneUtil(this).getDeviceId());
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e);
		}
		if (task != null) {
			task.cancel(true);
		}
		// Starts a timing event that onSuccess or onException ends when the login reply arrives.
		TrackUtil.onEventStart(this, "event_login_duration", "flag", "", "", "", "", "", "");
		task = new HttpTask(LOGIN_WITH_PWD, this);
		task.execute(new String[] { "https://api.example:8080/client_new/v1/user/login", data.toString(), kw, sid });
		showInfoProgressDialog();
	}

	/**
	 * @方法功能：修改密码，并将手机号和邮箱同步到服务器
	 */
	public void resetPassword() {
		if (checkData()) {
			// The request is built only after checkData passes; execute sits inside the try, so a
			// JSONException skips both the request and the progress dialog.
			HttpTask task = new HttpTask(TASK_MODIFY_ID, this);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");

			try {
				JSONObject obj = new JSONObject();
				obj.put("id", AccountInfo.mallUserId);
				obj.put("email", mailNumber);
				obj.put("terminalId", phoneNumber);
				obj.put("passWord", newPassword);
				task.execute(new String[] { "https://api.example:8080/client_new/v1/user/mergeUserInfo", obj.toString(), kw, sid });
				showInfoProgressDialog();
			} catch (JSONException e) {
				Log.w(LOG_TAG, e);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The back key does not close the screen directly; it opens the same dialog as the return
		// button.
		mDialog = new NormalDialog(2, this);
		mDialog.setOnclickListener(this, this);
		if (!isFinishing() && mDialog != null) {
			mDialog.show();
		}
	}

	@Override
	public void onSuccess(int id, JSONObject json) {
		// Hidden for both request ids; a successful merge calls login, which shows the dialog
		// again.
		hideInfoProgressDialog();
		if (id == TASK_MODIFY_ID) {
			try {
				// getString throws when flag is missing; the catch below only logs it, so no toast
				// appears.
				String flag = json.getString("flag");
				String msgString = json.optString("msg", "");
				if ("00-00".equals(flag)) {
					showToast(R.string.modifypwd_success_msg);
					// Logs in with the password that was just accepted, so the user does not have
					// to enter it again.
					login();
				} else if ("10-04".equals(flag)) {
					showToast(R.string.error_msg_20);
				} else if ("10-06".equals(flag)) {
					showToast(R.string.error_msg_19);
				} else if ("10-00".equals(flag)) {
					showToast(R.string.connect_server_failed);
				} else if ("05-01".equals(flag)) {
					// For "05-01" nothing is shown when msg is empty, unlike the final branch,
					// which then falls back to change_password_fail.
					if (Util.isNotEmpty(msgString)) {
						showToast(msgString);
					}
				} else {
					if (Util.isNotEmpty(msgString)) {
						showToast(msgString);
					} else {
						showToast(R.string.change_password_fail);
					}
				}
			} catch (Exception e) {
				Log.w(LOG_TAG, e);
			}

		} else if (id == LOGIN_WITH_PWD) {
			TrackUtil.onEventEnd(this, "event_login_duration", "flag");
			// Login success comes from the isLogin boolean, not from flag; a missing field counts
			// as failure.
			boolean success = json.optBoolean("isLogin", false);
			if (success) {
				readAccountInfo(json);
				loginTypeNew = json.optString("TYPE");
				saveData();
				// The push account is registered only when the login reply left a non-empty
				// terminalId.
				if (AccountInfo.terminalId != null && AccountInfo.terminalId.length() > 0) {
					// 绑定账号
					XGPushManager.registerPush(getApplicationContext(), AccountInfo.terminalId);
				}
				setResult(ACCOUNT_SUCCESS_CODE);
				finish();
			} else {
				String flag = json.optString("flag", "");
				String msg = json.optString("msg", "");
				// Clears the inherited login fields so a failed attempt leaves no half-set login
				// state behind.
				loginType = null;
				userCode = null;
				password = null;
				if ("10-04".equals(flag)) {
					showToast(R.string.error_msg_20);
				} else if ("10-10".equals(flag)) {
					showToast(msg);
				} else if ("99-99".equals(flag)) {
					showToast("服务器忙，请稍后再来");
				}  else if ("61-01".equals(flag)) {
					showToast(R.string.error_msg_23);
				} else {
					showToast("服务器忙，请稍后再来");
				}
			}
		}
	}

	@Override
	public void onException(int id) {
		// Skips all UI once the activity is finishing; each request id gets its own failure
		// message.
		if (!isFinishing()) {
			hideInfoProgressDialog();
			if (id == TASK_MODIFY_ID) {
				boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());
				if (!isNetwork) {
					showToast(R.string.connect_server_failed);
				} else {
					showToast(R.string.error_msg_26);
				}
			} else if (id == LOGIN_WITH_PWD) {
				// Ends the login timing event on failure as well, pairing it with the start in
				// login.
				TrackUtil.onEventEnd(this, "event_login_duration", "flag");

				boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());
				if (!isNetwork) {
					showToast(R.string.connect_server_failed);
				} else {
					showToast("登录失败，请稍后再试");
				}

			}
		}
	}
}
