package cn.com.altara.client12580.presentation.view.myloginmember;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

/**
 * 签到记录的页面包下好了:交给页面的 handler(1 打开页面包的首页,2 失败)
 */
class SignInInfoCallback implements ICodeMsgHandler<String> {

	private final MySignInRecordActivity activity;

	SignInInfoCallback(MySignInRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(String dir) {
		activity.pageUrl = dir == null ? null : dir + "/index.html";
		activity.handler.sendEmptyMessage(dir == null ? 2 : 1);
	}
}
