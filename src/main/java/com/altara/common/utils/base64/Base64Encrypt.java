package com.altara.common.utils.base64;

/**
 * Every method returns null for null input and passes anything else to Base64Coder.
 */
public class Base64Encrypt {

	/**
	 * 对普通字符串进行Base64编码
	 * 
	 * @param input
	 * @return
	 */
	public static String getBASE64(String input) {
		return input == null ? null : Base64Coder.encodeString(input);
	}

	/**
	 * 对字节数组输入进行Base64编码
	 * 
	 * @param input
	 * @return
	 */
	public static String getBASE64_byte(byte[] input) {
		return input == null ? null : new String(Base64Coder.encode(input));
	}

	/**
	 * 以字节为单位返回对base64格式数据进行解码的结果
	 * 
	 * @param base64 字符串
	 * @return byte[] 字节数组
	 * @throws Exception
	 */
	public static byte[] getByteArrFromBase64(String base64) throws Exception {
		return base64 == null ? null : Base64Coder.decode(base64);
	}

}
