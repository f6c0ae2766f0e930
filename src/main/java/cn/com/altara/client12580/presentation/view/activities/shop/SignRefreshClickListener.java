package cn.com.altara.client12580.presentation.view.activities.shop;

import android.view.View;

/**
 * 失败视图的刷新:重新加载当前页
 */
class SignRefreshClickListener implements View.OnClickListener {

	private final ShopSignWallActivity activity;

	SignRefreshClickListener(ShopSignWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadSigns();
	}
}
