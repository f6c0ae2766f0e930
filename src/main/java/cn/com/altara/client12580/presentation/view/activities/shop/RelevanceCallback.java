package cn.com.altara.client12580.presentation.view.activities.shop;

import android.view.View;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.ShopPageDto;

/**
 * 相关商户到了:列出(没有时显示空视图);失败时显示失败视图
 */
class RelevanceCallback implements ICodeMsgHandler<ShopPageDto> {

	private final ShopRelevanceActivity activity;

	RelevanceCallback(ShopRelevanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(ShopPageDto result) {
		activity.listView.onLoadComplete();
		activity.listView.onRefreshComplete();
		if (result == null) {
			activity.failureLayout.setVisibility(View.VISIBLE);
			return;
		}
		activity.shops.clear();
		if (result.shops != null) {
			activity.shops.addAll(result.shops);
		}
		if (activity.shops.isEmpty()) {
			activity.nullLayout.setVisibility(View.VISIBLE);
		}
		activity.handler.sendEmptyMessage(1);
	}
}
