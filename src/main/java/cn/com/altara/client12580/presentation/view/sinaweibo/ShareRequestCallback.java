package cn.com.altara.client12580.presentation.view.sinaweibo;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

/**
 * 分享的结果交给页面的 handler:1 成功,2 失败
 */
class ShareRequestCallback implements ICodeMsgHandler<Boolean> {

	private final WeiboShareActivity activity;

	ShareRequestCallback(WeiboShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(Boolean shared) {
		activity.handler.sendEmptyMessage(Boolean.TRUE.equals(shared) ? 1 : 2);
	}
}
