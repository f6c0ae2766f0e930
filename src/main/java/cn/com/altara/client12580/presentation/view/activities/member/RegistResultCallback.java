package cn.com.altara.client12580.presentation.view.activities.member;

import android.app.Activity;
import android.content.Intent;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.model.dto.RegistAccountInfoDto;

/**
 * 邮箱注册的结果:成功时带 RESULT_OK 关闭注册页(回到登录页),失败时提示
 */
class RegistResultCallback implements ResultCallback {

	private final MemberRegistActivity activity;

	RegistResultCallback(MemberRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success) {
		activity.dismissProgress();
		if (success) {
			Intent data = new Intent();
			RegistAccountInfoDto info = new RegistAccountInfoDto();
			info.email = activity.emailEdit.getText().toString();
			data.putExtra("intent_key_account_email", info);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		} else {
			activity.showAlert(activity.getString(R.string.presentation_prompt),
					activity.getString(R.string.presentation_request_failed));
		}
	}
}
