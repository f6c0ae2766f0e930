package cn.com.altara.client12580.presentation.view.activities.member;

import android.view.View;
import android.widget.EditText;

import cn.com.altara.client12580.R;

/**
 * 获取验证码按钮:按绑定或解绑请求验证码;确定按钮:提交输入的验证码
 */
class BindClickListener implements View.OnClickListener {

	private final MemberRegistBindingActivity activity;

	BindClickListener(MemberRegistBindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.reg_bind_pass_bt) {
			EditText authCode = (EditText) activity.findViewById(R.id.reg_bind_auth_code_edt);
			activity.submitBindCode(authCode.getText().toString().trim());
		} else {
			activity.getAuthCodeButton.setEnabled(false);
			activity.showProgress(null);
			activity.sendBindCode(String.valueOf(activity.actType));
		}
	}
}
