package cn.com.altara.client12580.util;

/**
 * 皮肤与设置:与 AppPreferences 读写同一份设置
 */
public class ThemeManager extends AppPreferences {

	private static ThemeManager instance;

	protected ThemeManager() {
	}

	public static synchronized ThemeManager getInstance() {
		if (instance == null) {
			instance = new ThemeManager();
		}
		return instance;
	}
}
