package cn.com.altara.client12580.presentation.view.activities.member;

import android.view.View;
import android.widget.AdapterView;

import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.util.ThemeManager;

import org.json.JSONObject;

/**
 * 选了心情:收起心情框,带着心情签到
 */
class MoodItemClickListener implements AdapterView.OnItemClickListener {

	private final MemberMainActivity activity;
	private final String[] moodTypes;

	MoodItemClickListener(MemberMainActivity activity, String[] moodTypes) {
		this.activity = activity;
		this.moodTypes = moodTypes;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.moodPopup.dismiss();
		activity.signProgressBar.setVisibility(View.VISIBLE);
		String memberId = ThemeManager.getInstance().getString(activity, "member_memberid");
		ActiveService.signIn(new ICodeMsgHandler<JSONObject>() {
			@Override
			public void handleResult(JSONObject result) {
				activity.handler.obtainMessage(MemberMainHandler.MSG_SIGN_IN, result).sendToTarget();
			}
		}, memberId, moodTypes[position]);
	}
}
