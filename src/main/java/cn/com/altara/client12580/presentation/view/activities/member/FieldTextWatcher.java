package cn.com.altara.client12580.presentation.view.activities.member;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.com.altara.client12580.R;

/**
 * 账号或密码框有内容时显示它的清除按钮
 */
class FieldTextWatcher implements TextWatcher {

	private final MemberLoginActivity activity;
	private final int editId;

	FieldTextWatcher(MemberLoginActivity activity, int editId) {
		this.activity = activity;
		this.editId = editId;
	}

	static View deleteButtonOf(MemberLoginActivity activity, int editId) {
		return editId == R.id.lphonenum ? activity.nameDeleteButton : activity.passwordDeleteButton;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		View delete = deleteButtonOf(activity, editId);
		if (delete != null) {
			delete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		}
	}
}
