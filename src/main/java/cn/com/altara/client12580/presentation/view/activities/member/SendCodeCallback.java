package cn.com.altara.client12580.presentation.view.activities.member;

import android.widget.Toast;

import cn.com.altara.client12580.R;

/**
 * 验证码已发出:开始倒计时;失败时恢复按钮并提示
 */
class SendCodeCallback implements ResultCallback {

	private final MemberRegistActivity activity;

	SendCodeCallback(MemberRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success) {
		activity.dismissProgress();
		if (success) {
			activity.countdownTimer.start();
			Toast.makeText(activity, R.string.presentation_auth_code_sent, Toast.LENGTH_SHORT).show();
		} else {
			activity.getAuthCodeButton.setEnabled(true);
			activity.showAlert(activity.getString(R.string.presentation_prompt),
					activity.getString(R.string.presentation_request_failed));
		}
	}
}
