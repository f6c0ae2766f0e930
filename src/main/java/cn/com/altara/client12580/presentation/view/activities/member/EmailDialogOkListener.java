package cn.com.altara.client12580.presentation.view.activities.member;

import android.content.DialogInterface;

/**
 * "无法自动打开邮箱"的提示:确定后关闭提示页
 */
class EmailDialogOkListener implements DialogInterface.OnClickListener {

	private final MemberEmailNotificationActivity activity;

	EmailDialogOkListener(MemberEmailNotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
