package cn.com.altara.client12580.presentation.view.activities.coupon;

import android.os.Handler;
import android.os.Message;

/**
 * 3:没有网络,定位不到,显示加载失败
 */
class CouponHandler extends Handler {

	private final CouponListActivity activity;

	CouponHandler(CouponListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 3) {
			activity.showLoadError();
		}
	}
}
