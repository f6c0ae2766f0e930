package cn.com.altara.client12580.util;

/**
 * 字符串工具
 */
public class StringUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** 非空且不是字符串 "null" */
	public static boolean isValid(String s) {
		return !isEmpty(s) && !"null".equalsIgnoreCase(s.trim());
	}

	public static boolean areNotEmpty(String... values) {
		for (String v : values) {
			if (isEmpty(v)) {
				return false;
			}
		}
		return true;
	}
}
