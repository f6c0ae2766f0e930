package cn.com.altara.client12580.presentation.view.flight;

import android.content.DialogInterface;

/**
 * 说明看过了:关掉对话框
 */
class KnowClickListener implements DialogInterface.OnClickListener {

	private final FlightNewOrderConfirmActivity activity;

	KnowClickListener(FlightNewOrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
