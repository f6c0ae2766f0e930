package cn.com.altara.client12580.presentation.view.activities.member;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 换了账号:清掉已输入的密码
 */
class PhoneInputWatcher implements TextWatcher {

	private final MemberLoginActivity activity;

	PhoneInputWatcher(MemberLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (activity.passwordEditText != null && activity.passwordEditText.getText().length() > 0) {
			activity.passwordEditText.setText("");
		}
	}
}
