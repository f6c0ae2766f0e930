package cn.com.altara.client12580.presentation.view.activities.member;

import android.os.Handler;
import android.os.Message;

import cn.com.altara.client12580.presentation.logic.member.AuthCodeHelper;
import cn.com.altara.client12580.presentation.logic.member.SmsObserver;

/**
 * 重设密码页的消息:收到验证码短信时填入;重新发验证码后倒计时;重设的结果交给 smsCallback
 */
class ResetHandler extends Handler {

	private final MemberResetPasswordActivity activity;

	ResetHandler(MemberResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case SmsObserver.MSG_AUTH_CODE:
			activity.authCodeEdit.setText((String) msg.obj);
			break;
		case AuthCodeHelper.MSG_AUTH_CODE:
			if (msg.arg1 == 1) {
				activity.countdownTimer.start();
			}
			break;
		case AuthCodeHelper.MSG_RESET_PASSWORD:
			activity.smsCallback.onResult(msg.arg1 == 1);
			break;
		}
	}
}
