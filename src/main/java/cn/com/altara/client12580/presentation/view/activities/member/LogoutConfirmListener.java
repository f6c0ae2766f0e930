package cn.com.altara.client12580.presentation.view.activities.member;

import android.content.Context;
import android.content.DialogInterface;

import cn.com.altara.client12580.presentation.logic.member.InputValidator;

/**
 * 确认退出登录:清掉登录信息,回到登录页
 */
class LogoutConfirmListener implements DialogInterface.OnClickListener {

	private final MemberMainActivity activity;
	private final Context context;

	LogoutConfirmListener(MemberMainActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		InputValidator.logout(context);
		activity.goToLogin();
	}
}
