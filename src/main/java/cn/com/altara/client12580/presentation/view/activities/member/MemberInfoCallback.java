package cn.com.altara.client12580.presentation.view.activities.member;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

import org.json.JSONObject;

/**
 * 会员信息:保存并显示;请求失败时保留上次的数
 */
class MemberInfoCallback implements ICodeMsgHandler<JSONObject> {

	private final MemberMainActivity activity;

	MemberInfoCallback(MemberMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(JSONObject result) {
		if (result != null) {
			MemberInfoSaver.save(activity, result);
		}
	}
}
