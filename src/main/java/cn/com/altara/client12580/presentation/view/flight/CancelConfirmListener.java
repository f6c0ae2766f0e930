package cn.com.altara.client12580.presentation.view.flight;

import android.content.DialogInterface;

/**
 * 确定不订了:关掉订单页
 */
class CancelConfirmListener implements DialogInterface.OnClickListener {

	private final FlightOrderActivity activity;

	CancelConfirmListener(FlightOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
