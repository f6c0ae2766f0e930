package cn.com.altara.client12580.presentation.view.activities.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 屏幕解锁:重新定位,定位回来后检查城市
 */
class UserPresentReceiver extends BroadcastReceiver {

	private final HomeActivity activity;

	UserPresentReceiver(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.pendingLocationCheck = true;
		activity.screenOnTime++;
		activity.dataManager.requestLocation(true);
	}
}
