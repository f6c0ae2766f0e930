package cn.com.altara.client12580.presentation.view.hotel;

import android.widget.PopupWindow;

/**
 * 商圈面板关上时:下次打开仍停在选中的区
 */
class TradePopupListener implements PopupWindow.OnDismissListener {

	private final HotelMainActivity activity;

	TradePopupListener(HotelMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		if (activity.pickerPopup != null) {
			HotelMainActivity.selectedDistrictIndex = activity.pickerPopup.getSelection();
		}
	}
}
