package cn.com.altara.client12580.presentation.view.application;

import android.app.Application;
import android.content.Context;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.location.LocationInfo;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.logic.district.CityStore;
import cn.com.altara.client12580.presentation.logic.district.DistrictData;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.util.CityCodeUtil;

/**
 * 旧版子程序的应用状态:当前城市、定位结果和启动时的标记。程序的 Application 是 StoreAllianceApp,
 * 子程序启动时(StartActivity)用 init 把它交给这里,UmApplication.getApplication() 也从这里取
 */
public class AppState {

	/** 地图引擎(地图页在 onCreate 时建好,onPause/onResume 时停启) */
	public com.baidu.mapapi.BMapManager mapManager;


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

	/** 当前城市的编号;只存了城市名时按城市库换算 */
	public String getCityId() {
		String id = prefs().getString(application, "my_city_id");
		return id.length() > 0 ? id : CityCodeUtil.getCityId(getCityName());
	}

	/** 用户所选城市的编号 */
	/** 会员已登录 */
	public boolean isLoggedIn() {
		return InputValidator.isLoggedIn(getApplication());
	}

	/** 首页焦点(活动)按城市取:所在城市的编号 */
	public String getFocusSource() {
		return getCityId();
	}

	public String getUserCityId() {
		return getCityId();
	}

	public String getCityName() {
		return prefs().getString(application, "my_city");
	}

	/** 城市编码即城市库里的编号 */
	/** 当前选的城市(名称) */
	public String getCurrentCity() {
		return getCityName();
	}

	public String getSelectedCity() {
		return getCityName();
	}

	/** 定位到的城市,没有定位成功时为空串 */
	public String getLocatedCity() {
		return location == null || location.status != 1 || location.city == null ? "" : location.city;
	}

	public String getCityCode() {
		return getCityId();
	}

	/** 定位到的城市与当前城市不同时,列表页可以提示切换(与城市提示同一个开关) */
	public boolean isCitySwitchEnabled() {
		return isCityPromptEnabled();
	}

	/** 最近一次定位结果,没有定位过时为 null */
	public LocationInfo getLocation() {
		return location;
	}

	public LocationInfo getLocationInfo() {
		return location;
	}

	public LocationInfo getLastLocation() {
		return lastLocation;
	}

	/** 成功的定位同时记为"上一次的定位",定位失败时仍可用它 */
	public void setLocation(LocationInfo location) {
		if (location != null && location.status == 1) {
			this.lastLocation = location;
		}
		this.location = location;
	}

	/** 当前城市的商圈(商圈文件 raw/life_trade) */
	public DistrictData getDistrictData(String cityCode) {
		DistrictData data = new DistrictData();
		CityStore.loadDistrictData(application, cityCode, data, R.raw.life_trade);
		return data;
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
