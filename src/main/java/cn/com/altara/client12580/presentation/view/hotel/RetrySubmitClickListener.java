package cn.com.altara.client12580.presentation.view.hotel;

import android.content.DialogInterface;

/**
 * 提交失败后"重新提交"
 */
class RetrySubmitClickListener implements DialogInterface.OnClickListener {

	private final HotelOrderConfirmActivity activity;

	RetrySubmitClickListener(HotelOrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.onClick(activity.submitButton);
	}
}
