package cn.com.altara.client12580.presentation.view.hotel;

import cn.com.altara.client12580.presentation.view.widgets.PickerListener;

/**
 * 商圈面板里点到的区
 */
class PickerPopupListener implements PickerListener {

	private final HotelMainActivity activity;

	PickerPopupListener(HotelMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPicked(int position, int subPosition) {
		HotelMainActivity.selectedDistrictIndex = position;
	}
}
