package cn.com.altara.client12580.presentation.view.activities.shop;

import android.os.Handler;
import android.os.Message;

/**
 * 1:已是最后一页
 */
class BranchHandler extends Handler {

	private final ShopBrachListActivity activity;

	BranchHandler(ShopBrachListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.resultsListView.setNoMoreData();
		}
	}
}
