package cn.com.altara.client12580.presentation.view.activities.member;

import android.content.DialogInterface;

/**
 * 加载中取消:关闭签到记录页
 */
class SignInCancelListener implements DialogInterface.OnCancelListener {

	private final MemberSignInActivity activity;

	SignInCancelListener(MemberSignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
