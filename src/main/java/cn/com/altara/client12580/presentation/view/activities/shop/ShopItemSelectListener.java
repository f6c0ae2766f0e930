package cn.com.altara.client12580.presentation.view.activities.shop;

import cn.com.altara.client12580.presentation.model.dto.SelectData;
import cn.com.altara.client12580.presentation.view.widgets.OnSelectItemListener;

/**
 * 选了距离(type 0)或排序(type 1):从第一页重新查询
 */
class ShopItemSelectListener implements OnSelectItemListener {

	private final ShopListActivity activity;

	ShopItemSelectListener(ShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectItem(int type, SelectData item) {
		if (type == 0) {
			activity.distanceParam = item.vlaue;
			activity.distanceText.setText(item.name);
		} else {
			activity.orderBy = item.vlaue;
			activity.orderText.setText(item.name);
			activity.isOrderDefault = false;
		}
		activity.pageNum = 1;
		activity.filterPopup.dismiss();
		activity.loadShops();
	}
}
