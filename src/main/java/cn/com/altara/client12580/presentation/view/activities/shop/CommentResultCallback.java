package cn.com.altara.client12580.presentation.view.activities.shop;

import android.view.View;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.view.activities.ResultCallback;

/**
 * 一页点评到了:刷新列表;失败时第一页显示失败视图,后面的页退回上一页
 */
class CommentResultCallback implements ResultCallback {

	private final ShopCommentsActivity activity;

	CommentResultCallback(ShopCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		activity.resultsListView.onLoadComplete();
		activity.resultsListView.onRefreshComplete();
		if (result == null) {
			if (activity.pageNumber > 1) {
				activity.pageNumber--;
				return;
			}
			activity.failureLayout.setVisibility(View.VISIBLE);
			activity.errorTextView.setText(R.string.presentation_request_failed);
			return;
		}
		activity.commentsAdapter.notifyDataSetChanged();
	}
}
