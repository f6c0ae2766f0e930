package cn.com.altara.client12580.presentation.view.activities.shop;

import cn.com.altara.client12580.presentation.model.dto.Catalog;
import cn.com.altara.client12580.presentation.view.widgets.OnCatalogSelectListener;

/**
 * 选了分类:第 0 类为全部分类(清掉分类条件),其余按所选小类的分类号重新查询
 */
class ShopCatalogSelectListener implements OnCatalogSelectListener {

	private final ShopListActivity activity;

	ShopCatalogSelectListener(ShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCatalogSelected(int group, int child) {
		if (group == 0) {
			activity.resetFilters();
			return;
		}
		Catalog old = activity.categories.get(ShopListActivity.categoryIndex);
		old.isSelected = false;
		old.c.get(ShopListActivity.subCategoryIndex).isSelected = false;
		Catalog catalog = activity.categories.get(group);
		Catalog sub = catalog.c.get(child);
		catalog.isSelected = true;
		sub.isSelected = true;
		ShopListActivity.categoryIndex = group;
		ShopListActivity.subCategoryIndex = child;
		activity.typeCode = sub.id;
		activity.categoryName = child == 0 ? catalog.k : sub.k;
		activity.pageNum = 1;
		activity.filterPopup.dismiss();
		activity.loadShops();
	}
}
