package cn.com.altara.client12580.presentation.view.activities.choiceness;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 滑到底:加载下一页
 */
class RankLoadMoreListener implements ResultsListView.OnMoreDataListener {

	private final ChoicenessActivity activity;

	RankLoadMoreListener(ChoicenessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMoreData() {
		activity.requestMoreRanks();
	}
}
