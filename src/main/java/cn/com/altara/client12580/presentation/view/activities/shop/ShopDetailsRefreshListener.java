package cn.com.altara.client12580.presentation.view.activities.shop;

import android.view.View;

/**
 * 失败视图的刷新:重新取详情
 */
class ShopDetailsRefreshListener implements View.OnClickListener {

	private final ShopDetailsActivity activity;

	ShopDetailsRefreshListener(ShopDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.uiHandler.sendEmptyMessage(2);
		activity.refresh("", activity.shopId);
	}
}
