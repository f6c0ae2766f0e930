package cn.com.altara.client12580.presentation.view.activities.shop;

import cn.com.altara.client12580.presentation.view.widgets.FilterPopupWindow;

/**
 * 分类面板复原为"全部分类":标题与分类文字随之复原
 */
class ShopCategoryPopupCallback implements FilterPopupWindow.Callback {

	private final ShopNearListActivity activity;

	ShopCategoryPopupCallback(ShopNearListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReset() {
		activity.keywordFilter = "";
		activity.typeFilter = "";
	}
}
