package cn.com.altara.client12580.presentation.view.activities.member;

import android.view.View;

/**
 * 昵称框有焦点且有内容时显示清除按钮
 */
class NicknameFocusListener implements View.OnFocusChangeListener {

	private final MemberEditNicknameActivity activity;

	NicknameFocusListener(MemberEditNicknameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		boolean show = hasFocus && activity.nameEdit.getText().length() > 0;
		activity.cleanButton.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
