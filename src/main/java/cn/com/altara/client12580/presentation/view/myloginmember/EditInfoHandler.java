package cn.com.altara.client12580.presentation.view.myloginmember;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.member.AboutHelper;
import cn.com.altara.client12580.presentation.logic.member.AuthCodeHelper;
import cn.com.altara.client12580.presentation.view.activities.UmSlidingActivityGroup;
import cn.com.altara.client12580.util.AppPreferences;

import org.json.JSONObject;

/**
 * 填写资料页的请求结果(注册与重发验证码两个请求共用):注册成功记下会员号与手机号,回到"我的";失败时提示
 */
class EditInfoHandler extends Handler {

	private final RegistEditInfoActivity activity;

	EditInfoHandler(RegistEditInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgressDialog();
		switch (msg.what) {
		case AboutHelper.MSG_REGIST_OK:
			AppPreferences prefs = AppPreferences.getInstance();
			prefs.putString(activity, "member_memberid", ((JSONObject) msg.obj).optString("memberid"));
			prefs.putString(activity, "member_phone", activity.telNum);
			prefs.putString(activity, "last_account", activity.telNum);
			UmSlidingActivityGroup.launch(activity, 3);
			activity.finish();
			break;
		case AboutHelper.MSG_REGIST_FAILED:
			Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
			break;
		case AuthCodeHelper.MSG_AUTH_CODE:
			if (msg.arg1 == 0) {
				activity.countDownTimer.cancel();
				activity.countDownTimer.onFinish();
				Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
