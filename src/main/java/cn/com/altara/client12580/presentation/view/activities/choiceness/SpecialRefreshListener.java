package cn.com.altara.client12580.presentation.view.activities.choiceness;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 下拉刷新:从第一页重新加载
 */
class SpecialRefreshListener implements ResultsListView.OnRefreshListener {

	private final ChoicenessActivity activity;

	SpecialRefreshListener(ChoicenessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadSpecialTab();
	}
}
