package cn.com.altara.client12580.presentation.view.activities.member;

import android.view.View;
import android.widget.EditText;

/**
 * 只有获得焦点且有内容的密码框显示清除按钮
 */
class PasswordFocusListener implements View.OnFocusChangeListener {

	private final MemberEditPasswordActivity activity;

	PasswordFocusListener(MemberEditPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		boolean show = hasFocus && ((EditText) v).getText().length() > 0;
		PasswordTextWatcher.deleteButtonOf(activity, v.getId()).setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
