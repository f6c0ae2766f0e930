package cn.com.altara.client12580.util;

/**
 * 皮肤与设置:与 AppPreferences 是同一份存储(ThemeManager.getInstance() 即 AppPreferences 的实例)
 */
public class ThemeManager extends AppPreferences {

	protected ThemeManager() {
	}
}
