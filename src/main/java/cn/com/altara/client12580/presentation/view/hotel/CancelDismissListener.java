package cn.com.altara.client12580.presentation.view.hotel;

import android.content.DialogInterface;

/**
 * 确定不订了:关掉填单页
 */
class CancelDismissListener implements DialogInterface.OnClickListener {

	private final HotelOrderEditActivity activity;

	CancelDismissListener(HotelOrderEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
