package cn.com.altara.client12580.presentation.view.activities.member;

import android.content.DialogInterface;

/**
 * 提示框的"知道了"
 */
class ResetAlertOkListener implements DialogInterface.OnClickListener {

	ResetAlertOkListener(MemberResetPasswordActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
