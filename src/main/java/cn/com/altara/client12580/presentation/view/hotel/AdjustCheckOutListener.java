package cn.com.altara.client12580.presentation.view.hotel;

import android.content.DialogInterface;

import java.util.Calendar;

/**
 * 入住日期已过、离店日期还在:入住改为今天,重新查房型
 */
class AdjustCheckOutListener implements DialogInterface.OnClickListener {

	private final HotelDetailActivity activity;

	AdjustCheckOutListener(HotelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		HotelDetailActivity.checkInDate = Calendar.getInstance();
		HotelDateStore.saveDates(HotelDetailActivity.checkInDate.getTimeInMillis(),
				HotelDetailActivity.checkOutDate.getTimeInMillis());
		activity.showDates(HotelDetailActivity.checkInDate, HotelDetailActivity.checkOutDate);
		activity.roomTypeItems.clear();
		activity.reloadHotelDetail();
	}
}
