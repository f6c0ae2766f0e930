package cn.com.altara.client12580.presentation.view.activities.subscription;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

/**
 * 这一类订阅的页面包已更新:显示起始页;失败时显示失败视图
 */
class TypeLoadCallback implements ICodeMsgHandler<String> {

	private final SubscriptionType activity;

	TypeLoadCallback(SubscriptionType activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(String dir) {
		String page = dir == null ? null : activity.readStartPage(dir);
		if (page == null) {
			activity.showFailLayout();
		} else {
			activity.progressDialog.dismiss();
			activity.loadPage(page);
		}
	}
}
