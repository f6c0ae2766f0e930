package cn.com.altara.client12580.presentation.view.activities.member;

import android.os.CountDownTimer;

import cn.com.altara.client12580.R;

/**
 * 验证码发出后的倒计时:倒计时中获取按钮不可按并显示剩余秒数,结束后恢复
 */
class BindCountDownTimer extends CountDownTimer {

	private final MemberRegistBindingActivity activity;
	private CharSequence label;

	BindCountDownTimer(MemberRegistBindingActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (label == null) {
			label = activity.getAuthCodeButton.getText();
		}
		activity.getAuthCodeButton.setEnabled(false);
		activity.getAuthCodeButton.setText(activity.getString(R.string.presentation_resend_seconds,
				(int) (millisUntilFinished / 1000)));
	}

	@Override
	public void onFinish() {
		if (label != null) {
			activity.getAuthCodeButton.setText(label);
		}
		activity.getAuthCodeButton.setEnabled(true);
	}
}
