package cn.com.altara.client12580.presentation.view.activities.shop;

import android.os.Handler;
import android.os.Message;

/**
 * 1:一页商户已列出,可以看地图
 */
class ShopLoadHandler extends Handler {

	private final ShopNearListActivity activity;

	ShopLoadHandler(ShopNearListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.enableMapButton();
		}
	}
}
