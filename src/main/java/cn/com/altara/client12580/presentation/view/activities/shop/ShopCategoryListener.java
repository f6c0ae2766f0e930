package cn.com.altara.client12580.presentation.view.activities.shop;

import cn.com.altara.client12580.presentation.model.dto.Catalog;
import cn.com.altara.client12580.presentation.view.widgets.SelectListener;

/**
 * 分类面板里选了小类:按它从第一页重查;选"全部分类"时清掉各个筛选
 */
class ShopCategoryListener implements SelectListener {

	private final ShopNearListActivity activity;

	ShopCategoryListener(ShopNearListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCatalogSelected(int group, int child) {
		if (group == 0) {
			activity.resetFilters();
			return;
		}
		Catalog old = activity.catalogs.get(ShopNearListActivity.categoryId);
		old.isSelected = false;
		if (ShopNearListActivity.subCategoryId < old.c.size()) {
			old.c.get(ShopNearListActivity.subCategoryId).isSelected = false;
		}
		Catalog catalog = activity.catalogs.get(group);
		Catalog sub = catalog.c.get(child);
		catalog.isSelected = true;
		sub.isSelected = true;
		ShopNearListActivity.categoryId = group;
		ShopNearListActivity.subCategoryId = child;
		activity.typeFilter = sub.id;
		activity.keywordFilter = child == 0 ? catalog.k : sub.k;
		activity.page = 1;
		activity.popupWindow.dismiss();
		activity.loadShopList();
	}
}
