package cn.com.altara.client12580.presentation.view.activities.member;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 1:加载签到记录页;2:关闭加载框,显示失败视图
 */
class SignInHandler extends Handler {

	private final MemberSignInActivity activity;

	SignInHandler(MemberSignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		if (msg.what == 1) {
			activity.loadUrl((String) msg.obj);
		} else {
			activity.failureLayout.setVisibility(View.VISIBLE);
		}
	}
}
