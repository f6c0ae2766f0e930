package cn.com.altara.client12580.presentation.view.activities.member;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;

import org.json.JSONObject;

/**
 * 注册页的按钮:取验证码、手机号注册、邮箱注册、短信快速注册、去登录、说明
 */
class ActionClickListener implements View.OnClickListener {

	private final MemberRegistActivity activity;

	ActionClickListener(MemberRegistActivity activity) {
		this.activity = activity;
	}

	private void toast(int res) {
		Toast.makeText(activity, res, Toast.LENGTH_SHORT).show();
	}

	private ICodeMsgHandler<JSONObject> reply(final ResultCallback callback) {
		return new ICodeMsgHandler<JSONObject>() {
			@Override
			public void handleResult(JSONObject result) {
				callback.onResult(result != null);
			}
		};
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.reg_get_authcode_bt) {
			String phone = activity.telEdit.getText().toString().trim();
			if (!InputValidator.isPhoneNumber(phone, activity)) {
				toast(R.string.login_toast_input_right_smcc_phone_and_email);
				return;
			}
			activity.getAuthCodeButton.setEnabled(false);
			activity.authCodeHelper.requestAuthCode(phone, "1", "", "");
		} else if (id == R.id.reg_edit_submit_bt) {
			String code = activity.authCodeEdit.getText().toString().trim();
			String password = activity.passwordEdit.getText().toString();
			if (!InputValidator.isAuthCode(code)) {
				toast(R.string.regist_toast_input_right_ac);
			} else if (!InputValidator.isValidNickname(activity.nickNameEdit.getText().toString())) {
				toast(R.string.regist_toast_input_right_nickname);
			} else if (!InputValidator.isValidPassword(password)) {
				toast(R.string.regist_toast_input_right_password);
			} else {
				ActiveService.registerByPhone(reply(activity.submitCallback), activity.telEdit.getText().toString()
						.trim(), code, activity.nickNameEdit.getText().toString().trim(), password);
			}
		} else if (id == R.id.reg_submit_bt) {
			String email = activity.emailEdit.getText().toString().trim();
			String password = activity.emailPasswordEdit.getText().toString();
			if (!email.contains("@")) {
				toast(R.string.login_toast_input_right_smcc_phone_and_email);
			} else if (!InputValidator.isValidNickname(activity.emailNicknameEdit.getText().toString())) {
				toast(R.string.regist_toast_input_right_nickname);
			} else if (!InputValidator.isValidPassword(password)) {
				toast(R.string.regist_toast_input_right_password);
			} else {
				ActiveService.registerByEmail(reply(activity.registCallback), email, activity.emailNicknameEdit
						.getText().toString().trim(), password);
			}
		} else if (id == R.id.reg_send_msg_bt) {
			String password = activity.quickPasswordEdit.getText().toString();
			if (!InputValidator.isValidPassword(password)) {
				toast(R.string.regist_toast_input_right_password);
				return;
			}
			Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			sms.putExtra("sms_body", password);
			activity.startActivity(sms);
		} else if (id == R.id.reg_tel_login_tv || id == R.id.reg_email_login_tv) {
			activity.finish();
		} else if (id == R.id.reg_quick_password_help_ibt || id == R.id.reg_email_password_help_ibt) {
			activity.showAlert(activity.getString(R.string.regist_password_prompt_title),
					activity.getString(R.string.regist_password_prompt_content));
		} else if (id == R.id.reg_email_nickname_help_ibt) {
			toast(R.string.regist_toast_input_right_nickname);
		}
	}
}
