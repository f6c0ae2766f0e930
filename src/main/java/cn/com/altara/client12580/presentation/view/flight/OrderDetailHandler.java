package cn.com.altara.client12580.presentation.view.flight;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 订单详情:1 为起始页已找到(显示它),2 为取失败或页面包里没有起始页(显示失败页)
 */
class OrderDetailHandler extends Handler {

	private final FlightSearchOrderDetailsActivity activity;

	OrderDetailHandler(FlightSearchOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		activity.loadingDialog.dismiss();
		if (msg.what == 1) {
			activity.failureLayout.setVisibility(View.GONE);
			activity.webView.setVisibility(View.VISIBLE);
			activity.loadPage(activity.startPage);
		} else {
			activity.webView.setVisibility(View.GONE);
			activity.failureLayout.setVisibility(View.VISIBLE);
		}
	}
}
