package cn.com.altara.client12580.presentation.view.activities.home;

import cn.com.altara.client12580.presentation.view.activities.ActivityCallback;

/**
 * 从后台回到首页:重新定位,定位回来后检查城市
 */
class HomeActivityCallback implements ActivityCallback {

	private final HomeActivity activity;

	HomeActivityCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReturnToForeground() {
		activity.pendingLocationCheck = true;
		activity.dataManager.requestLocation(true);
	}
}
