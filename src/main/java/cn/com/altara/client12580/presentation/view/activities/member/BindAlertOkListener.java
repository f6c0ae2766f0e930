package cn.com.altara.client12580.presentation.view.activities.member;

import android.app.Activity;
import android.content.DialogInterface;

import cn.com.altara.client12580.util.ThemeManager;

/**
 * 提示框的"知道了":绑定(或解绑)已完成时带 RESULT_OK 关闭本页,否则只关提示框
 */
class BindAlertOkListener implements DialogInterface.OnClickListener {

	private final MemberRegistBindingActivity activity;

	BindAlertOkListener(MemberRegistBindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		String phone = ThemeManager.getInstance().getString(activity, "member_phone");
		boolean done = activity.actType == 2 ? phone.length() == 0
				: phone.equals(activity.phoneEdit.getText().toString());
		if (done) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
}
