package cn.com.altara.client12580.presentation.view.activities.shop;

import android.view.View;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 下拉刷新:重新取
 */
class RelevancePullRefreshListener implements ResultsListView.OnRefreshListener {

	private final ShopRelevanceActivity activity;

	RelevancePullRefreshListener(ShopRelevanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadShops();
	}
}
