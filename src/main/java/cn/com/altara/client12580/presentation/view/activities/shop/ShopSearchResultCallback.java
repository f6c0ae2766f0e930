package cn.com.altara.client12580.presentation.view.activities.shop;

import android.view.View;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.shop.ShopListLoader;
import cn.com.altara.client12580.presentation.model.dto.ShopListAllDto;
import cn.com.altara.client12580.presentation.view.activities.ResultCallback;

/**
 * 一页周边商户到了:列出(没有商户时显示空视图);请求失败时退回上一页并显示失败视图
 */
class ShopSearchResultCallback implements ResultCallback {

	private static final int PAGE_SIZE = 10;
	private final ShopNearListActivity activity;

	ShopSearchResultCallback(ShopNearListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		if (!(result instanceof ShopListAllDto)) {
			activity.previousPage();
			activity.resultsListView.completeRefresh();
			activity.resultsListView.completeLoadMore();
			activity.nullLayout.setVisibility(View.GONE);
			activity.errorLayout.setVisibility(View.VISIBLE);
			activity.errorText.setText(R.string.presentation_request_failed);
			activity.errorRefreshButton.setText(R.string.result_refresh);
			return;
		}
		int count = ((ShopListAllDto) result).getList().size();
		ShopNearListActivity.pageSize = ShopListLoader.shops.size();
		ShopNearListActivity.totalCount = count < PAGE_SIZE ? activity.page : activity.page + 1;
		if (ShopListLoader.shops.isEmpty()) {
			activity.resultsListView.completeRefresh();
			activity.resultsListView.setVisibility(View.GONE);
			activity.errorLayout.setVisibility(View.GONE);
			activity.nullLayout.setVisibility(View.VISIBLE);
		} else {
			activity.onDataLoaded();
			activity.enableMapButton();
		}
	}
}
