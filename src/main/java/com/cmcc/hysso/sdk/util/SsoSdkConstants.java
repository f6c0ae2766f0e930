/*
 * Constants shared by the single sign-on SDK: login type names, SMS code business types and
 * request sources, authentication types, service command ids, Bundle key names, SIM slot selectors
 * and message ids. They are plain strings and integers, so callers and the service must agree on
 * the exact values.
 */
package com.cmcc.hysso.sdk.util;

/**
 * SDK的常量接口。
 * <P>
 * 涉及常量的定义、消息的定义。
 * */
public interface SsoSdkConstants {
	// 以下5个为登录时选择免密登录的方式
	String LOGIN_TYPE_DEFAULT = "default";// 智能判断3种方式走，默认
	/**
	 * Each login type is passed as a string value; default lets the SDK choose among the other
	 * ways, while the others force one way.
	 */
	String LOGIN_TYPE_DATASMS = "datasms";// 只按短信方式登录
	String LOGIN_TYPE_WAP = "wap";// 只按wap方式登录
	String LOGIN_TYPE_GBA = "gba";// 只按GBA方式登录
	String LOGIN_TYPE_MANNAL = "mannal";// 只按账号方式登录
	// 以下3个为getSMSCode的busitype
	String BUSI_TYPE_REGISTER = "1"; // 当前调用短信验证码接口的业务类型。(注册)
	/**
	 * The busitype values and the getSMSCode source values below reuse the same strings with
	 * different meanings: "2" is password reset as a busitype but an SDK-initiated request as a
	 * source, so a value only makes sense together with its key.
	 */
	String BUSI_TYPE_RESETPWD = "2"; // 当前调用短信验证码接口的业务类型。(重置密码)
	String BUSI_TYPE_SMSLOGIN = "3"; // 当前调用短信验证码接口的业务类型。(短信登录)
	// 以下4个参数为getSMSCode的事件来源
	String GET_SMSCODE_OTHER = "99"; // 调用获取短信验证码接口，由集成商方发起。
	String GET_SMSCODE_LOGIN = "2"; // 调用获取短信验证码接口，由SDK自己发起的短信验证码获取
	String GET_SMSCODE_REGISTER = "0"; // 调用获取短信验证码接口，用于注册
	String GET_SMSCODE_RESETPASSWORD = "1"; // 调用获取短信验证码接口，用于找回密码。
	String PHONE_IMSI = "IMSI";
	String PHONE_HUAWEI = "huawei";// 目前华为proxy手机的手机制造商
	String PHONE_SANXING = "samsung";// 目前三星proxy手机的手机制造商
	String PHONE_HTC = "";// 目前HTC proxy手机的手机制造商
	String PHONE_YULONG = "";// 目前酷派 proxy手机的手机制造商
	String PHONE_TIANYU = "";// 目前天宇 proxy手机的手机制造商
	/**
	 * Authentication types are short, unlike the int service ids below, so callers must use the
	 * matching type.
	 */
	short AUTHN_ACCOUNT_SELECTED = 1; // 本机号码一键登录
	short AUTHN_ACCOUNT_PASSWORD = 2; // 帐号/密码登录
	short AUTHN_ACCOUNT_SMSCODE = 3; // 帐号/短信验证码登录

	/**
	 * Service command ids run from 1 to 19 and then 33 to 35; every id is distinct, so each one
	 * selects exactly one operation.
	 */
	int SERVICE_AUTOLOGIN = 1;
	int SERVICE_CHECKAPPSIGN = 2;
	int SERVICE_GETTOKEN = 3;
	int SERVICE_GETTOKENBYSELECTED = 4;
	int SERVICE_GETTOKENBYPWD = 5;
	int SERVICE_GETTOKENBYSMSCODE = 6;
	int SERVICE_GETACCOUNTLIST = 7;
	int SERVICE_CHANGEACCOUNT = 8;
	int SERVICE_CLEANSSO = 9;
	int SERVICE_REGISTERUSER = 10;
	int SERVICE_RESETPASSWORD = 11;
	int SERVICE_CHANGEPASSWORD = 12;
	int SERVICE_GETSMSCODE = 13;
	int SERVICE_CANCELLOGIN = 14;
	int SERVICE_VALIDATECODE = 15;
	int SERVICE_DATASMSFORSELECT = 16;
	int SERVICE_CHECKSMSCODE = 17;
	int SERVICE_REGISTERFORRANDOM = 18;
	int SERVICE_RESETPWDFORRANDOM = 19;
	int SERVICE_GETAPPSECRET = 35;
	int SERVICE_SETCONNECTURL = 33;
	int SERVICE_CHECKCOMPATIBILITY = 34;
	/**
	 * Key names for request and result Bundles; lookups are case-sensitive, so mixed forms such as
	 * apkUrl, sdkVersion and isDoubleSim must be spelled exactly as given.
	 */
	String VALUES_KEY_SOURCEID = "sourceid";
	String VALUES_KEY_APPID = "appid";
	String VALUES_KEY_APP_SECRET = "appsecret";
	String VALUES_KEY_APPKEY = "appkey";
	String VALUES_KEY_EPACKAGE = "epackage";
	String VALUES_KEY_COMMANDID = "commandid";
	String VALUES_KEY_USERNAME = "username";
	String VALUES_KEY_PASSWORD = "password";
	String VALUES_KEY_SESSIONID = "sessionid";
	String VALUES_KEY_AUTHNTYPE = "authntype";
	String VALUES_KEY_SIMNO = "simno";
	String VALUES_KEY_TOKEN = "token";
	String VALUES_KEY_APKURI = "apkUrl";
	String VALUES_KEY_ISDEFAULT = "isdefault";
	String VALUES_KEY_VALIDCODE = "validcode";
	String VALUES_KEY_SHOW_UNAME = "showuname";
	String VALUES_KEY_BUSITYPE = "busitype";
	String VALUES_KEY_MANUFACTURER = "manufacturer";
	String VALUES_KEY_ISSIPAPP = "issipapp";
	String VALUES_KEY_SQN = "sqn";
	String VALUES_KEY_SDKVERSION = "sdkVersion";

	/**
	 * Command-chaining and account-selection keys share the same Bundle as the ones above, so
	 * their names must not collide with them.
	 */
	String VALUES_KEY_THIRDCOMMANDID = "thirdcommandid";
	String VALUES_KEY_NEXTCOMMANDID = "nextcommandid";
	String VALUES_KEY_LOGINTYPE = "logintype";
	String VALUES_KEY_SECRETTYPE = "secrettype";
	String VALUES_KEY_USERLIST = "userlist";
	String VALUES_KEY_VALIDATE = "validate";
	String VALUES_KEY_PACKAGENAME = "packagename";
	String VALUES_KEY_CERT = "cert";
	String VALUES_KEY_NEWPASSWORD = "newpassword";
	String VALUES_KEY_USE_AND_UP = "useandup";
	String VALUES_KEY_RANDOMSSO = "randomsso";
	String VALUES_KEY_CONNECTURL = "connectUrl";
	String VALUES_KEY_ISDOULSIM = "isDoubleSim";
	String VALUES_KEY_LASTUSERNAME = "lastusername";
	String VALUES_KEY_PASSID = "passid";
	String VALUES_KEY_CONNECTSMSPORT = "connectSmsPort";
	String VALUES_KEY_ESIGN = "esign";
	/**
	 * issipapp is sent as the string "1" or "2", not as a boolean.
	 */
	String VALUES_ISSIPAPP_FALSE = "1";// 不是sipapp
	String VALUES_ISSIPAPP_TRUE = "2";// 是sipapp
	String VALUES_KEY_ISTEST = "istest";
	String VALUES_KEY_ISMASTERPHONE = "isMasterPhone";
	String VALUES_KEY_RESULT_CODE = "resultCode";
	String VALUES_KEY_RESULT_STRING = "resultString";

	/**
	 * SIM slot selectors are numbered from 1, not 0.
	 */
	int SELECT_SIM_1 = 1; // 选择SIM卡类型为SIM1
	int SELECT_SIM_2 = 2; // 选择SIM卡类型为SIM2

	// 以下3个是SDK处理过程所需要用到的Message
	int MESSAGE_PROGRESS_SHOW = 1;
	/**
	 * Message ids used by the SDK's handler for showing and cancelling progress and for showing a
	 * dialog.
	 */
	int MESSAGE_PROGRESS_CANCEL = 2;
	int MESSAGE_DIALOG_SHOW = 3;
}
