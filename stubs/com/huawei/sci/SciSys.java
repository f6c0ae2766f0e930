// Stand-in for the Huawei RCS SDK's SciSys.encryptData, which the app uses to make a file name: the MD5 of
// the text as 32 hex digits.
package com.huawei.sci;

import java.security.MessageDigest;

public class SciSys {

	public static String encryptData(String text) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : hash) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
