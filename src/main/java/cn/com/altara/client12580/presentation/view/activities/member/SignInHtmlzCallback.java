package cn.com.altara.client12580.presentation.view.activities.member;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

/**
 * 签到记录的页面包已更新:找到起始页就发 1(obj 为地址),找不到或更新失败发 2
 */
class SignInHtmlzCallback implements ICodeMsgHandler<String> {

	private final MemberSignInActivity activity;

	SignInHtmlzCallback(MemberSignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(String loadPath) {
		String url = loadPath == null ? null : activity.readStartPage(loadPath);
		if (url != null && url.length() > 0) {
			activity.handler.obtainMessage(1, url).sendToTarget();
		} else {
			activity.handler.sendEmptyMessage(2);
		}
	}
}
