package com.zentezo.strangecallssdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @ClassName: StrangeCallsSdkSetting
 * @Description: SDK配置（离线库版本、经纬度、注册标识），存放在SharedPreferences中
 */
public class StrangeCallsSdkSetting {
	private static final String SETTING_FILE = "StrangeCallsSdkSetting";
	private SharedPreferences sp;

	public StrangeCallsSdkSetting(Context context) {
		sp = AppUtil.getSharedPreferences(context, SETTING_FILE, Context.MODE_PRIVATE);
	}

	/** 未保存过时返回"" */
	public String getString(String key) {
		return sp.getString(key, "");
	}

	public void putString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}
}
