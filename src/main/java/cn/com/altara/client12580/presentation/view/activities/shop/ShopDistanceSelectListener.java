package cn.com.altara.client12580.presentation.view.activities.shop;

import cn.com.altara.client12580.presentation.model.dto.Catalog;
import cn.com.altara.client12580.presentation.view.widgets.OnCatalogSelectListener;

/**
 * 选了商圈:第 0 区为全部商圈,其余按所选区(小类第 0 项为整个区)或商圈重新查询
 */
class ShopDistanceSelectListener implements OnCatalogSelectListener {

	private final ShopListActivity activity;

	ShopDistanceSelectListener(ShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCatalogSelected(int group, int child) {
		Catalog district = ShopListActivity.districtCatalogs.get(group);
		ShopListActivity.selectedDistrictIndex = group;
		ShopListActivity.selectedSubDistrictIndex = child;
		activity.districtName = group == 0 ? "" : (child == 0 ? district.k : district.c.get(child).k);
		activity.distanceText.setText(child == 0 ? district.k : district.c.get(child).k);
		activity.pageNum = 1;
		activity.filterPopup.dismiss();
		activity.loadShops();
	}
}
