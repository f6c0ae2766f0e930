package cn.com.altara.client12580.presentation.view.myloginmember;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.member.AuthCodeHelper;

import org.json.JSONObject;

/**
 * 登录或找回密码的结果:登录成功记下账号并关闭页面;找回密码时去重设密码页;失败时提示
 */
class LoginHandler extends Handler {

	private final MyLoginActivity activity;

	LoginHandler(MyLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (msg.arg1 == 0) {
			Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		String account = activity.accountEdit.getText().toString();
		if (msg.what == AuthCodeHelper.MSG_LOGIN) {
			activity.preferences.putString(activity, "last_account", account);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else if (msg.what == AuthCodeHelper.MSG_RETRIEVE_PASSWORD) {
			Intent intent = new Intent(activity, MyResetPasswordActivity.class);
			intent.putExtra("username", account);
			intent.putExtra("userid", ((JSONObject) msg.obj).optString("userid"));
			activity.startActivity(intent);
		}
	}
}
