package cn.com.altara.client12580.presentation.view.hotel;

import cn.com.altara.client12580.presentation.view.widgets.FilterListener;

/**
 * 价格(4)与星级(5)的选择:记下选项的编号,显示它的名称,关上面板
 */
class PriceRangeListener implements FilterListener {

	private final HotelMainActivity activity;

	PriceRangeListener(HotelMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelect(int property, String name, String key) {
		if (property == 4) {
			activity.priceFilter = key;
			activity.priceText.setText(name);
		} else if (property == 5) {
			activity.starFilter = key;
			activity.starText.setText(name);
		}
		if (activity.popupHelper != null) {
			activity.popupHelper.dismiss();
		}
	}
}
