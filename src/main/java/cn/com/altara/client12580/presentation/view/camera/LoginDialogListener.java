package cn.com.altara.client12580.presentation.view.camera;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.altara.client12580.presentation.view.activities.member.MemberLoginActivity;

/**
 * 去登录:登录页回来(12580)后若已登录即上传
 */
class LoginDialogListener implements DialogInterface.OnClickListener {

	private final CameraUploadingActivity activity;

	LoginDialogListener(CameraUploadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivityForResult(new Intent(activity, MemberLoginActivity.class), 12580);
	}
}
