package cn.com.altara.client12580.presentation.view.myloginmember;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.member.AboutHelper;
import cn.com.altara.client12580.presentation.view.activities.UmSlidingActivityGroup;
import cn.com.altara.client12580.util.AppPreferences;

/**
 * 绑定手机的请求结果:验证码发出后倒计时并显示验证码栏;绑定成功记下手机号回到"我的";失败时提示
 */
class BindingHandler extends Handler {

	private final RegistBindingActivity activity;

	BindingHandler(RegistBindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgressDialog();
		switch (msg.what) {
		case AboutHelper.MSG_AUTH_CODE_SENT:
			activity.countDownTimer.start();
			activity.authCodeLayout.setVisibility(View.VISIBLE);
			Toast.makeText(activity, R.string.presentation_auth_code_sent, Toast.LENGTH_SHORT).show();
			break;
		case AboutHelper.MSG_BIND_OK:
			AppPreferences.getInstance().putString(activity, "member_phone",
					activity.phoneEdit.getText().toString().trim());
			Toast.makeText(activity, R.string.presentation_bind_done, Toast.LENGTH_SHORT).show();
			UmSlidingActivityGroup.launch(activity, 3);
			activity.finish();
			break;
		default:
			activity.getAuthCodeButton.setEnabled(true);
			activity.submitButton.setEnabled(true);
			Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
