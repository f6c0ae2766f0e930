package cn.com.altara.client12580.presentation.view.myloginmember;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;

/**
 * 注册页的操作:取验证码(手机注册,下一步填资料)、发短信快速注册、邮箱注册、去登录与各项说明
 */
class ActionClickListener implements View.OnClickListener {

	private final RegistActivity activity;

	ActionClickListener(RegistActivity activity) {
		this.activity = activity;
	}

	private void toast(int res) {
		Toast.makeText(activity, res, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reg_get_authcode_bt:
			String phone = activity.telEdit.getText().toString().trim();
			if (!InputValidator.isPhoneNumber(phone)) {
				toast(R.string.regist_toast_input_right_smcc_phone);
				return;
			}
			RegistActivity.showProgress(activity, "");
			activity.registPresenter.requestAuthCode(phone);
			break;
		case R.id.reg_send_msg_bt:
			String quickPassword = activity.quickPasswordEdit.getText().toString();
			if (!InputValidator.isValidPassword(quickPassword)) {
				toast(R.string.regist_toast_input_right_password);
				return;
			}
			Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			sms.putExtra("sms_body", quickPassword);
			activity.startActivity(sms);
			break;
		case R.id.reg_submit_bt:
			String email = activity.emailEdit.getText().toString().trim();
			String nickname = activity.emailNicknameEdit.getText().toString().trim();
			String password = activity.emailPasswordEdit.getText().toString();
			if (!email.contains("@")) {
				toast(R.string.login_toast_input_right_smcc_phone_and_email);
			} else if (!InputValidator.isValidNickname(nickname)) {
				toast(R.string.regist_toast_input_right_nickname);
			} else if (!InputValidator.isValidPassword(password)) {
				toast(R.string.regist_toast_input_right_password);
			} else {
				RegistActivity.showProgress(activity, "");
				activity.registPresenter.registerByEmail(email, nickname, password);
			}
			break;
		case R.id.reg_tel_login_tv:
		case R.id.reg_email_login_tv:
			activity.finish();
			break;
		case R.id.reg_quick_password_help_ibt:
		case R.id.reg_email_password_help_ibt:
			activity.showDialog(activity.getString(R.string.regist_password_prompt_title),
					activity.getString(R.string.regist_password_prompt_content));
			break;
		case R.id.reg_email_nickname_help_ibt:
			activity.showDialog(activity.getString(R.string.regist_nickname_prompt_title),
					activity.getString(R.string.regist_toast_input_right_nickname));
			break;
		default:
			break;
		}
	}
}
