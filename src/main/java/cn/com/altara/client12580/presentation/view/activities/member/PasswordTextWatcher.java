package cn.com.altara.client12580.presentation.view.activities.member;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.com.altara.client12580.R;

/**
 * 密码框有内容时显示它的清除按钮,清空后隐藏;editId 指明是哪一个密码框
 */
class PasswordTextWatcher implements TextWatcher {

	private final MemberEditPasswordActivity activity;
	private final int editId;

	PasswordTextWatcher(MemberEditPasswordActivity activity, int editId) {
		this.activity = activity;
		this.editId = editId;
	}

	static View deleteButtonOf(MemberEditPasswordActivity activity, int editId) {
		if (editId == R.id.oldpassword) {
			return activity.oldDeleteButton;
		} else if (editId == R.id.newpassword) {
			return activity.newDeleteButton;
		}
		return activity.confirmDeleteButton;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		deleteButtonOf(activity, editId).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
