package cn.com.altara.client12580.presentation.view.flight;

import android.content.DialogInterface;

/**
 * 经停信息看过了:关掉对话框
 */
class StopInfoDialogListener implements DialogInterface.OnClickListener {

	private final FlightDetailsActivity activity;

	StopInfoDialogListener(FlightDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
