package cn.com.altara.client12580.presentation.view.myloginmember;

import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.util.AppPreferences;

import org.json.JSONObject;

/**
 * 修改昵称(pendingAction 1)或密码(2)的结果:成功时记下新的昵称或密码并提示,失败时提示
 */
class RequestCallback implements ICodeMsgHandler<JSONObject> {

	private final MyEditUserinfoActivity activity;

	RequestCallback(MyEditUserinfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(JSONObject result) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		if (result == null) {
			Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		AppPreferences prefs = AppPreferences.getInstance();
		if (activity.pendingAction == 1) {
			prefs.putString(activity, "member_mname", activity.nickname);
			Toast.makeText(activity, R.string.presentation_nickname_changed, Toast.LENGTH_SHORT).show();
		} else {
			prefs.putString(activity, "member_pw", activity.newPasswordEdit.getText().toString().trim());
			Toast.makeText(activity, R.string.presentation_password_changed, Toast.LENGTH_SHORT).show();
			activity.oldPasswordEdit.setText("");
			activity.newPasswordEdit.setText("");
			activity.newAgainEdit.setText("");
		}
	}
}
