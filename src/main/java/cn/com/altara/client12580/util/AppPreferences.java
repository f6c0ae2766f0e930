package cn.com.altara.client12580.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.altara.client12580.R;

/**
 * 旧版子程序(presentation)的设置存储:键值保存在 SharedPreferences 里,皮肤(主题)也在其中
 */
public class AppPreferences {

	private static final String FILE = "um_settings";
	private static final String KEY_THEME = "app_theme";
	private static AppPreferences instance;

	protected AppPreferences() {
	}

	public static synchronized AppPreferences getInstance() {
		if (instance == null) {
			instance = new AppPreferences();
		}
		return instance;
	}

	private SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public String getString(Context context, String key) {
		return getString(context, key, "");
	}

	public String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public boolean getBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public int getInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public String getStringOrDefault(Context context, String key, String defValue) {
		return getString(context, key, defValue);
	}

	public String getValue(Context context, String key) {
		return getString(context, key);
	}

	public String get(Context context, String key) {
		return getString(context, key);
	}

	public String getPreference(Context context, String key) {
		return getString(context, key);
	}

	public String loadString(Context context, String key) {
		return getString(context, key);
	}

	public void save(Context context, String key, String value) {
		putString(context, key, value);
	}

	public void saveString(Context context, String key, String value) {
		putString(context, key, value);
	}

	public void saveFlag(Context context, String key, boolean value) {
		putBoolean(context, key, value);
	}

	public void setBoolean(Context context, String key, boolean value) {
		putBoolean(context, key, value);
	}

	/** 当前皮肤的主题样式,未设置时为默认皮肤 */
	public int getThemeRes(Context context) {
		return getInt(context, KEY_THEME, R.style.AppTheme_Default);
	}

	public int getThemeId(Context context) {
		return getThemeRes(context);
	}

	public int getTheme(Context context) {
		return getThemeRes(context);
	}

	public int getSavedTheme(Context context) {
		return getThemeRes(context);
	}

	public int getThemeStyle(Context context) {
		return getThemeRes(context);
	}

	public void setThemeId(Context context, int themeRes) {
		putInt(context, KEY_THEME, themeRes);
	}

	public void changeTheme(Context context, int themeRes) {
		setThemeId(context, themeRes);
	}
}
