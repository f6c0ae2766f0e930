package cn.com.altara.client12580.presentation.view.flight;

import android.os.Handler;
import android.os.Message;

import cn.com.altara.client12580.presentation.logic.flight.PassengerLoader;

/**
 * 常用乘机人读好了:列出来
 */
class PassengerHandler extends Handler {

	private final PassengerListActivity activity;

	PassengerHandler(PassengerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == PassengerLoader.MSG_LOADED && !activity.isFinishing()) {
			activity.refreshPassengers();
		}
	}
}
