package cn.com.altara.client12580.presentation.view.flight;

import android.content.DialogInterface;

/**
 * 提交失败后"重新提交"
 */
class TicketChangeRetryClickListener implements DialogInterface.OnClickListener {

	private final FlightTicketChangeActivity activity;

	TicketChangeRetryClickListener(FlightTicketChangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.submitOrder();
	}
}
