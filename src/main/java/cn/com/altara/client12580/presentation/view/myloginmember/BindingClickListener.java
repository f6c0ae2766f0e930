package cn.com.altara.client12580.presentation.view.myloginmember;

import android.view.View;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.view.activities.UmSlidingActivityGroup;
import cn.com.altara.client12580.util.AppPreferences;

/**
 * 绑定手机页:跳过(回到首页的"我的")、获取验证码、提交绑定
 */
class BindingClickListener implements View.OnClickListener {

	private final RegistBindingActivity activity;

	BindingClickListener(RegistBindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String phone = activity.phoneEdit.getText().toString().trim();
		String memberId = AppPreferences.getInstance().getString(activity, "member_memberid");
		switch (v.getId()) {
		case R.id.reg_bind_pass_bt:
			UmSlidingActivityGroup.launch(activity, 3);
			activity.finish();
			break;
		case R.id.reg_bind_get_auth_code_bt:
			if (!InputValidator.isPhoneNumber(phone)) {
				Toast.makeText(activity, R.string.regist_toast_input_right_smcc_phone, Toast.LENGTH_SHORT).show();
				return;
			}
			activity.getAuthCodeButton.setEnabled(false);
			activity.dataLoader.requestBindAuthCode(phone, "1", memberId, 1);
			break;
		case R.id.reg_bind_submit_bt:
			String code = activity.authCodeEdit.getText().toString().trim();
			if (!InputValidator.isAuthCode(code)) {
				Toast.makeText(activity, R.string.regist_toast_input_right_ac, Toast.LENGTH_SHORT).show();
				return;
			}
			activity.submitButton.setEnabled(false);
			activity.dataLoader.bindPhone(phone, code, memberId, 1);
			break;
		default:
			break;
		}
	}
}
