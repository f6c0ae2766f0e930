package cn.com.altara.client12580.presentation.view.mall.order;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 支付帮助:1 为起始页已找到(显示它),2 为页面包里没有起始页(显示失败页)
 */
class HelpHandler extends Handler {

	private final MallPaymentHelpActivity activity;

	HelpHandler(MallPaymentHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		activity.progressDialog.dismiss();
		if (msg.what == 1) {
			activity.failedLayout.setVisibility(View.GONE);
			activity.webView.setVisibility(View.VISIBLE);
			activity.webView.loadUrl(activity.startUrl);
		} else {
			activity.failedLayout.setVisibility(View.VISIBLE);
		}
	}
}
