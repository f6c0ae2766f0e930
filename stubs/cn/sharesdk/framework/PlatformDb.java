// Stand-in for ShareSDK's PlatformDb: what a platform keeps about its signed-in account, in the app's preferences.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {
	private final SharedPreferences prefs;

	PlatformDb(Context context, String platformName) {
		prefs = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
	}

	public String get(String key) {
		return prefs.getString(key, null);
	}

	public void put(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	public String getUserId() {
		return get("userID");
	}

	boolean isValid() {
		return prefs.getBoolean("valid", false);
	}

	void setValid(boolean valid) {
		prefs.edit().putBoolean("valid", valid).apply();
	}

	void clear() {
		prefs.edit().clear().apply();
	}

	java.util.Map<String, ?> all() {
		return prefs.getAll();
	}
}
