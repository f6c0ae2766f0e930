package cn.com.altara.client12580.presentation.view.activities.shop;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

/**
 * 举报有了结果:交给页面的 handler(1 成功,2 失败)
 */
class ReportCallback implements ICodeMsgHandler<Object> {

	private final ShopPictureShowActivity activity;

	ReportCallback(ShopPictureShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(Object result) {
		activity.handler.sendEmptyMessage(result == null ? 2 : 1);
	}
}
