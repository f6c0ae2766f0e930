package cn.com.altara.client12580.presentation.view.activities.message;

import android.view.View;

/**
 * 失败页的刷新:从第一页重新加载
 */
class MessageRefreshClickListener implements View.OnClickListener {

	private final MessageCenterActivity activity;

	MessageRefreshClickListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.currentPage = 1;
		activity.loadPage();
	}
}
