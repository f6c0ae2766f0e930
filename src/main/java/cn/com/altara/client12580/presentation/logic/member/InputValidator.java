package cn.com.altara.client12580.presentation.logic.member;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import cn.com.altara.client12580.util.AppPreferences;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 会员相关的输入校验、登录状态(登录后 member_memberid 存在设置里)与推荐用的通讯录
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

	private static ArrayList<HashMap<String, String>> selectedContacts = new ArrayList<HashMap<String, String>>();

	/** 登录状态:0 未登录,1 已登录并绑定手机,3 已登录但没有绑定手机 */
	/** 手机绑定状态,同 getLoginState:0 未登录;1 已绑定手机;3 已登录但没有绑定手机 */
	public static int getBindState(Context context) {
		return getLoginState(context);
	}

	public static int getLoginState(Context context) {
		if (!isLoggedIn(context)) {
			return 0;
		}
		return isEmpty(AppPreferences.getInstance().getString(context, "member_phone")) ? 3 : 1;
	}

	/** 账号种类:1 手机号账号,2 邮箱账号且已绑定手机,3 邮箱账号未绑定手机 */
	public static int getAccountType(Context context) {
		AppPreferences prefs = AppPreferences.getInstance();
		if (isEmpty(prefs.getString(context, "member_email"))) {
			return 1;
		}
		return isEmpty(prefs.getString(context, "member_phone")) ? 3 : 2;
	}

	/** 登录的账号类型(同 getAccountType) */
	public static int getLoginType(Context context) {
		return getAccountType(context);
	}

	/** 通讯录里有号码的联系人(不排序) */
	public static ArrayList<HashMap<String, String>> getPhoneContacts(Context context) {
		return loadContacts(context, false);
	}

	/** 通讯录里有号码的联系人:name、phoneNum、sortKey(姓名拼音,sort 为 true 时按它排序) */
	public static ArrayList<HashMap<String, String>> loadContacts(Context context, boolean sort) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		Cursor c = null;
		try {
			c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
			while (c != null && c.moveToNext()) {
				HashMap<String, String> contact = new HashMap<String, String>();
				String name = c.getString(0) == null ? "" : c.getString(0);
				contact.put("name", name);
				contact.put("phoneNum", c.getString(1) == null ? "" : c.getString(1).replaceAll("[^0-9+]", ""));
				contact.put("sortKey", toPinyin(name));
				list.add(contact);
			}
		} catch (SecurityException e) {
			// 没有读通讯录的权限时列表为空
		} finally {
			if (c != null) {
				c.close();
			}
		}
		if (sort) {
			Collections.sort(list, new Comparator<HashMap<String, String>>() {
				@Override
				public int compare(HashMap<String, String> a, HashMap<String, String> b) {
					return a.get("sortKey").compareTo(b.get("sortKey"));
				}
			});
		}
		return list;
	}

	/** 姓名的拼音(大写,汉字以外的字原样保留) */
	static String toPinyin(String name) {
		StringBuilder sb = new StringBuilder();
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (char ch : name.toCharArray()) {
			String[] py = null;
			try {
				py = PinyinHelper.toHanyuPinyinStringArray(ch, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				py = null;
			}
			sb.append(py != null && py.length > 0 ? py[0] : String.valueOf(ch).toUpperCase(Locale.US));
		}
		return sb.toString();
	}

	/** 排序键的首字母,不是字母时为 "#" */
	public static String getFirstLetter(String sortKey) {
		if (sortKey == null || sortKey.length() == 0) {
			return "#";
		}
		char c = Character.toUpperCase(sortKey.charAt(0));
		return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
	}

	public static String getAlpha(String sortKey) {
		return getFirstLetter(sortKey);
	}

	public static String getSortLetter(String sortKey) {
		return getFirstLetter(sortKey);
	}

	/** 推荐页选中的联系人(在推荐页与通讯录页之间传递) */
	public static ArrayList<HashMap<String, String>> getSelectedContacts() {
		return selectedContacts;
	}

	public static void setSelectedContacts(ArrayList<HashMap<String, String>> contacts) {
		selectedContacts = contacts;
	}

	public static void saveSelectedContacts(ArrayList<HashMap<String, String>> contacts) {
		setSelectedContacts(contacts);
	}
}
