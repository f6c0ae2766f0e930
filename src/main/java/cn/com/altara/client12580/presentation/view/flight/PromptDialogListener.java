package cn.com.altara.client12580.presentation.view.flight;

import android.content.DialogInterface;

/**
 * 选的日期已过:改成今天起的日期
 */
class PromptDialogListener implements DialogInterface.OnClickListener {

	private final FlightMainActivity activity;

	PromptDialogListener(FlightMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.resetExpiredDates();
	}
}
