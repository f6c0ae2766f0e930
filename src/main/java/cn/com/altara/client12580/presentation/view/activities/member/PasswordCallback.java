package cn.com.altara.client12580.presentation.view.activities.member;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

import org.json.JSONObject;

/**
 * 修改密码的结果,成功或失败都以对话框告知
 */
class PasswordCallback implements ICodeMsgHandler<JSONObject> {

	private final MemberEditPasswordActivity activity;

	PasswordCallback(MemberEditPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(JSONObject result) {
		activity.progressDialog.dismiss();
		activity.showDialog(activity.getString(R.string.presentation_prompt), activity.getString(
				result == null ? R.string.presentation_request_failed : R.string.presentation_password_changed));
	}
}
