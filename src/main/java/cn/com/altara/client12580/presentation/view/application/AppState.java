package cn.com.altara.client12580.presentation.view.application;

import android.app.Application;
import android.content.Context;

import cn.com.altara.client12580.module.location.LocationInfo;
import cn.com.altara.client12580.util.AppPreferences;

/**
 * 旧版子程序的应用状态:当前城市、定位结果和启动时的标记。程序的 Application 是 StoreAllianceApp,
 * 子程序启动时(StartActivity)用 init 把它交给这里,UmApplication.getApplication() 也从这里取
 */
public class AppState {

	private static AppState instance;

	private final Application application;
	private LocationInfo location;
	private LocationInfo lastLocation;
	private boolean versionUpdated;
	private boolean backgrounded;

	protected AppState(Application application) {
		this.application = application;
	}

	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new AppState((Application) context.getApplicationContext());
		}
	}

	public static synchronized AppState getInstance(Context context) {
		if (instance == null) {
			init(context);
		}
		return instance;
	}

	/** init 之前为 null */
	public static Application getApplication() {
		return instance == null ? null : instance.application;
	}

	private AppPreferences prefs() {
		return AppPreferences.getInstance();
	}

	public String getCityId() {
		return prefs().getString(application, "my_city_id");
	}

	public String getCityName() {
		return prefs().getString(application, "my_city");
	}

	public String getCityCode() {
		return prefs().getString(application, "my_city_code");
	}

	public void setCity(String cityId, String cityName, String cityCode) {
		prefs().putString(application, "my_city_id", cityId);
		prefs().putString(application, "my_city", cityName);
		prefs().putString(application, "my_city_code", cityCode);
	}

	/** 最近一次定位结果,没有定位过时为 null */
	public LocationInfo getLocation() {
		return location;
	}

	public LocationInfo getLocationInfo() {
		return location;
	}

	public LocationInfo getLastLocation() {
		return lastLocation != null ? lastLocation : location;
	}

	public void setLocation(LocationInfo location) {
		this.lastLocation = this.location;
		this.location = location;
	}

	public boolean isVersionUpdated() {
		return versionUpdated;
	}

	public void setVersionUpdated(boolean versionUpdated) {
		this.versionUpdated = versionUpdated;
	}

	public boolean isCityPromptEnabled() {
		return prefs().getBoolean(application, "city_prompt", true);
	}

	public void setCityPromptEnabled(boolean enabled) {
		prefs().putBoolean(application, "city_prompt", enabled);
	}

	/** 程序进入后台:回到前台时由各页面的 HomeCallback 刷新 */
	public void onEnterBackground() {
		backgrounded = true;
	}

	public boolean isBackgrounded() {
		return backgrounded;
	}
}
