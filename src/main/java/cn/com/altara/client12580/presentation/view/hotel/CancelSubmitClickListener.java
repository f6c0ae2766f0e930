package cn.com.altara.client12580.presentation.view.hotel;

import android.content.DialogInterface;

/**
 * 不再提交:关掉提示,留在确认页
 */
class CancelSubmitClickListener implements DialogInterface.OnClickListener {

	private final HotelOrderConfirmActivity activity;

	CancelSubmitClickListener(HotelOrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
