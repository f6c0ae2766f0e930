package cn.com.altara.client12580.presentation.view.activities.member;

import android.content.DialogInterface;

/**
 * 提示框的"知道了"
 */
class RegistAlertOkListener implements DialogInterface.OnClickListener {

	RegistAlertOkListener(MemberRegistActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
