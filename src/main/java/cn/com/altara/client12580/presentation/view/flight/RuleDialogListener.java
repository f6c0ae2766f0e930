package cn.com.altara.client12580.presentation.view.flight;

import android.content.DialogInterface;

/**
 * 退改签规则看过了:关掉对话框
 */
class RuleDialogListener implements DialogInterface.OnClickListener {

	private final FlightDetailsActivity activity;

	RuleDialogListener(FlightDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
