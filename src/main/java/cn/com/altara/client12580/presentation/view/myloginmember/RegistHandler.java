package cn.com.altara.client12580.presentation.view.myloginmember;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.member.AboutHelper;
import cn.com.altara.client12580.util.AppPreferences;

import org.json.JSONObject;

/**
 * 注册页的请求结果:验证码发出后去填资料;邮箱注册成功记下会员号,去绑定手机,并把邮箱交回登录页;失败时提示
 */
class RegistHandler extends Handler {

	private final RegistActivity activity;

	RegistHandler(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		switch (msg.what) {
		case AboutHelper.MSG_AUTH_CODE_SENT:
			Intent edit = new Intent(activity, RegistEditInfoActivity.class);
			edit.putExtra("intent_key_tel_num", activity.telEdit.getText().toString().trim());
			edit.putExtra("intent_key_show_msg", activity.getString(R.string.presentation_auth_code_sent));
			activity.startActivity(edit);
			activity.finish();
			break;
		case AboutHelper.MSG_REGIST_OK:
			String email = activity.emailEdit.getText().toString().trim();
			AppPreferences.getInstance().putString(activity, "member_memberid",
					((JSONObject) msg.obj).optString("memberid"));
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("intent_key_account_email", email));
			activity.startActivity(new Intent(activity, RegistBindingActivity.class));
			activity.finish();
			break;
		default:
			Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
