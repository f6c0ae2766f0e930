package cn.com.altara.client12580.utils;

/**
 * 十六进制编解码：每个字节两个小写十六进制字符。
 */
public class Hex {
	private static final char[] DIGITS = "0123456789abcdef".toCharArray();

	private Hex() {
	}

	public static String encodeHexString(byte[] data) {
		char[] out = new char[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			out[2 * i] = DIGITS[(data[i] >> 4) & 0x0F];
			out[2 * i + 1] = DIGITS[data[i] & 0x0F];
		}
		return new String(out);
	}

	/**
	 * 字符数为奇数或含非十六进制字符时抛出 IllegalArgumentException
	 */
	public static byte[] decodeHex(char[] data) {
		if ((data.length & 1) != 0) {
			throw new IllegalArgumentException("Odd number of characters.");
		}
		byte[] out = new byte[data.length / 2];
		for (int i = 0; i < out.length; i++) {
			int hi = Character.digit(data[2 * i], 16);
			int lo = Character.digit(data[2 * i + 1], 16);
			if (hi < 0 || lo < 0) {
				throw new IllegalArgumentException("Illegal hexadecimal character at index " + 2 * i);
			}
			out[i] = (byte) ((hi << 4) | lo);
		}
		return out;
	}
}
