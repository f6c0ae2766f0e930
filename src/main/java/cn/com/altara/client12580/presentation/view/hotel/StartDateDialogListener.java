package cn.com.altara.client12580.presentation.view.hotel;

import android.content.DialogInterface;

/**
 * 离店日期已过:两个日期都回到今天与明天
 */
class StartDateDialogListener implements DialogInterface.OnClickListener {

	private final HotelMainActivity activity;

	StartDateDialogListener(HotelMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.initDefaultDates();
		activity.updateDateDisplay(activity.checkInDate, activity.checkOutDate);
		dialog.dismiss();
	}
}
