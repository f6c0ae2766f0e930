/*
 * Small helpers for two-decimal distance text, a numeric-string test and a check for a package's
 * data directory.
 */
package com.altara.common.utils;

import java.io.File;
import java.text.DecimalFormat;

public class ShawnYangUtils {
	/**
	 * 格式化
	 */
	public static String formatDistance(Float dis) {
		String retStr;
		// The pattern has no integer digit, so 0.5f formats as ".50" and gets a "0" prefix to
		// become "0.50"; 3.2f gives "3.20", and -0.5f gives "-.50" with no prefix.
		DecimalFormat df = new DecimalFormat(".00");
		String formatted = df.format(dis);
		if (formatted.substring(0, 1).equals(".")) {
			retStr = "0" + df.format(dis);
		} else {
			retStr = "" + df.format(dis);
		}
		return retStr;
	}

	/**
	 * 判断String是不是数字
	 */
	public static boolean isNum(String str) {
		// Accepts an optional minus sign, digits, then an optional point and further digits, so
		// "-3", "3." and "3.14" match while ".5" and "+3" do not; a null str throws.
		String reg = "-?[0-9]+\\.?[0-9]*";
		return str.matches(reg);
	}

	/**
	 * 根据包名检查应用是否安装
	 */
	public static boolean isInstallByPackageName(String packageName) {
		boolean flag = false;
		// Reports the package as installed when its /data/data directory exists as seen from this
		// process.
		File file = new File("/data/data/" + packageName);
		if (file.exists()) {
			flag = true;
		}
		return flag;
	}
}
