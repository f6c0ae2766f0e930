package cn.com.altara.client12580.presentation.view.activities.coupon;

import android.view.View;

/**
 * 失败视图的刷新:重新取详情
 */
class RefreshClickListener implements View.OnClickListener {

	private final CouponsDetailActivity activity;

	RefreshClickListener(CouponsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.retryLoad();
	}
}
