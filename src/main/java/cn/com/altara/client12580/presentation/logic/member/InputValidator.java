package cn.com.altara.client12580.presentation.logic.member;

import android.content.Context;

import cn.com.altara.client12580.util.AppPreferences;

import java.util.regex.Pattern;

/**
 * 会员相关的输入校验与登录状态(登录后 member_memberid 存在设置里)
 */
public class InputValidator {

	private static final Pattern PASSWORD = Pattern.compile("^[0-9A-Za-z]{6,16}$");
	private static final Pattern AUTH_CODE = Pattern.compile("^\\d{6}$");
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

	private InputValidator() {
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean isLoggedIn(Context context) {
		return !isEmpty(AppPreferences.getInstance().getString(context, "member_memberid"));
	}

	public static boolean isLogin(Context context) {
		return isLoggedIn(context);
	}

	/** 退出登录:清除会员号、手机号和密码 */
	public static void logout(Context context) {
		AppPreferences prefs = AppPreferences.getInstance();
		prefs.putString(context, "member_memberid", "");
		prefs.putString(context, "member_phone", "");
		prefs.putString(context, "member_pw", "");
	}

	/** 密码:6 到 16 位字母或数字 */
	public static boolean isValidPassword(String password) {
		return password != null && PASSWORD.matcher(password).matches();
	}

	public static boolean isPassword(String password) {
		return isValidPassword(password);
	}

	/** 昵称:去掉首尾空格后 1 到 16 个字 */
	public static boolean isValidNickname(String nickname) {
		return nickname != null && nickname.trim().length() > 0 && nickname.trim().length() <= 16;
	}

	/** 短信验证码:6 位数字 */
	public static boolean isAuthCode(String code) {
		return code != null && AUTH_CODE.matcher(code).matches();
	}

	/** 手机号:1 开头的 11 位数字 */
	public static boolean isPhoneNumber(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

	/** 手机号:服务器下发的号段规则(设置 mobile_regex)优先,没有时按 11 位手机号 */
	public static boolean isPhoneNumber(String phone, Context context) {
		String regex = AppPreferences.getInstance().getString(context, "mobile_regex");
		if (isEmpty(regex)) {
			return isPhoneNumber(phone);
		}
		return phone != null && Pattern.matches(regex, phone);
	}

	public static boolean isValidPhone(String phone, Context context) {
		return isPhoneNumber(phone, context);
	}
}
