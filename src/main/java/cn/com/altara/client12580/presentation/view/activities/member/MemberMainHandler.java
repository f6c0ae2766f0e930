package cn.com.altara.client12580.presentation.view.activities.member;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.member.AuthCodeHelper;

import org.json.JSONObject;

/**
 * 会员信息到了:保存并显示;签到的结果(MSG_SIGN_IN):成功时更新签到数,失败时提示
 */
class MemberMainHandler extends Handler {

	static final int MSG_SIGN_IN = 1;
	private final MemberMainActivity activity;

	MemberMainHandler(MemberMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == AuthCodeHelper.MSG_MEMBER_INFO && msg.obj != null) {
			MemberInfoSaver.save(activity, (JSONObject) msg.obj);
		} else if (msg.what == MSG_SIGN_IN) {
			activity.signProgressBar.setVisibility(View.GONE);
			if (msg.obj == null) {
				Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, R.string.presentation_signed_in, Toast.LENGTH_SHORT).show();
				MemberInfoSaver.save(activity, (JSONObject) msg.obj);
			}
		}
	}
}
