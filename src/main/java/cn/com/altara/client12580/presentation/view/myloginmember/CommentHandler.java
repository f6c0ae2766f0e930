package cn.com.altara.client12580.presentation.view.myloginmember;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 1:列出评论(没有时显示说明,最后一页时不再加载更多);0:显示失败页
 */
class CommentHandler extends Handler {

	private final MyCommentActivity activity;

	CommentHandler(MyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.listView.onRefreshComplete();
		activity.listView.onLoadComplete();
		if (msg.what == 1) {
			activity.errorLayout.setVisibility(View.GONE);
			boolean empty = activity.comments.isEmpty();
			activity.emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
			activity.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
			activity.listView.setAllLoaded(activity.pageIndex >= activity.pageCount);
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.errorLayout.setVisibility(View.VISIBLE);
		}
	}
}
