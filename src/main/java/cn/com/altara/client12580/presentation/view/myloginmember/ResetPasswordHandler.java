package cn.com.altara.client12580.presentation.view.myloginmember;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.member.AuthCodeHelper;

/**
 * 重设密码页:验证码发出失败时恢复获取按钮;密码重设成功后关闭页面,失败时提示
 */
class ResetPasswordHandler extends Handler {

	private final MyResetPasswordActivity activity;

	ResetPasswordHandler(MyResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case AuthCodeHelper.MSG_AUTH_CODE:
			if (msg.arg1 == 0) {
				activity.getAuthCodeButton.setEnabled(true);
				Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
			}
			break;
		case AuthCodeHelper.MSG_RESET_PASSWORD:
			activity.dismissProgress();
			if (msg.arg1 == 1) {
				Toast.makeText(activity, R.string.presentation_password_changed, Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
