package cn.com.altara.client12580.presentation.view.flight;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.altara.client12580.presentation.logic.flight.FlightOrderLoader;

/**
 * 订单一页取到了:列出来,不满一页时去掉表尾;一个订单都没有时显示"没有订单";失败时(还没有订单)显示失败页
 */
class FlightOrderLoadHandler extends Handler {

	private final FlightSearchOrderActivity activity;

	FlightOrderLoadHandler(FlightSearchOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == FlightOrderLoader.MSG_LOADED) {
			activity.onOrdersLoaded();
			if (msg.arg1 < FlightOrderLoader.PAGE_SIZE) {
				activity.removeFooter();
			}
			if (activity.orders.isEmpty()) {
				activity.orderList.setVisibility(View.GONE);
				activity.emptyTips.setVisibility(View.VISIBLE);
			}
		} else {
			activity.onLoadError();
			if (activity.orders.isEmpty()) {
				activity.removeFooter();
				activity.failureLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
