package cn.com.altara.client12580.presentation.view.activities.shop;

import android.view.View;

/**
 * 返回
 */
class ShopBackClickListener implements View.OnClickListener {

	private final ShopMoreClassActivity activity;

	ShopBackClickListener(ShopMoreClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
