package cn.com.altara.client12580.presentation.view.mall.order;

import android.view.View;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

/**
 * 支付帮助的页面包到了:打开它的起始页;失败时显示失败页
 */
class HelpRequestCallback implements ICodeMsgHandler<String> {

	private final MallPaymentHelpActivity activity;

	HelpRequestCallback(MallPaymentHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(String dir) {
		if (activity.isFinishing()) {
			return;
		}
		if (dir == null) {
			activity.progressDialog.dismiss();
			activity.failedLayout.setVisibility(View.VISIBLE);
		} else {
			activity.resourceDir = dir;
			activity.openHelpPage();
		}
	}
}
