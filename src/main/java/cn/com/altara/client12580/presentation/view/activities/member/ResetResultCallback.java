package cn.com.altara.client12580.presentation.view.activities.member;

import android.app.Activity;
import android.widget.Toast;

import cn.com.altara.client12580.R;

/**
 * 重设密码的结果:成功时带 RESULT_OK 回到登录页,失败时提示
 */
class ResetResultCallback implements ResultCallback {

	private final MemberResetPasswordActivity activity;

	ResetResultCallback(MemberResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success) {
		activity.dismissProgress();
		if (success) {
			Toast.makeText(activity, R.string.presentation_password_changed, Toast.LENGTH_SHORT).show();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			activity.showAlert(activity.getString(R.string.presentation_prompt),
					activity.getString(R.string.presentation_request_failed));
		}
	}
}
