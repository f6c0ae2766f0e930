package cn.com.altara.client12580.presentation.view.flight;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

/**
 * 订单详情的页面包到了:从它的起始页显示;失败时显示失败页
 */
class OrderDetailCallback implements ICodeMsgHandler<String> {

	private final FlightSearchOrderDetailsActivity activity;

	OrderDetailCallback(FlightSearchOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(String dir) {
		if (activity.isFinishing()) {
			return;
		}
		if (dir == null) {
			activity.handler.sendEmptyMessage(2);
		} else {
			activity.localDir = dir;
			activity.loadLocalPage();
		}
	}
}
