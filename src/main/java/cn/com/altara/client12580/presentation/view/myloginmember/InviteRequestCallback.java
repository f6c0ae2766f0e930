package cn.com.altara.client12580.presentation.view.myloginmember;

import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

import org.json.JSONObject;

/**
 * 邀请短信的发送结果({"success":n,"fail":m}):提示发出与未发出的条数;请求失败时提示
 */
class InviteRequestCallback implements ICodeMsgHandler<JSONObject> {

	private final MyRecommendActivity activity;

	InviteRequestCallback(MyRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(JSONObject result) {
		activity.progressDialog.dismiss();
		activity.selectedPhones.clear();
		if (result == null) {
			Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(activity, activity.getString(R.string.which_successful) + result.optInt("success")
				+ activity.getString(R.string.an) + "," + activity.getString(R.string.which_failer)
				+ result.optInt("fail") + activity.getString(R.string.an), Toast.LENGTH_LONG).show();
	}
}
