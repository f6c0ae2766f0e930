package com.brinofen.payplugin.common;

/**
 * 字符串工具。
 */
public class SysUtil {

	/** null、空串或只有空白字符时为true */
	public static boolean isBlankString(String str) {
		return str == null || str.trim().length() == 0;
	}
}
