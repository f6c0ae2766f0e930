package cn.com.altara.client12580.presentation.view.hotel;

import android.content.DialogInterface;

/**
 * 离店日期已过:两个日期回到今天与明天,重新查房型
 */
class ResetDatesListener implements DialogInterface.OnClickListener {

	private final HotelDetailActivity activity;

	ResetDatesListener(HotelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.resetDates();
		HotelDateStore.saveDates(HotelDetailActivity.checkInDate.getTimeInMillis(),
				HotelDetailActivity.checkOutDate.getTimeInMillis());
		activity.showDates(HotelDetailActivity.checkInDate, HotelDetailActivity.checkOutDate);
		activity.roomTypeItems.clear();
		activity.reloadHotelDetail();
	}
}
