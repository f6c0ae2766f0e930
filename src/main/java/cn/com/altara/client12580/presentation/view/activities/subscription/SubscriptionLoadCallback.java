package cn.com.altara.client12580.presentation.view.activities.subscription;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

/**
 * 订阅首页的页面包已更新:显示起始页;失败时显示失败视图
 */
class SubscriptionLoadCallback implements ICodeMsgHandler<String> {

	private final SubscriptionActivity activity;

	SubscriptionLoadCallback(SubscriptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(String dir) {
		String page = dir == null ? null : activity.readStartPage(dir);
		if (page == null) {
			activity.showContent();
		} else {
			activity.progressDialog.dismiss();
			activity.loadPage(page);
		}
	}
}
