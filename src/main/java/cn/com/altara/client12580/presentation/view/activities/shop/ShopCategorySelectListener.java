package cn.com.altara.client12580.presentation.view.activities.shop;

import cn.com.altara.client12580.presentation.view.widgets.FilterPopupWindow;

/**
 * 分类面板复原:回到先选中的大类
 */
class ShopCategorySelectListener implements FilterPopupWindow.Callback {

	private final ShopMoreClassActivity activity;

	ShopCategorySelectListener(ShopMoreClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReset() {
		activity.categoryPanel.setSelection(activity.selectedIndex);
	}
}
