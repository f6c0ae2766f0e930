package cn.com.altara.client12580.presentation.view.flight;

import android.content.DialogInterface;

/**
 * 不订这个舱位:关掉对话框
 */
class DialogNegativeListener implements DialogInterface.OnClickListener {

	private final FlightListActivity activity;

	DialogNegativeListener(FlightListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
