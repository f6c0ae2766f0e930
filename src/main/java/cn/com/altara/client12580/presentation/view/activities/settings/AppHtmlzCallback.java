package cn.com.altara.client12580.presentation.view.activities.settings;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

/**
 * 应用推荐页的页面包:result 是页面包解开后的目录,请求失败时为 null(页面随之显示失败视图)
 */
class AppHtmlzCallback implements ICodeMsgHandler<String> {

	private final AppActivity activity;

	AppHtmlzCallback(AppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(String loadPath) {
		activity.handleStartPage(loadPath);
	}
}
