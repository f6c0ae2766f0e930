package cn.com.altara.client12580.presentation.view.activities.member;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.member.AboutHelper;
import cn.com.altara.client12580.util.ThemeManager;

/**
 * 绑定手机的请求结果(AboutHelper 的消息)
 */
class BindingHandler extends Handler {

	private final MemberRegistBindingActivity activity;

	BindingHandler(MemberRegistBindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		String title = activity.getString(R.string.presentation_prompt);
		switch (msg.what) {
		case AboutHelper.MSG_AUTH_CODE_SENT:
			activity.countdownTimer.start();
			Toast.makeText(activity, R.string.presentation_auth_code_sent, Toast.LENGTH_SHORT).show();
			break;
		case AboutHelper.MSG_BIND_OK:
			ThemeManager.getInstance().putString(activity, "member_phone",
					activity.actType == 2 ? "" : activity.phoneEdit.getText().toString());
			activity.showAlert(title, activity.getString(
					activity.actType == 2 ? R.string.presentation_unbind_done : R.string.presentation_bind_done));
			break;
		default:
			activity.getAuthCodeButton.setEnabled(true);
			activity.showAlert(title, activity.getString(R.string.presentation_request_failed));
			break;
		}
	}
}
