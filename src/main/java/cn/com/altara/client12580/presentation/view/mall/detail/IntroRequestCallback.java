package cn.com.altara.client12580.presentation.view.mall.detail;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

import java.util.HashSet;
import java.util.Set;

/**
 * 商品介绍页取到了:这个页面第一次取到时再加载一次,页面就从本地文件显示;失败时显示失败页
 */
class IntroRequestCallback implements ICodeMsgHandler<String> {

	private static final Set<String> SHOWN = new HashSet<String>();
	private final MallDetailIntroActivity activity;

	IntroRequestCallback(MallDetailIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(String dir) {
		if (activity.isFinishing()) {
			return;
		}
		if (dir == null) {
			activity.showFailure();
		} else if (SHOWN.add(dir)) {
			activity.loadIntro();
		}
	}
}
