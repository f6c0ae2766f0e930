package cn.com.altara.client12580.presentation.view.myloginmember;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 下拉刷新:从第一页重新取照片
 */
class ImageRefreshListener implements ResultsListView.OnRefreshListener {

	private final MyCommentImageActivity activity;

	ImageRefreshListener(MyCommentImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageIndex = 1;
		activity.loadComments();
	}
}
