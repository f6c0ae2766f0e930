package cn.com.altara.client12580.presentation.view.activities.shop;

import cn.com.altara.client12580.presentation.view.activities.PageCallback;

/**
 * 要下一页:加载下一页商户
 */
class ShopPageCallback implements PageCallback {

	private final ShopListActivity activity;

	ShopPageCallback(ShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNextPage() {
		activity.loadNextPage();
	}
}
