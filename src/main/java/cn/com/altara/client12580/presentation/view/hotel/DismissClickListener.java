package cn.com.altara.client12580.presentation.view.hotel;

import android.content.DialogInterface;

/**
 * 关上提示框
 */
class DismissClickListener implements DialogInterface.OnClickListener {

	private final HotelCalendarActivity activity;

	DismissClickListener(HotelCalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
