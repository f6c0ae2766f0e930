package cn.com.altara.client12580.presentation.view.activities.member;

import android.content.DialogInterface;

/**
 * 确认放弃重设密码:关闭本页
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {

	private final MemberResetPasswordActivity activity;

	ExitConfirmListener(MemberResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
