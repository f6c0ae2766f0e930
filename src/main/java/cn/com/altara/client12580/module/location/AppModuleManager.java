package cn.com.altara.client12580.module.location;

import android.content.Context;

/**
 * view/ 一代页面对定位与城市数据的称呼:与 CityManager 是同一个对象
 */
public class AppModuleManager extends CityManager {

	private AppModuleManager(Context context) {
		super(context);
	}
}
