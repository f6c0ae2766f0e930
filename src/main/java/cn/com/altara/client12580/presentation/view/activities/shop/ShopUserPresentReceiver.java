package cn.com.altara.client12580.presentation.view.activities.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 屏幕解锁:重新定位
 */
class ShopUserPresentReceiver extends BroadcastReceiver {

	private final ShopListActivity activity;

	ShopUserPresentReceiver(ShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.locator != null) {
			activity.locator.requestLocation(true);
		}
	}
}
