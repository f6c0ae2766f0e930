package cn.com.altara.client12580.presentation.view.hotel;

import android.content.DialogInterface;

import java.util.Calendar;

/**
 * 入住日期已过、离店日期还在:入住改为今天
 */
class EndDateDialogListener implements DialogInterface.OnClickListener {

	private final HotelMainActivity activity;

	EndDateDialogListener(HotelMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.checkInDate = Calendar.getInstance();
		activity.updateDateDisplay(activity.checkInDate, activity.checkOutDate);
		dialog.dismiss();
	}
}
