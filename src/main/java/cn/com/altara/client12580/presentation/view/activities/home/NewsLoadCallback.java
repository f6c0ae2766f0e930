package cn.com.altara.client12580.presentation.view.activities.home;

import android.content.DialogInterface;

import cn.com.altara.client12580.presentation.view.application.AppState;
import cn.com.altara.client12580.util.CityCodeUtil;
import cn.com.altara.client12580.util.ThemeManager;

/**
 * 城市切换提示选了"切换":把定位到的城市设为当前城市,刷新首页
 */
class NewsLoadCallback implements DialogInterface.OnClickListener {

	private final HomeActivity activity;

	NewsLoadCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String city = AppState.getInstance(activity).getLocation().city;
		ThemeManager.getInstance().putString(activity, "my_city", city);
		ThemeManager.getInstance().putString(activity, "my_city_id", CityCodeUtil.getCityId(city));
		activity.refreshHomeData();
	}
}
