package cn.com.altara.client12580.utils;

/**
 * XML 接口报文头的版本、账号与数字签名。签名密钥由服务方提供。
 */
public class ValidateDigitalSign {
	public static final String VERSION = "1.0";
	public static final String ACCOUNTKID = "YOUR_ACCOUNT_ID";
	private static final String SIGN_KEY = "YOUR_SIGN_KEY";

	private ValidateDigitalSign() {
	}

	/** 账号、接口名、请求时间与密钥拼接后的 MD5（小写十六进制） */
	public static String digitalSign(String serviceName, String reqTime) {
		return Util.getMD5(ACCOUNTKID + (serviceName == null ? "" : serviceName) + (reqTime == null ? "" : reqTime)
				+ SIGN_KEY);
	}
}
