package cn.com.altara.client12580.presentation.view.activities.member;

import android.content.DialogInterface;

import cn.com.altara.client12580.util.ThemeManager;

/**
 * 结果对话框的"知道了":昵称已保存为新昵称时回到上一页,否则留在本页再改
 */
class NicknameDialogListener implements DialogInterface.OnClickListener {

	private final MemberEditNicknameActivity activity;

	NicknameDialogListener(MemberEditNicknameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		String saved = ThemeManager.getInstance().getString(activity.getApplicationContext(), "member_mname");
		if (saved.equals(activity.newName)) {
			activity.finish();
		}
	}
}
