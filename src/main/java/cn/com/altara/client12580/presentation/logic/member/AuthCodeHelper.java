package cn.com.altara.client12580.presentation.logic.member;

import android.content.Context;
import android.os.Handler;

import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.util.AppPreferences;

import org.json.JSONObject;

/**
 * 会员账号的请求:登录、验证码、找回与重设密码、头像、会员信息。结果以消息发给 handler:
 * what 为下面的 MSG_ 常量,成功时 arg1 为 1,obj 为服务器的返回(失败时 arg1 为 0,obj 为 null)
 */
public class AuthCodeHelper {

	public static final int MSG_LOGIN = 201;
	public static final int MSG_AUTH_CODE = 202;
	public static final int MSG_RETRIEVE_PASSWORD = 203;
	public static final int MSG_RESET_PASSWORD = 204;
	public static final int MSG_HEAD_ICONS = 205;
	public static final int MSG_UPDATE_HEAD_ICON = 206;
	public static final int MSG_MEMBER_INFO = 207;

	private final Context context;
	private final Handler handler;

	public AuthCodeHelper(Context context, Handler handler) {
		this.context = context.getApplicationContext();
		this.handler = handler;
	}

	private ICodeMsgHandler<JSONObject> reply(final int what) {
		return new ICodeMsgHandler<JSONObject>() {
			@Override
			public void handleResult(JSONObject result) {
				handler.obtainMessage(what, result == null ? 0 : 1, 0, result).sendToTarget();
			}
		};
	}

	/** 登录:成功时记下会员号、手机号与密码(服务器返回 memberid、mname) */
	public void login(final String account, final String password, int source) {
		ActiveService.login(new ICodeMsgHandler<JSONObject>() {
			@Override
			public void handleResult(JSONObject result) {
				if (result != null) {
					AppPreferences prefs = AppPreferences.getInstance();
					prefs.putString(context, "member_memberid", result.optString("memberid"));
					prefs.putString(context, "member_mname", result.optString("mname"));
					prefs.putString(context, "member_phone", account.contains("@") ? "" : account);
					prefs.putString(context, "member_pw", password);
				}
				handler.obtainMessage(MSG_LOGIN, result == null ? 0 : 1, 0, result).sendToTarget();
			}
		}, account, password, source);
	}

	/** 用手机号和密码同步登录状态(旅行页登录后) */
	public void syncLogin(String mobile, String password, int source) {
		login(mobile, password, source);
	}

	public void requestAuthCode(String account, String type, String memberId, String extra) {
		ActiveService.requestAuthCode(reply(MSG_AUTH_CODE), account, type, memberId, extra);
	}

	/** 验证码发到账号:type 1 手机,2 邮箱 */
	public void requestAuthCode(String account, String type) {
		requestAuthCode(account, type, "", "");
	}

	public void retrievePassword(String account, String type, String memberId, String extra) {
		ActiveService.retrievePassword(reply(MSG_RETRIEVE_PASSWORD), account, type, memberId, extra);
	}

	/** 找回密码:type 1 手机,2 邮箱 */
	public void retrievePassword(String account, String type) {
		retrievePassword(account, type, "", "");
	}

	public void resetPassword(String account, String authCode, String newPassword) {
		ActiveService.resetPassword(reply(MSG_RESET_PASSWORD), account, authCode, newPassword);
	}

	public void loadHeadIcons(String memberId) {
		ActiveService.loadHeadIcons(reply(MSG_HEAD_ICONS), memberId);
	}

	public void updateHeadIcon(String memberId, String code, String headLogo, int iconType) {
		ActiveService.updateHeadIcon(reply(MSG_UPDATE_HEAD_ICON), memberId, code, headLogo, iconType);
	}

	public void requestMemberInfo(String memberId) {
		ActiveService.loadMemberInfo(reply(MSG_MEMBER_INFO), memberId);
	}
}
