package cn.com.altara.client12580.presentation.view.activities.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.member.AuthCodeHelper;

import org.json.JSONObject;

/**
 * 登录成功:记下账号,带 RESULT_OK 关闭;找回密码的验证码已发出:打开重设密码页;失败时提示
 */
class LoginHandler extends Handler {

	private final MemberLoginActivity activity;

	LoginHandler(MemberLoginActivity activity) {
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
		String account = activity.nameEditText.getText().toString();
		if (msg.what == AuthCodeHelper.MSG_LOGIN) {
			activity.accountListener.onAccountChanged(account);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else if (msg.what == AuthCodeHelper.MSG_RETRIEVE_PASSWORD) {
			Intent intent = new Intent(activity, MemberResetPasswordActivity.class);
			intent.putExtra("username", account);
			intent.putExtra("userid", ((JSONObject) msg.obj).optString("userid"));
			activity.startActivityForResult(intent, 8);
		}
	}
}
