package cn.com.altara.client12580.presentation.view.activities.member;

import android.content.DialogInterface;

/**
 * 结果对话框的"知道了":关掉对话框
 */
class PasswordDialogListener implements DialogInterface.OnClickListener {

	PasswordDialogListener(MemberEditPasswordActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
