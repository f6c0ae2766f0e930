package cn.com.altara.client12580.presentation.view.activities.active;

import android.view.View;

/**
 * 失败视图的刷新:重新请求活动列表
 */
class RefreshClickListener implements View.OnClickListener {

	private final ActiveShakeListActivity activity;

	RefreshClickListener(ActiveShakeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.emptyLayout.setVisibility(View.GONE);
		activity.requestShopList();
	}
}
