package cn.com.altara.client12580.presentation.view.activities.home;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

/**
 * 城市公告的页面包已更新:读出其中的公告;更新失败时首页保留原有的公告
 */
class NewsRequestCallback implements ICodeMsgHandler<String> {

	private final HomeActivity activity;

	NewsRequestCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(String dir) {
		if (dir != null) {
			activity.parseResourceFile(dir);
		}
	}
}
