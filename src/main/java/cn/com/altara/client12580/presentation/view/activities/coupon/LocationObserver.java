package cn.com.altara.client12580.presentation.view.activities.coupon;

import java.util.Observable;
import java.util.Observer;

/**
 * 定位有了结果:按定位状态查优惠券
 */
class LocationObserver implements Observer {

	private final CouponListActivity activity;

	LocationObserver(CouponListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void update(Observable observable, Object data) {
		if (activity.autoRefresh) {
			activity.refreshLocation();
		}
	}
}
