package cn.com.altara.client12580.presentation.view.activities.shop;

import android.view.View;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.shop.ShopDataRequest;
import cn.com.altara.client12580.presentation.model.dto.ShopListAllDto;
import cn.com.altara.client12580.presentation.view.activities.RequestCallback;

/**
 * 商户查询的结果:有商户时刷新列表(不满一页时说明已到最后一页);第一页就没有商户时显示空视图;
 * 请求失败时显示失败视图,可以刷新重试
 */
class ShopRequestCallback implements RequestCallback {

	private static final int PAGE_SIZE = 10;
	private final ShopListActivity activity;

	ShopRequestCallback(ShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ShopListAllDto result) {
		int count = result.getList().size();
		ShopListActivity.pageSize = count;
		ShopListActivity.totalCount = count < PAGE_SIZE ? activity.pageNum : activity.pageNum + 1;
		activity.hasResultsLoaded = true;
		if (ShopDataRequest.shops.isEmpty()) {
			activity.resultsListView.setVisibility(View.GONE);
			activity.errorLayout.setVisibility(View.GONE);
			activity.nullLayout.setVisibility(View.VISIBLE);
			activity.nullLayoutText.setText(R.string.presentation_no_shop);
		} else {
			activity.updateResultList();
			activity.enableMapButton();
		}
	}

	@Override
	public void onFailure() {
		activity.loadPreviousPage();
		activity.resultsListView.onRefreshComplete();
		activity.resultsListView.onLoadComplete();
		activity.nullLayout.setVisibility(View.GONE);
		activity.errorLayout.setVisibility(View.VISIBLE);
		activity.errorText.setText(R.string.presentation_request_failed);
		activity.errorRefreshButton.setText(R.string.result_refresh);
	}
}
