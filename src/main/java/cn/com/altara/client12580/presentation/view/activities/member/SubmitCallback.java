package cn.com.altara.client12580.presentation.view.activities.member;

import android.app.Activity;

import cn.com.altara.client12580.R;

/**
 * 手机号注册的结果:成功时带 RESULT_OK 关闭注册页(回到登录页),失败时提示
 */
class SubmitCallback implements ResultCallback {

	private final MemberRegistActivity activity;

	SubmitCallback(MemberRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success) {
		activity.dismissProgress();
		if (success) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			activity.showAlert(activity.getString(R.string.presentation_prompt),
					activity.getString(R.string.presentation_request_failed));
		}
	}
}
