package cn.com.altara.client12580.presentation.logic.member;

import android.content.Context;
import android.os.Handler;

import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

import org.json.JSONObject;

/**
 * 账号请求(绑定手机的验证码与绑定):结果以消息发给页面的 handler,
 * obj 为服务器的返回(失败时为 null)
 */
public class AboutHelper {

	public static final int MSG_AUTH_CODE_SENT = 101;
	public static final int MSG_AUTH_CODE_FAILED = 102;
	public static final int MSG_BIND_OK = 103;
	public static final int MSG_BIND_FAILED = 104;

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
