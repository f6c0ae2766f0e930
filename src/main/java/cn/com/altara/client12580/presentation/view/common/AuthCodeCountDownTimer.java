package cn.com.altara.client12580.presentation.view.common;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import cn.com.altara.client12580.R;

/**
 * 验证码发出后的倒计时:倒计时中获取按钮不可按并显示剩余秒数,结束后恢复
 * (注册、绑定手机、填写资料与重设密码各页的获取按钮,以页面上显示着的那个为准)
 */
public class AuthCodeCountDownTimer extends CountDownTimer {

	private static final int[] BUTTON_IDS = { R.id.reg_get_authcode_bt, R.id.reg_bind_get_auth_code_bt,
			R.id.reg_unbind_get_auth_code_bt, R.id.reg_edit_authcode_re_get_bt };

	private final Activity activity;
	private CharSequence label;

	public AuthCodeCountDownTimer(Activity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	private Button button() {
		Button found = null;
		for (int id : BUTTON_IDS) {
			View view = activity.findViewById(id);
			if (view instanceof Button && (found == null || view.isShown())) {
				found = (Button) view;
			}
		}
		return found;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		Button button = button();
		if (button == null) {
			return;
		}
		if (label == null) {
			label = button.getText();
		}
		button.setEnabled(false);
		button.setText(activity.getString(R.string.presentation_resend_seconds,
				(int) (millisUntilFinished / 1000)));
	}

	@Override
	public void onFinish() {
		Button button = button();
		if (button == null) {
			return;
		}
		if (label != null) {
			button.setText(label);
		}
		button.setEnabled(true);
	}
}
