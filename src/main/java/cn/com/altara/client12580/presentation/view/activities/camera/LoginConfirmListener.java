package cn.com.altara.client12580.presentation.view.activities.camera;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.altara.client12580.presentation.view.activities.member.MemberLoginActivity;

/**
 * 先登录再传(可得积分):登录成功(请求码 2389)后提交
 */
class LoginConfirmListener implements DialogInterface.OnClickListener {

	private final PhotoUploadingActivity activity;

	LoginConfirmListener(PhotoUploadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivityForResult(new Intent(activity, MemberLoginActivity.class), 2389);
	}
}
