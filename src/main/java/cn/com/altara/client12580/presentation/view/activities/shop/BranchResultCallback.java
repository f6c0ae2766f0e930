package cn.com.altara.client12580.presentation.view.activities.shop;

import android.view.View;

import cn.com.altara.client12580.presentation.logic.shop.ShopBranchLoader;
import cn.com.altara.client12580.presentation.view.activities.ResultCallback;

/**
 * 分店到了:列出(没有时显示空视图,有时可看地图);失败时显示失败视图
 */
class BranchResultCallback implements ResultCallback {

	private final ShopBrachListActivity activity;

	BranchResultCallback(ShopBrachListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		activity.resultsListView.onLoadComplete();
		activity.resultsListView.onRefreshComplete();
		if (result == null) {
			activity.failureLayout.setVisibility(View.VISIBLE);
			return;
		}
		activity.subbranches = ShopBranchLoader.branches;
		if (activity.subbranches.isEmpty()) {
			activity.resultsListView.setVisibility(View.GONE);
			activity.nullLayout.setVisibility(View.VISIBLE);
			return;
		}
		activity.branchAdapter.notifyDataSetChanged();
		activity.setMapEnabled(true);
	}
}
