package cn.com.altara.client12580.presentation.view.activities.shop;

import android.view.View;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 失败视图的刷新:重新取
 */
class RelevanceRefreshListener implements View.OnClickListener {

	private final ShopRelevanceActivity activity;

	RelevanceRefreshListener(ShopRelevanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadShops();
	}
}
