package cn.com.altara.client12580.presentation.view.activities.member;

import android.os.Handler;
import android.os.Message;

import cn.com.altara.client12580.presentation.logic.member.AuthCodeHelper;

/**
 * 注册页的消息:验证码请求的结果交给 sendCodeCallback
 */
class RegistHandler extends Handler {

	private final MemberRegistActivity activity;

	RegistHandler(MemberRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == AuthCodeHelper.MSG_AUTH_CODE) {
			activity.sendCodeCallback.onResult(msg.arg1 == 1);
		}
	}
}
