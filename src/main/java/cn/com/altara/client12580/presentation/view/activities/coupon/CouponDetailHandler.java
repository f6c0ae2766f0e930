package cn.com.altara.client12580.presentation.view.activities.coupon;

import android.os.Handler;
import android.os.Message;

/**
 * 1:显示下载好的页面包(obj 为目录);2:显示加载失败
 */
class CouponDetailHandler extends Handler {

	private final CouponsDetailActivity activity;

	CouponDetailHandler(CouponsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.loadCachedPage((String) msg.obj);
		} else if (msg.what == 2) {
			activity.showLoadError();
		}
	}
}
