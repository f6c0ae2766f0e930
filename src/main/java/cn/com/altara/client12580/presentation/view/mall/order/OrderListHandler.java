package cn.com.altara.client12580.presentation.view.mall.order;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.altara.client12580.presentation.logic.mall.order.OrderHtmlLoader;

/**
 * 订单列表页取到时显示它,失败时显示失败页
 */
class OrderListHandler extends Handler {

	private final MallOrderListActivity activity;

	OrderListHandler(MallOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		activity.progressDialog.dismiss();
		boolean loaded = msg.what == OrderHtmlLoader.MSG_LOADED;
		activity.failLayout.setVisibility(loaded ? View.GONE : View.VISIBLE);
		activity.webView.setVisibility(loaded ? View.VISIBLE : View.GONE);
		if (loaded) {
			activity.webView.loadUrl((String) msg.obj);
		}
	}
}
