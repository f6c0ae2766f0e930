package cn.com.altara.client12580.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.altara.client12580.StoreAllianceApp;

/**
 * SharedPreferences 读写：按文件名与键保存字符串、布尔值与整数。
 */
public class PreferenceUtil {

	/** 未指定文件名时使用的默认文件 */
	public static final String DEFAULT_FILE = "store_alliance";

	private PreferenceUtil() {
	}

	private static SharedPreferences sp(Context context, String fileName) {
		if (context == null) {
			context = StoreAllianceApp.getInstance();
		}
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public static void saveValue(Context context, String fileName, String key, String value) {
		sp(context, fileName).edit().putString(key, value).commit();
	}

	public static void saveValue(Context context, String fileName, String key, boolean value) {
		sp(context, fileName).edit().putBoolean(key, value).commit();
	}

	public static void saveValue(Context context, String fileName, String key, int value) {
		sp(context, fileName).edit().putInt(key, value).commit();
	}

	public static String getValue(Context context, String fileName, String key, String defValue) {
		return sp(context, fileName).getString(key, defValue);
	}

	public static boolean getValue(Context context, String fileName, String key, boolean defValue) {
		return sp(context, fileName).getBoolean(key, defValue);
	}

	public static int getValue(Context context, String fileName, String key, int defValue) {
		return sp(context, fileName).getInt(key, defValue);
	}

	public static void removeValue(Context context, String fileName, String key) {
		sp(context, fileName).edit().remove(key).commit();
	}

	/**
	 * 默认文件中的字符串
	 */
	public static String getAsString(Context context, String key, String defValue) {
		return getValue(context, DEFAULT_FILE, key, defValue);
	}

	/**
	 * 写入默认文件
	 */
	public static void putString(String key, String value) {
		saveValue(null, DEFAULT_FILE, key, value);
	}
}
