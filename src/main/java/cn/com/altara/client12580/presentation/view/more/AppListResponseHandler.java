package cn.com.altara.client12580.presentation.view.more;

import android.view.View;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

/**
 * 应用推荐的页面包下好了:从它的 resource.json 找首页打开;取不到时显示失败页
 */
class AppListResponseHandler implements ICodeMsgHandler<String> {

	private final MoreAppActivity activity;

	AppListResponseHandler(MoreAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(String dir) {
		if (dir == null) {
			activity.progressDialog.dismiss();
			activity.failLayout.setVisibility(View.VISIBLE);
			return;
		}
		activity.appDir = dir;
		activity.checkResource();
	}
}
