package cn.com.altara.client12580.presentation.view.activities.settings;

import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 邀请短信的发送结果:{"success":n,"fail":m,"fail_numbers":[...]};请求失败时提示
 */
class SendResultCallback implements ICodeMsgHandler<JSONObject> {

	private final RecommendActivity activity;

	SendResultCallback(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(JSONObject result) {
		activity.sendingDialog.dismiss();
		activity.phoneNumbers.clear();
		if (result == null) {
			Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		StringBuffer failed = new StringBuffer();
		JSONArray numbers = result.optJSONArray("fail_numbers");
		for (int i = 0; numbers != null && i < numbers.length(); i++) {
			failed.append(i == 0 ? "" : ",").append(numbers.optString(i));
		}
		activity.showSendResult(result.optInt("success"), result.optInt("fail"), failed);
	}
}
