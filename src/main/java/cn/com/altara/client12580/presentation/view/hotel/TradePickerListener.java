package cn.com.altara.client12580.presentation.view.hotel;

import cn.com.altara.client12580.presentation.model.dto.Catalog;
import cn.com.altara.client12580.presentation.view.widgets.PickerListener;

/**
 * 选了商圈:显示它的名称,记为查询的商圈("全部"时不限),关上面板
 */
class TradePickerListener implements PickerListener {

	private final HotelMainActivity activity;

	TradePickerListener(HotelMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPicked(int position, int subPosition) {
		Catalog picked = activity.catalogs.get(position);
		HotelMainActivity.selectedDistrictIndex = position;
		HotelMainActivity.selectedSubIndex = 0;
		activity.traText.setText(picked.k);
		activity.tradeCode = position == 0 ? "" : picked.k;
		if (activity.popupHelper != null) {
			activity.popupHelper.dismiss();
		}
	}
}
