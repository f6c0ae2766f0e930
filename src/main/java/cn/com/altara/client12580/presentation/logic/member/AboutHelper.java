package cn.com.altara.client12580.presentation.logic.member;

import android.content.Context;
import android.os.Handler;

import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

import org.json.JSONObject;

/**
 * 账号请求(绑定手机的验证码与绑定,注册):结果以消息发给页面的 handler,
 * obj 为服务器的返回(失败时为 null)
 */
public class AboutHelper {

	public static final int MSG_AUTH_CODE_SENT = 101;
	public static final int MSG_AUTH_CODE_FAILED = 102;
	public static final int MSG_BIND_OK = 103;
	public static final int MSG_BIND_FAILED = 104;
	public static final int MSG_REGIST_OK = 105;
	public static final int MSG_REGIST_FAILED = 106;

	private final Context context;
	private final Handler handler;

	public AboutHelper(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void requestBindAuthCode(String phone, String type, String memberId, int source) {
		ActiveService.requestBindAuthCode(new Reply(MSG_AUTH_CODE_SENT, MSG_AUTH_CODE_FAILED), phone, type,
				memberId, source);
	}

	public void bindPhone(String phone, String authCode, String memberId, int source) {
		ActiveService.bindPhone(new Reply(MSG_BIND_OK, MSG_BIND_FAILED), phone, authCode, memberId, source);
	}

	/** 注册用的验证码发到手机 */
	public void requestAuthCode(String phone) {
		ActiveService.requestAuthCode(new Reply(MSG_AUTH_CODE_SENT, MSG_AUTH_CODE_FAILED), phone, "1", "", "");
	}

	/** 手机注册:验证码、昵称与密码 */
	public void registerByPhone(String phone, String authCode, String nickname, String password) {
		ActiveService.registerByPhone(new Reply(MSG_REGIST_OK, MSG_REGIST_FAILED), phone, authCode, nickname, password);
	}

	/** 邮箱注册 */
	public void registerByEmail(String email, String nickname, String password) {
		ActiveService.registerByEmail(new Reply(MSG_REGIST_OK, MSG_REGIST_FAILED), email, nickname, password);
	}

	private class Reply implements ICodeMsgHandler<JSONObject> {
		private final int ok;
		private final int failed;

		Reply(int ok, int failed) {
			this.ok = ok;
			this.failed = failed;
		}

		@Override
		public void handleResult(JSONObject result) {
			handler.obtainMessage(result == null ? failed : ok, result).sendToTarget();
		}
	}
}
