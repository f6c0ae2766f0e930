package cn.com.altara.client12580.presentation.view.hotel;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

import java.io.File;

/**
 * 酒店介绍的页面包到了:显示它的起始页;失败时显示失败页
 */
class IntroLoadCallback implements ICodeMsgHandler<String> {

	private final HotelIntroActivity activity;

	IntroLoadCallback(HotelIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(String dir) {
		if (activity.isFinishing()) {
			return;
		}
		if (dir == null) {
			activity.showLoadFailed();
		} else {
			activity.introUrl = "file://" + new File(dir, "index.html").getPath();
			activity.onLoadSuccess();
		}
	}
}
