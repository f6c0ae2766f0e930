package cn.com.altara.client12580.presentation.view.flight;

import android.content.DialogInterface;

/**
 * 继续填写订单
 */
class CancelContinueListener implements DialogInterface.OnClickListener {

	private final FlightOrderActivity activity;

	CancelContinueListener(FlightOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
