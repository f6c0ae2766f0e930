package cn.com.altara.client12580.presentation.view.flight;

import android.content.DialogInterface;

/**
 * 证件说明看过了:关掉对话框
 */
class HelpDialogOkListener implements DialogInterface.OnClickListener {

	private final PassengerAddActivity activity;

	HelpDialogOkListener(PassengerAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
