package cn.com.altara.client12580.presentation.view.hotel;

import android.content.DialogInterface;

/**
 * 选了到店时间段
 */
class ArriveTimeChoiceListener implements DialogInterface.OnClickListener {

	private final HotelOrderEditActivity activity;

	ArriveTimeChoiceListener(HotelOrderEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.arriveTimeIndex = which;
		activity.arriveTimeText = activity.arriveTimeOptions[which];
		activity.setArriveTime(activity.arriveTimeText);
		dialog.dismiss();
	}
}
