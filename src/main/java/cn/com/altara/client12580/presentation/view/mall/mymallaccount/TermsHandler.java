package cn.com.altara.client12580.presentation.view.mall.mymallaccount;

import android.os.Handler;
import android.os.Message;

import cn.com.altara.client12580.presentation.logic.mall.terms.TermsRequester;

/**
 * 条款页面包的结果:取到时显示它的起始页,失败时显示失败页
 */
class TermsHandler extends Handler {

	private final MallTermsActivity activity;

	TermsHandler(MallTermsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == TermsRequester.MSG_LOADED) {
			MallTermsActivity.openTermsFile(activity, (String) msg.obj);
		} else {
			activity.showFailure();
		}
	}
}
