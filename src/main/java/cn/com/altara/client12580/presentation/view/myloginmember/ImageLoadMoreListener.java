package cn.com.altara.client12580.presentation.view.myloginmember;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 滑到底:取下一页照片
 */
class ImageLoadMoreListener implements ResultsListView.OnMoreDataListener {

	private final MyCommentImageActivity activity;

	ImageLoadMoreListener(MyCommentImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMoreData() {
		activity.pageIndex++;
		activity.loadComments();
	}
}
