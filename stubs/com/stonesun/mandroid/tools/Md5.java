// Stand-in for the stonesun SDK's Md5 helper: the MD5 of a string's UTF-8 bytes as 32 lower-case hex digits.
package com.stonesun.mandroid.tools;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {

	public static String md5(String text) throws NoSuchAlgorithmException {
		byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
		StringBuilder sb = new StringBuilder();
		for (byte b : hash) {
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}
}
