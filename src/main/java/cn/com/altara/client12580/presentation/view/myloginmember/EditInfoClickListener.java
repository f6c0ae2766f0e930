package cn.com.altara.client12580.presentation.view.myloginmember;

import android.view.View;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;

/**
 * 填写注册资料:重新获取验证码、昵称与密码说明、提交手机注册
 */
class EditInfoClickListener implements View.OnClickListener {

	private final RegistEditInfoActivity activity;

	EditInfoClickListener(RegistEditInfoActivity activity) {
		this.activity = activity;
	}

	private void toast(int res) {
		Toast.makeText(activity, res, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reg_edit_authcode_re_get_bt:
			activity.reGetButton.setEnabled(false);
			activity.secondaryLoader.requestAuthCode(activity.telNum, "1");
			activity.countDownTimer.start();
			break;
		case R.id.reg_edit_nick_name_help_ibt:
			activity.showAlert(activity.getString(R.string.regist_nickname_prompt_title),
					activity.getString(R.string.regist_toast_input_right_nickname));
			break;
		case R.id.reg_edit_password_help_ibt:
			activity.showAlert(activity.getString(R.string.regist_password_prompt_title),
					activity.getString(R.string.regist_password_prompt_content));
			break;
		case R.id.reg_edit_submit_bt:
			String code = activity.authCodeEdit.getText().toString().trim();
			String nickname = activity.nickNameEdit.getText().toString().trim();
			String password = activity.passwordEdit.getText().toString();
			if (!InputValidator.isAuthCode(code)) {
				toast(R.string.regist_toast_input_right_ac);
			} else if (!InputValidator.isValidNickname(nickname)) {
				toast(R.string.regist_toast_input_right_nickname);
			} else if (!InputValidator.isValidPassword(password)) {
				toast(R.string.regist_toast_input_right_password);
			} else {
				activity.dataLoader.registerByPhone(activity.telNum, code, nickname, password);
			}
			break;
		default:
			break;
		}
	}
}
