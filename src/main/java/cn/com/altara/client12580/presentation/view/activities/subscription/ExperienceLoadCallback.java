package cn.com.altara.client12580.presentation.view.activities.subscription;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

/**
 * 体验页的页面包已更新:显示起始页;更新失败时显示失败视图
 */
class ExperienceLoadCallback implements ICodeMsgHandler<String> {

	private final SubscriptionExperienceActivity activity;

	ExperienceLoadCallback(SubscriptionExperienceActivity activity) {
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
