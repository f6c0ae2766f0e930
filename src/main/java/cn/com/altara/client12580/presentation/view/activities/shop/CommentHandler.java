package cn.com.altara.client12580.presentation.view.activities.shop;

import android.os.Handler;
import android.os.Message;

/**
 * 1:已是最后一页
 */
class CommentHandler extends Handler {

	private final ShopCommentsActivity activity;

	CommentHandler(ShopCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.resultsListView.setNoMoreData();
		}
	}
}
