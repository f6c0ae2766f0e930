package cn.com.altara.client12580.presentation.view.activities.member;

import android.os.CountDownTimer;

import cn.com.altara.client12580.R;

/**
 * 验证码发出后的倒计时:倒计时中获取按钮不可按并显示剩余秒数,结束后恢复
 */
class ResetCountDownTimer extends CountDownTimer {

	private final MemberResetPasswordActivity activity;
	private CharSequence label;

	ResetCountDownTimer(MemberResetPasswordActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (label == null) {
			label = activity.reGetAuthCodeButton.getText();
		}
		activity.reGetAuthCodeButton.setEnabled(false);
		activity.reGetAuthCodeButton.setText(activity.getString(R.string.presentation_resend_seconds,
				(int) (millisUntilFinished / 1000)));
	}

	@Override
	public void onFinish() {
		if (label != null) {
			activity.reGetAuthCodeButton.setText(label);
		}
		activity.reGetAuthCodeButton.setEnabled(true);
	}
}
