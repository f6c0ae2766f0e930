package cn.com.altara.client12580.presentation.view.activities.shop;

import cn.com.altara.client12580.presentation.model.dto.SelectData;
import cn.com.altara.client12580.presentation.view.widgets.FilterSelectListener;

/**
 * 距离(面板 0)或排序(面板 1)选了一项:从第一页重查
 */
class ShopSortSelectListener implements FilterSelectListener {

	private final ShopNearListActivity activity;

	ShopSortSelectListener(ShopNearListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectItem(int type, SelectData item) {
		if (type == 0) {
			activity.distanceLimit = item.vlaue;
			activity.distanceText.setText(item.name);
		} else {
			activity.orderBy = item.vlaue;
			activity.orderText.setText(item.name);
		}
		activity.page = 1;
		activity.popupWindow.dismiss();
		activity.loadShopList();
	}
}
