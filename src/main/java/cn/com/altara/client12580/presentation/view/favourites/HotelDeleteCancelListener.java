package cn.com.altara.client12580.presentation.view.favourites;

import android.content.DialogInterface;

/**
 * 不删了:关掉确认框
 */
class HotelDeleteCancelListener implements DialogInterface.OnClickListener {

	HotelDeleteCancelListener(FavHotelActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
