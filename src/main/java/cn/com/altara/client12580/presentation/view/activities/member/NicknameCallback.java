package cn.com.altara.client12580.presentation.view.activities.member;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.util.ThemeManager;

import org.json.JSONObject;

/**
 * 修改昵称的结果:成功时保存新昵称,成功或失败都以对话框告知
 */
class NicknameCallback implements ICodeMsgHandler<JSONObject> {

	private final MemberEditNicknameActivity activity;

	NicknameCallback(MemberEditNicknameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(JSONObject result) {
		activity.progressDialog.dismiss();
		String title = activity.getString(R.string.presentation_prompt);
		if (result == null) {
			activity.showDialog(title, activity.getString(R.string.presentation_request_failed));
		} else {
			ThemeManager.getInstance().putString(activity.getApplicationContext(), "member_mname", activity.newName);
			activity.showDialog(title, activity.getString(R.string.presentation_nickname_changed));
		}
	}
}
