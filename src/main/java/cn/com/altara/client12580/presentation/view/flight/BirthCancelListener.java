package cn.com.altara.client12580.presentation.view.flight;

import android.content.DialogInterface;

/**
 * 不改生日:关掉对话框
 */
class BirthCancelListener implements DialogInterface.OnClickListener {

	private final PassengerAddActivity activity;

	BirthCancelListener(PassengerAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
