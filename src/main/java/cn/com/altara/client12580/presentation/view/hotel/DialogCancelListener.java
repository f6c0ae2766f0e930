package cn.com.altara.client12580.presentation.view.hotel;

import android.content.DialogInterface;

/**
 * 取消了载入:不再等房型
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {

	private final HotelDetailActivity activity;

	DialogCancelListener(HotelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.hotelDetailLoader.cancel();
	}
}
