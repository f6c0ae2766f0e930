package cn.com.altara.client12580.presentation.view.activities.message;

import android.content.Context;
import android.view.View;

import cn.com.altara.client12580.module.network.HttpResult;
import cn.com.altara.client12580.presentation.logic.message.MessageDataLoader;

/**
 * 消息中心的一页到了:交给页面;请求失败:显示失败页
 */
class MessageCenterDataLoader extends MessageDataLoader {

	private final MessageCenterActivity activity;

	MessageCenterDataLoader(MessageCenterActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onLoaded(HttpResult result) {
		activity.onMessagesLoaded(result);
	}

	@Override
	protected void onFailed() {
		activity.listView.onRefreshComplete();
		activity.listView.onLoadMoreComplete();
		if (activity.currentPage > 1) {
			activity.currentPage--;
			return;
		}
		activity.listView.setVisibility(View.GONE);
		activity.emptyLayout.setVisibility(View.GONE);
		activity.failureLayout.setVisibility(View.VISIBLE);
	}
}
