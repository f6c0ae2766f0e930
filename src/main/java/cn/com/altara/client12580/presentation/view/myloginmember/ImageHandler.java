package cn.com.altara.client12580.presentation.view.myloginmember;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 1:列出照片(没有时显示说明,最后一页时不再加载更多);0:显示失败页
 */
class ImageHandler extends Handler {

	private final MyCommentImageActivity activity;

	ImageHandler(MyCommentImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.listView.onRefreshComplete();
		activity.listView.onLoadComplete();
		if (msg.what == 1) {
			activity.errorLayout.setVisibility(View.GONE);
			boolean empty = activity.images.isEmpty();
			activity.emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
			activity.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
			activity.listView.setAllLoaded(activity.pageIndex >= activity.pageCount);
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.errorLayout.setVisibility(View.VISIBLE);
		}
	}
}
