package cn.com.altara.client12580.utils;

/**
 * Base64 编解码（标准字母表，编码结果不换行），接口请求与响应先 Base64 再转十六进制。
 */
public class Base64 {

	private Base64() {
	}

	public static byte[] encode(byte[] data) {
		return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(byte[] data) {
		return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
	}
}
