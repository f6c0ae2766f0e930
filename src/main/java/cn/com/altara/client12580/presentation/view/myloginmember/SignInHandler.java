package cn.com.altara.client12580.presentation.view.myloginmember;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 签到记录:1 打开取到的页面,2 显示失败页
 */
class SignInHandler extends Handler {

	private final MySignInRecordActivity activity;

	SignInHandler(MySignInRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		if (msg.what == 1) {
			activity.showRecord(activity.pageUrl);
		} else {
			activity.failureLayout.setVisibility(View.VISIBLE);
		}
	}
}
