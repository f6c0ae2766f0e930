package cn.com.altara.client12580.presentation.view.activities.shop;

import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.support.sharesdk.dialog.ShareDialog;

/**
 * 选了分享方式:记一次统计
 */
class ShopShareCallback implements ShareDialog.Callback {

	private final ShopDetailsActivity activity;

	ShopShareCallback(ShopDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShareSelected(String which) {
		Analytics.onEvent("FSS:" + which, activity.getClass().getName());
	}
}
