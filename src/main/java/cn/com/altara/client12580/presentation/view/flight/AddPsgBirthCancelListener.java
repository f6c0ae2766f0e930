package cn.com.altara.client12580.presentation.view.flight;

import android.content.DialogInterface;

/**
 * 不改生日:关掉对话框
 */
class AddPsgBirthCancelListener implements DialogInterface.OnClickListener {

	private final FlightAddPsgActivity activity;

	AddPsgBirthCancelListener(FlightAddPsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
