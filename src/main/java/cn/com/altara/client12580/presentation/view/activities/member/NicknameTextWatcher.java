package cn.com.altara.client12580.presentation.view.activities.member;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 昵称框有内容时显示清除按钮,清空后隐藏
 */
class NicknameTextWatcher implements TextWatcher {

	private final MemberEditNicknameActivity activity;
	private final int editId;

	NicknameTextWatcher(MemberEditNicknameActivity activity, int editId) {
		this.activity = activity;
		this.editId = editId;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.cleanButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
