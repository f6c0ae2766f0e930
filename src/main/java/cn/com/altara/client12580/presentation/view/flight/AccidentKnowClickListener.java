package cn.com.altara.client12580.presentation.view.flight;

import android.content.DialogInterface;

/**
 * 意外险说明看过了:关掉对话框
 */
class AccidentKnowClickListener implements DialogInterface.OnClickListener {

	private final FlightNewOrderConfirmActivity activity;

	AccidentKnowClickListener(FlightNewOrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
