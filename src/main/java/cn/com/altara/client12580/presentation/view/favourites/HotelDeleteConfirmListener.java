package cn.com.altara.client12580.presentation.view.favourites;

import android.content.DialogInterface;

/**
 * 确认删除全部所选
 */
class HotelDeleteConfirmListener implements DialogInterface.OnClickListener {

	private final FavHotelActivity activity;

	HotelDeleteConfirmListener(FavHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteSelected();
	}
}
