package cn.com.altara.client12580.presentation.view.activities.choiceness;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 滑到底:加载下一页
 */
class SpecialLoadMoreListener implements ResultsListView.OnMoreDataListener {

	private final ChoicenessActivity activity;

	SpecialLoadMoreListener(ChoicenessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMoreData() {
		activity.requestMoreSpecials();
	}
}
