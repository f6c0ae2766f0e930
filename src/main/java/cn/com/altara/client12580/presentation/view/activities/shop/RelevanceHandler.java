package cn.com.altara.client12580.presentation.view.activities.shop;

import android.os.Handler;
import android.os.Message;

/**
 * 1:列表刷新
 */
class RelevanceHandler extends Handler {

	private final ShopRelevanceActivity activity;

	RelevanceHandler(ShopRelevanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
