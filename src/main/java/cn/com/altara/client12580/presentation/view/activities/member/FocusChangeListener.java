package cn.com.altara.client12580.presentation.view.activities.member;

import android.view.View;
import android.widget.EditText;

/**
 * 只有获得焦点且有内容的输入框显示清除按钮
 */
class FocusChangeListener implements View.OnFocusChangeListener {

	private final MemberLoginActivity activity;

	FocusChangeListener(MemberLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		View delete = FieldTextWatcher.deleteButtonOf(activity, v.getId());
		if (delete != null) {
			delete.setVisibility(hasFocus && ((EditText) v).getText().length() > 0 ? View.VISIBLE : View.GONE);
		}
	}
}
