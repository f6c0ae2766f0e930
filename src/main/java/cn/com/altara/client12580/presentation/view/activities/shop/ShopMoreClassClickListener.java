package cn.com.altara.client12580.presentation.view.activities.shop;

import cn.com.altara.client12580.presentation.model.dto.Catalog;
import cn.com.altara.client12580.presentation.view.widgets.SelectListener;

/**
 * 选了小类:打开这一类的商户列表
 */
class ShopMoreClassClickListener implements SelectListener {

	private final ShopMoreClassActivity activity;

	ShopMoreClassClickListener(ShopMoreClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCatalogSelected(int group, int child) {
		Catalog catalog = activity.catalogs.get(group);
		Catalog sub = catalog.c.get(child);
		activity.openShopList(group, child, sub.id, child == 0 ? catalog.k : sub.k);
	}
}
