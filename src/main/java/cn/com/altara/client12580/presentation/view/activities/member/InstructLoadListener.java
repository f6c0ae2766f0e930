package cn.com.altara.client12580.presentation.view.activities.member;

import android.view.View;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

/**
 * 活动说明页:拿到页面就显示它,请求失败时显示失败视图
 */
class InstructLoadListener implements ICodeMsgHandler<String> {

	private final MemberScoreInstructActivity activity;

	InstructLoadListener(MemberScoreInstructActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(String html) {
		activity.dismissProgress();
		if (html == null) {
			activity.webView.setVisibility(View.GONE);
			activity.failureLayout.setVisibility(View.VISIBLE);
		} else {
			activity.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		}
	}
}
