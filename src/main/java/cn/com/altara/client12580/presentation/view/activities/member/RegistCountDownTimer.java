package cn.com.altara.client12580.presentation.view.activities.member;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

import cn.com.altara.client12580.R;

/**
 * 验证码发出后的倒计时:倒计时中获取按钮不可按并显示剩余秒数,结束后恢复
 * (注册、绑定手机与找回密码三页共用,各页的获取按钮)
 */
class RegistCountDownTimer extends CountDownTimer {

	private final Activity activity;
	private CharSequence label;

	RegistCountDownTimer(Activity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	private Button button() {
		if (activity instanceof MemberRegistBindingActivity) {
			return ((MemberRegistBindingActivity) activity).getAuthCodeButton;
		}
		if (activity instanceof MemberResetPasswordActivity) {
			return ((MemberResetPasswordActivity) activity).reGetAuthCodeButton;
		}
		return ((MemberRegistActivity) activity).getAuthCodeButton;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		Button button = button();
		if (label == null) {
			label = button.getText();
		}
		button.setEnabled(false);
		button.setText(activity.getString(R.string.presentation_resend_seconds,
				(int) (millisUntilFinished / 1000)));
	}

	@Override
	public void onFinish() {
		if (label != null) {
			button().setText(label);
		}
		button().setEnabled(true);
	}
}
