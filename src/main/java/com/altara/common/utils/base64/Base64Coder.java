package com.altara.common.utils.base64;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 编码与解码（标准字母表，不换行）
 */
public class Base64Coder {

	private static final Charset UTF_8 = Charset.forName("UTF-8");

	/** 字符串按 UTF-8 编码后做 Base64 */
	public static String encodeString(String s) {
		return new String(encode(s.getBytes(UTF_8)));
	}

	public static char[] encode(byte[] in) {
		return Base64.encodeToString(in, Base64.NO_WRAP).toCharArray();
	}

	/** 解码，忽略换行 */
	public static byte[] decode(String s) {
		return Base64.decode(s, Base64.DEFAULT);
	}
}
