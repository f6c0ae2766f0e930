package cn.com.altara.client12580.presentation.view.myloginmember;

import android.view.View;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

import java.io.File;

/**
 * 微活动的页面包下好了:从它的 resource.json 找到起始页打开;取不到时显示失败页
 */
class EventRequestCallback implements ICodeMsgHandler<String> {

	private final MyEventActivity activity;

	EventRequestCallback(MyEventActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(String dir) {
		activity.progressDialog.dismiss();
		String startPage = null;
		if (dir != null) {
			File pack = new File(dir);
			activity.eventBasePath = pack.getParent() + "/";
			activity.eventName = pack.getName();
			startPage = activity.readStartPage();
		}
		if (startPage == null) {
			activity.failureLayout.setVisibility(View.VISIBLE);
			return;
		}
		activity.failureLayout.setVisibility(View.GONE);
		activity.loadWebPage("file://" + startPage);
	}
}
