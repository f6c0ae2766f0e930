package cn.com.altara.client12580.presentation.logic.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名:字符串的 MD5(小写十六进制)
 */
public class SignUtil {

	private SignUtil() {
	}

	public static String sign(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return "";
		} catch (java.io.UnsupportedEncodingException e) {
			return "";
		}
	}
}
