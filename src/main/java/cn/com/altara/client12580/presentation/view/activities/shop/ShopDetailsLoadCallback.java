package cn.com.altara.client12580.presentation.view.activities.shop;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

/**
 * 商户详情的页面包下载好了:读出商户信息并显示页面;下载失败或页面包不全时显示失败视图
 */
class ShopDetailsLoadCallback implements ICodeMsgHandler<String> {

	private final ShopDetailsActivity activity;

	ShopDetailsLoadCallback(ShopDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(String dir) {
		if (dir == null) {
			activity.uiHandler.sendEmptyMessage(3);
			return;
		}
		try {
			activity.loadResources(dir);
		} catch (Exception e) {
			activity.uiHandler.sendEmptyMessage(3);
		}
	}
}
