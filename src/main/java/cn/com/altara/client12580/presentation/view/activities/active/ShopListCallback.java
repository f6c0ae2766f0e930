package cn.com.altara.client12580.presentation.view.activities.active;

import android.view.View;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.ShakeActiveInfo;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 活动列表的结果:列出活动;没有活动或请求失败时显示失败视图(可刷新)
 */
class ShopListCallback implements ICodeMsgHandler<ShakeActiveInfo[]> {

	private final ActiveShakeListActivity activity;

	ShopListCallback(ActiveShakeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(ShakeActiveInfo[] result) {
		activity.progressDialog.dismiss();
		if (result == null || result.length == 0) {
			activity.listView.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.VISIBLE);
			return;
		}
		activity.shopList = new ArrayList<ShakeActiveInfo>(Arrays.asList(result));
		activity.listView.setVisibility(View.VISIBLE);
		activity.bindAdapter();
	}
}
