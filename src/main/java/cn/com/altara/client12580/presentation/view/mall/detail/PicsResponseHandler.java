package cn.com.altara.client12580.presentation.view.mall.detail;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

/**
 * 图片页的页面包到了:读它的 resource.json 展示图片;失败时显示失败页
 */
class PicsResponseHandler implements ICodeMsgHandler<String> {

	private final MallDetailPicsActivity activity;

	PicsResponseHandler(MallDetailPicsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(String dir) {
		if (activity.isFinishing()) {
			return;
		}
		if (dir == null) {
			activity.showFailure();
		} else {
			activity.picList.clear();
			activity.parseResourceFile(dir);
		}
	}
}
