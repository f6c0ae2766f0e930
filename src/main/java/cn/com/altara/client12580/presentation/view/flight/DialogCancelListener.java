package cn.com.altara.client12580.presentation.view.flight;

import android.content.DialogInterface;

/**
 * 不订这个舱位:关掉对话框
 */
class DialogCancelListener implements DialogInterface.OnClickListener {

	private final FlightNewListActivity activity;

	DialogCancelListener(FlightNewListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
