package cn.com.altara.client12580.presentation.view.hotel;

import android.os.Handler;
import android.os.Looper;

/**
 * 酒店首页主线程的 Handler
 */
class HotelMainHandler extends Handler {

	private final HotelMainActivity activity;

	HotelMainHandler(HotelMainActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}
}
