package cn.com.altara.client12580.presentation.view.activities.member;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 1:刷新列表(一条都没有时显示空视图);0:请求失败,显示失败视图
 */
class CommentImageHandler extends Handler {

	private final MemberCommentImageActivity activity;

	CommentImageHandler(MemberCommentImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		activity.listView.onRefreshComplete();
		activity.listView.onLoadComplete();
		if (msg.what == 1) {
			activity.errorLayout.setVisibility(View.GONE);
			boolean empty = activity.images.isEmpty();
			activity.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
			activity.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
			activity.listView.setAllLoaded(activity.page >= activity.totalPages);
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.errorLayout.setVisibility(View.VISIBLE);
		}
	}
}
